package unnamed;

/**
 * Base class of BlacklistTrackSelection; it holds only what its subclasses use.
 */
public abstract class TrackSelectionBase {
    public abstract int getSelectedIndex();
    public abstract Object getSelectionData();
    public abstract int getSelectionReason();
    public abstract void updateSelectedTrack(long positionUs, long bufferedDurationUs);
}
