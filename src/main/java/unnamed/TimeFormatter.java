/*
 * Delegates to VideoPlaybackControls.formatTime, so both places share one format.
 */
package unnamed;

/** Formats player positions in milliseconds as m:ss, or h:mm:ss from one hour up. */
public final class TimeFormatter {
  private TimeFormatter() {
  }

  public static String formatTime(long millis) {
    return VideoPlaybackControls.formatTime(millis);
  }
}
