package unnamed;

/**
 * Type that AdPlaybackCursor hold or pass on; it declares only what they use.
 */
public interface AdScheduleState {
}
