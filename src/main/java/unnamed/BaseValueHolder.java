package unnamed;

/**
 * Type implemented by ValueHolder2; it declares only what its implementations use.
 */
public interface BaseValueHolder {
}
