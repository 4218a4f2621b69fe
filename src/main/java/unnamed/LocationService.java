package unnamed;

/**
 * Type implemented by LocationServiceStub; it declares only what its implementations use.
 */
public interface LocationService {
}
