package unnamed;

/**
 * Type that DispatchRunnable3, MeasurementServiceProxy, ServiceConnectionTask hold or pass on; it declares only what they use.
 */
public interface MeasurementService {
}
