/*
 * Wraps another TrackSource and forwards each call to it unchanged, except the end-of-stream
 * check, which asks a Producer first.
 */
package unnamed;


import android.media.MediaFormat;

public final class DelegatingMediaSource implements TrackSource {
    public final TrackSource delegate;
    /**
     * Invoked on every isEndOfStream call and expected to return a Boolean.
     */
    public final Producer volumeCheck;

    public DelegatingMediaSource(TrackSource delegate, Producer volumeCheck) {
        this.delegate = delegate;
        this.volumeCheck = volumeCheck;
    }

    @Override
    public long getDuration() {
        return this.delegate.getDuration();
    }

    @Override
    public long getPosition() {
        return this.delegate.getPosition();
    }

    @Override
    public boolean isTrackSelected(TrackKind trackKind) {
        return this.delegate.isTrackSelected(trackKind);
    }

    @Override
    public void selectTrack(TrackKind trackKind) {
        this.delegate.selectTrack(trackKind);
    }

    @Override
    public void deselectTrack(TrackKind trackKind) {
        this.delegate.deselectTrack(trackKind);
    }

    @Override
    public boolean isEndOfStream() {
        // The producer runs first and short-circuits: when it returns true the delegate is not
        // asked, so the stream reads as ended whatever the delegate says. A null result throws
        // NullPointerException on unboxing, and a non-Boolean throws ClassCastException.
        return ((Boolean) this.volumeCheck.invoke()).booleanValue() || this.delegate.isEndOfStream();
    }

    @Override
    public MediaFormat getTrackFormat(TrackKind trackKind) {
        return this.delegate.getTrackFormat(trackKind);
    }

    @Override
    public double[] getLocation() {
        return this.delegate.getLocation();
    }

    @Override
    public int getOrientation() {
        return this.delegate.getOrientation();
    }

    @Override
    public void release() {
        // Release goes only to the delegate; the producer is left untouched.
        this.delegate.release();
    }

    @Override
    public void writeChunk(DataChunk chunk) {
        this.delegate.writeChunk(chunk);
    }

    @Override
    public void initialize() {
        this.delegate.initialize();
    }

    @Override
    public boolean isInitialized() {
        return this.delegate.isInitialized();
    }
}
