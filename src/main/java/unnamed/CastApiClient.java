package unnamed;

/**
 * Type that CastConnectionControllerStub hold or pass on; it declares only what they use.
 */
public interface CastApiClient {
}
