package unnamed;

/**
 * Type that DeviceOrientationListenerStub hold or pass on; it declares only what they use.
 */
public interface DeviceOrientationCallback {
}
