package unnamed;

/**
 * Type that RandomSource hold or pass on; it declares only what they use.
 */
public interface RandomProvider2 {
}
