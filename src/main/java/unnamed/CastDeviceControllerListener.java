package unnamed;

/**
 * Type implemented by CastDeviceControllerListenerStub; it declares only what its implementations use.
 */
public interface CastDeviceControllerListener {
}
