package unnamed;

/**
 * Type implemented by HashParamStore; it declares only what its implementations use.
 */
public interface ParamStore {
}
