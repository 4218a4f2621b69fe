/*
 * Always-seekable ExoPlayer SeekMap with a fixed duration that maps a time to a byte position
 * derived by Interpolation.interpolate from dataStart and dataEnd.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekMap.SeekPoints;

public final class TimeSeekMap implements SeekMap {
    public final long durationUs;
    public final long dataStart;
    public final long dataEnd;

    public TimeSeekMap(ListSupplierLib listSupplier, long durationUs, long dataStart,
            long dataEnd) {
        this.durationUs = durationUs;
        this.dataStart = dataStart;
        this.dataEnd = dataEnd;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final SeekPoints getSeekPoints(long j) {
        long jInterpolate = Interpolation.interpolate(j, 0L, this.dataStart, 0L, this.dataEnd);
        TimedPosition timedPosition = new TimedPosition(j, jInterpolate);
        // One point is returned as both neighbours, so a seek lands exactly on the interpolated
        // position.
        return new SeekPoints(timedPosition, timedPosition);
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }
}
