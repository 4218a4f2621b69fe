package unnamed;

/**
 * Type that ApiCallTask hold or pass on; it declares only what they use.
 */
public interface ApiMethodCall {
}
