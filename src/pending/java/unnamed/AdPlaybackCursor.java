/*
 * Answers index, duration and availability questions about ad groups by reading the shared
 * adPlaybackState, which must be set before any method is called. Group times are scanned in array
 * order. The same test on a group's a and a(-1) decides whether a group still counts.
 */
package unnamed;

import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdPlaybackState.AdGroup;

public final class AdPlaybackCursor {
    public Object adsId;
    public long timeUs;
    public long durationUs;
    public AdScheduleState adPlaybackState;

    public final int getAdGroupIndexForPositionUs(long positionUs) {
        AdScheduleState adPlaybackState = this.adPlaybackState;

        int i = 0;
        long[] adGroupTimesUs;
        while (true) {
            adGroupTimesUs = adPlaybackState.adGroupTimesUs;
            if (i >= adGroupTimesUs.length) {
                break;
            }
            // A group time of Long.MIN_VALUE ends the scan, and that index is returned without the
            // group test. For example, with times {0, 5000000, Long.MIN_VALUE} and position
            // 3000000, group 1 is returned if it passes the test, and index 2 otherwise.
            long j = adGroupTimesUs[i];
            if (j == Long.MIN_VALUE) {
                break;
            }
            if (positionUs < j) {
                AdPlaybackState.AdGroup adGroup = adPlaybackState.adGroups[i];
                int count = adGroup.a;
                // Stop at a group that still has ads left to play
                if (count == -1 || adGroup.a(-1) < count) {
                    break;
                }
            }
            i++;
        }

        if (i < adGroupTimesUs.length) {
            return i;
        }
        return -1;
    }

    public final int getAdGroupIndexAfterPositionUs(long positionUs) {
        AdScheduleState adPlaybackState = this.adPlaybackState;

        long[] adGroupTimesUs = adPlaybackState.adGroupTimesUs;
        int i;
        // Walks backwards to the last group that starts at or before the position. A
        // Long.MIN_VALUE group matches only when contentDurationUs is not -9223372036854775807L
        // and the position has reached it.
        for (i = adGroupTimesUs.length - 1; i >= 0; i--) {
            long j = adGroupTimesUs[i];
            if (j == Long.MIN_VALUE) {
                long contentDurationUs = adPlaybackState.contentDurationUs;
                if (contentDurationUs != -9223372036854775807L && positionUs >= contentDurationUs) {
                    break;
                }
            } else if (positionUs >= j) {
                break;
            }
        }

        if (i >= 0) {
            AdPlaybackState.AdGroup adGroup = adPlaybackState.adGroups[i];
            int count = adGroup.a;
            // Only the matched group is tested; if it fails, earlier groups are not tried and -1
            // is returned.
            if (count == -1 || adGroup.a(-1) < count) {
                return i;
            }
        }

        return -1;
    }

    public final long getAdDurationUs(int adGroupIndex, int adIndexInAdGroup){
        AdPlaybackState.AdGroup adGroup = adPlaybackState.adGroups[adGroupIndex];
        // Neither index is range checked, so a bad index throws ArrayIndexOutOfBoundsException.
        // When a is -1, d is never read.
        var result = adGroup.a == -1 ? -9223372036854775807L : adGroup.d[adIndexInAdGroup];
        return result;
    }

    public final boolean isAdAvailable(int adGroupIndex, int adIndexInAdGroup) {
        AdPlaybackState.AdGroup adGroup = adPlaybackState.adGroups[adGroupIndex];
        return adGroup.a != -1 && adGroup.c[adIndexInAdGroup] != 0;
    }

    public final int getAvailableAdCount(int adGroupIndex) {
        return adPlaybackState.adGroups[adGroupIndex].a(-1);
    }

    public final long getAdGroupTimeUs(int adGroupIndex) {
        return adPlaybackState.adGroupTimesUs[adGroupIndex];
    }
}
