/*
 * Receives each stage of a connectivity diagnostics run, from the environment info through each
 * channel's start, preview and result to the final report.
 */
package unnamed;

/** Progress of a connectivity diagnostics run; called on the worker thread. */
public interface DiagnosticsListener {
    void onEnvironmentInfo(EnvironmentInfo info);

    void onChannelCount(int count);

    void onChannelStarted(int index, int step, String title, int total);

    void onProgress(int done, int total);

    /** The UI phase of one channel: play its preview, then run {@code done} again to go on. */
    void onPlaybackPreview(PlaybackPreviewTask done, int index, String title, boolean ok, String url);

    void onChannelResult(ChannelResult result);

    void onFinished(DiagnosticsReport report);
}
