/*
 * Seek index over a list of chunks, each with a size, byte offset, start time and duration held in
 * parallel arrays of equal length. getSeekPoints maps a time to the chunk at or before it and,
 * when useful, the next one.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlayerImplInternal.SeekPosition;

import java.util.Arrays;

public final class ChunkIndex
  implements SeekIndex {
  public final int[] sizes;
  public final int length;
  public final long[] offsets;
  public final long[] durationsUs;
  public final long[] timesUs;
  public final long totalDurationUs;

  public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
    this.sizes = sizes;
    this.offsets = offsets;
    this.durationsUs = durationsUs;
    this.timesUs = timesUs;
    this.length = sizes.length;
    // The total is the last chunk's start plus its duration: times {0, 1000} with durations {1000,
    // 800} give 1800. No chunks give 0.
    this.totalDurationUs = this.length > 0 ? durationsUs[this.length - 1] + timesUs[this.length - 1] : 0L;
  }

  @Override
  public final long getDurationUs() {
    return totalDurationUs;
  }

  @Override
  public final SeekPointPair getSeekPoints(long paramLong) {
    long[] arrayOfLong = timesUs;
    // A second, later point is returned only when the found chunk starts before the requested time
    // and is not the last chunk. Example: times {0, 1000, 2000}, request 1500, index 1 gives
    // points at 1000 and 2000. Otherwise both points are the same.
    int i = AudioUtil.searchFloor(arrayOfLong, paramLong, true);
    long timeUs = arrayOfLong[i];
    SeekPosition seekPoint = new SeekPosition(timeUs, offsets[i]);
    if (timeUs < paramLong && i != length - 1) {
      i += 1;
      return new SeekPointPair(seekPoint, new SeekPosition(timesUs[i], offsets[i]));
    }
    return new SeekPointPair(seekPoint, seekPoint);
  }

  @Override
  public final boolean isSeekable() {
    return true;
  }

  @Override
  public final String toString() {
    return "ChunkIndex(length=" + length + ", sizes=" + Arrays.toString(sizes) + ", offsets=" + Arrays.toString(offsets) + ", timeUs=" + Arrays.toString(timesUs) + ", durationsUs=" + Arrays.toString(durationsUs) + ")";
  }
}
