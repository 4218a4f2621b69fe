package unnamed;

/**
 * Type that OkHttpDataSource hold or pass on; it declares only what they use.
 */
public interface CallFactory {
}
