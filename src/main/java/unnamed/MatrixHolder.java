package unnamed;

/**
 * Type implemented by AbstractMatrixState; it declares only what its implementations use.
 */
public interface MatrixHolder {
}
