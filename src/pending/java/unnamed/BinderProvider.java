package unnamed;

/**
 * Type implemented by ServiceBinderProxy; it declares only what its implementations use.
 */
public interface BinderProvider {
    IBinder asBinder();
}
