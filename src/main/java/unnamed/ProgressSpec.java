package unnamed;

/**
 * Type that RoundedBarDrawable hold or pass on; it declares only what they use.
 */
public interface ProgressSpec {
}
