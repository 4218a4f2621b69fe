package unnamed;

/**
 * Type implemented by CastConnectionControllerStub; it declares only what its implementations use.
 */
public interface CastConnectionListener {
}
