package unnamed;

/**
 * Type implemented by BinderServiceProxy; it declares only what its implementations use.
 */
public interface BinderServiceInterface {
}
