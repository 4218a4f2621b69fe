package unnamed;

/**
 * Type that MeasurementFactory hold or pass on; it declares only what they use.
 */
public interface MeasurementFuture {
}
