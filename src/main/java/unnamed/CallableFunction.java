package unnamed;

/**
 * Type implemented by BoundFunctionReference; it declares only what its implementations use.
 */
public interface CallableFunction {
}
