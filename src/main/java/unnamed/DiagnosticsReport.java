/*
 * Carries a run's text log, summary lines, environment info, and the counts of channels that
 * passed and were tested, all in final fields.
 */
package unnamed;

import java.util.List;

/** The outcome of a whole connectivity diagnostics run. */
public final class DiagnosticsReport {
    public final String log;
    public final List<String> summaryLines;
    public final EnvironmentInfo environment;
    public final int channelsOk;
    public final int channelsTested;

    public DiagnosticsReport(String log, List<String> summaryLines, EnvironmentInfo environment, int channelsOk, int channelsTested) {
        this.log = log;
        this.summaryLines = summaryLines;
        this.environment = environment;
        this.channelsOk = channelsOk;
        this.channelsTested = channelsTested;
    }
}
