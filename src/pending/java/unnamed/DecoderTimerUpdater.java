/*
 * Timer-state updater that wraps each TimerSnapshot in a DecoderTimer holding the track position
 * for its time and a rate measured from the previous call. Because the last position and time are
 * kept between calls, one instance follows one snapshot stream in order.
 */
package unnamed;

public final class DecoderTimerUpdater extends UpdaterBase {
    public final MediaItem track;
    public final PositionConverter positionConverter;
    public Long lastPosition;
    public Long lastTime;

    public DecoderTimerUpdater(MediaItem mediaItem, PositionConverter positionConverter) {
        super(1);
        NullChecks.checkParameterNotNull(mediaItem, "track");
        this.track = mediaItem;
        this.positionConverter = positionConverter;
    }

    @Override
    public final TimerStateBase updateState(TimerState timerState, boolean z) {
        NullChecks.checkParameterNotNull(timerState, "state");
        if (timerState instanceof IdleTimerState) {
            return timerState;
        }
        Object obj = timerState.value;
        if (obj instanceof DecoderTimer) {
            throw new IllegalArgumentException("Can't apply DecoderTimer twice.");
        }
        TimerSnapshot timerSnapshot = (TimerSnapshot) obj;
        long jA = this.positionConverter.toPosition(this.track, timerSnapshot.timeUs);
        Long l = this.lastPosition;
        double dLongValue;
        // The first call has no earlier sample and reports rate 1.0; later calls divide the
        // position change by the time change, e.g. position 1000 to 1500 over time 2000 to 2500
        // gives 1.0, and a repeated time gives an infinite or NaN rate.
        if (l == null) {
            dLongValue = 1.0d;
        } else {
            Long lastTime = this.lastTime;
            NullChecks.checkNotNull(lastTime);
            dLongValue = (double) (jA - l.longValue()) / (timerSnapshot.timeUs - lastTime.longValue());
        }
        this.lastPosition = Long.valueOf(jA);
        this.lastTime = Long.valueOf(timerSnapshot.timeUs);
        return new TimerState(new DecoderTimer(timerSnapshot.origin, jA, dLongValue, timerSnapshot.tag));
    }
}
