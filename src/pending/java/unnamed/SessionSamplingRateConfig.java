/*
 * Config flag for the session sampling rate, naming its tag and the key that holds its percentage;
 * the int goes unchanged to ConfigFlag.
 */
package unnamed;

public final class SessionSamplingRateConfig extends ConfigFlag {
    public static SessionSamplingRateConfig instance;

    @Override
    public final String getTagName() {
        return "com.google.firebase.perf.SessionSamplingRate";
    }

    @Override
    public final String getPercentageKey() {
        return "sessions_sampling_percentage";
    }

    public SessionSamplingRateConfig(int i) {
        super(i);
    }
}
