package unnamed;

/**
 * Type implemented by CastRemoteStub; it declares only what its implementations use.
 */
public interface CastRemoteApi {
}
