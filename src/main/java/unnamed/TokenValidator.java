package unnamed;

/**
 * Type that TokenCompletionListener hold or pass on; it declares only what they use.
 */
public interface TokenValidator {
}
