package unnamed;

/**
 * Type that AnimatorRepeatListener hold or pass on; it declares only what they use.
 */
public interface ProgressDrawable {
}
