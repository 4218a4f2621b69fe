package unnamed;

import java.util.Locale;

/** Formats player positions in milliseconds as m:ss, or h:mm:ss from one hour up. */
public final class TimeFormatter {
  private TimeFormatter() {
  }

  public static String formatTime(long millis) {
    if (millis < 0L) millis = 0L;
    long totalSeconds = millis / 1000L;
    long hours = totalSeconds / 3600L;
    long minutes = (totalSeconds / 60L) % 60L;
    long seconds = totalSeconds % 60L;
    if (hours > 0L) {
      return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
    }
    return String.format(Locale.US, "%d:%02d", minutes, seconds);
  }
}
