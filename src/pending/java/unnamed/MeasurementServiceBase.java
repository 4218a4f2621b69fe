package unnamed;

/**
 * Base class of ForwardingMeasurementService; it holds only what its subclasses use.
 */
public abstract class MeasurementServiceBase {
}
