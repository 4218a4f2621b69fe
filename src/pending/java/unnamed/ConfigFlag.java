package unnamed;

/**
 * Base class of PerformanceDeactivatedState, SessionSamplingRateConfig; it holds only what its subclasses use.
 */
public abstract class ConfigFlag {
}
