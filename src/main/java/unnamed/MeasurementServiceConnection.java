package unnamed;

/**
 * Type that ServiceConnectionTask hold or pass on; it declares only what they use.
 */
public interface MeasurementServiceConnection {
}
