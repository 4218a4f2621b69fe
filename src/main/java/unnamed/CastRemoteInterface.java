package unnamed;

/**
 * Type implemented by CastBinderStub; it declares only what its implementations use.
 */
public interface CastRemoteInterface {
}
