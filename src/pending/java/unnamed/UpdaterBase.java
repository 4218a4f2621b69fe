package unnamed;

/**
 * Base class of DecoderTimerUpdater; it holds only what its subclasses use.
 */
public abstract class UpdaterBase {
    public abstract TimerStateBase updateState(TimerState timerState, boolean z);
}
