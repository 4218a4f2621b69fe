package unnamed;

/**
 * Base class of PerformanceDeactivatedState, SessionSamplingRateConfig; it holds only what its subclasses use.
 */
public abstract class ConfigFlag {
    public int value;

    public ConfigFlag(int value) {
        this.value = value;
    }

    public abstract String getDeactivationKey();
    public abstract String getTagName();
    public abstract String getPercentageKey();
}
