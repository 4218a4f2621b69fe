package unnamed;

/**
 * Type that HashParamStore hold or pass on; it declares only what they use.
 */
public interface ParamStore {
}
