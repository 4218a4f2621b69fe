/*
 * A track selection that keeps its current track, starting at index 0, until that track becomes
 * excluded. It then moves to the highest-indexed track that is still allowed.
 */
package unnamed;

import android.os.SystemClock;

public final class BlacklistTrackSelection extends TrackSelectionBase {
    public int selectedIndex;

    public BlacklistTrackSelection(MediaTrackGroup group, int[] tracks) {
        super(group, tracks);
    }

    @Override
    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    public final Object getSelectionData() {
        return null;
    }

    @Override
    public final int getSelectionReason() {
        return 0;
    }

    @Override
    public final void updateSelectedTrack(long positionUs, long bufferedDurationUs) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Nothing changes while the current track is still allowed at the current elapsed
        // realtime.
        if (!isExcluded(this.selectedIndex, elapsedRealtime)) {
            return;
        }
        // Scanning down from length - 1 picks the last non-excluded index: with tracks 0 to 3 and
        // track 3 excluded, index 2 is chosen. If every track is excluded, the method throws
        // IllegalStateException.
        for (int i = this.length - 1; i >= 0; i--) {
            if (!isExcluded(i, elapsedRealtime)) {
                this.selectedIndex = i;
                return;
            }
        }
        throw new IllegalStateException();
    }
}
