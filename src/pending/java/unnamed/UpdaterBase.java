package unnamed;

/**
 * Base class of DecoderTimerUpdater; it holds only what its subclasses use.
 */
public abstract class UpdaterBase {
    public int i0;

    public UpdaterBase(int i0) {
        this.i0 = i0;
    }

    public abstract TimerStateBase updateState(TimerState timerState, boolean z);
}
