package unnamed;

/**
 * Type that DecoderTimerUpdater hold or pass on; it declares only what they use.
 */
public interface TimerSnapshot {
}
