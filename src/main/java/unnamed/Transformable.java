package unnamed;

/**
 * Type implemented by MatrixGroup; it declares only what its implementations use.
 */
public interface Transformable {
}
