/*
 * Converts 33-bit 90 kHz timestamps to microseconds, unwrapping counter wrap-around against the
 * last timestamp seen. The first sample fixes an offset so that output starts at initialTimestamp.
 * The sentinel -9223372036854775807 means unset throughout.
 */
package unnamed;

public final class PcrClock {

  public volatile long lastTimestamp = -9223372036854775807L;
  public long timestampOffset;
  public long initialTimestamp;

  public PcrClock(long initialTimestamp) {
    this.setInitialTimestamp(initialTimestamp);
  }

  public final long unwrapAndConvert(long time) {
    if (time == -9223372036854775807L) {
      return -9223372036854775807L;
    }

    // Pick the 33-bit wrap of the 90 kHz value that lies closest to the last timestamp.
    if (this.lastTimestamp != -9223372036854775807L) {
      long num1 = 90000L * this.lastTimestamp / 1000000L;
      // Rounds the last tick count to the nearest multiple of 2^33.
      long num2 = (4294967296L + num1) / 8589934592L * 8589934592L;
      long l1 = num2 - 8589934592L + time;
      long l2 = num2 + time;
      // Example: the last value is 2^33+10 ticks and the input is 5. The candidates are 5 and
      // 2^33+5, and the second one wins.
      time = Math.abs(l1 - num1) < Math.abs(l2 - num1) ? l1 : l2;
    }

    return this.syncTimestamp(1000000L * time / 90000L);
  }

  public final long getTimestampOffset() {
    if ((initialTimestamp) == Long.MAX_VALUE) {
      return 0L;
    } else if ((lastTimestamp) == -9223372036854775807L) {
      return -9223372036854775807L;
    } else {
      return (timestampOffset);
    }
  }

  public final synchronized void setInitialTimestamp(long initialTimestamp) {
    // The start can be changed only before the first sample arrives.
    Checks.checkState((lastTimestamp) == -9223372036854775807L);

    (this.initialTimestamp) = initialTimestamp;
  }

  public final long syncTimestamp(long timestamp) {
    if (timestamp == -9223372036854775807L) {
      return -9223372036854775807L;
    }

    if ((this.lastTimestamp) != -9223372036854775807L) {
      (this.lastTimestamp) = timestamp;
    } else {
      long l = (this.initialTimestamp);
      // When initialTimestamp is Long.MAX_VALUE, the offset stays 0.
      if (l != 9223372036854775807L) {
        (this.timestampOffset) = l - timestamp;
      }

      synchronized (this) {
        (this.lastTimestamp) = timestamp;
        // Wakes any thread waiting on this object for the first timestamp.
        this.notifyAll();
      }
    }

    return timestamp + (this.timestampOffset);
  }
}
