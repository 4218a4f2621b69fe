/*
 * Reads the samples of one track from a sample queue on behalf of an owning chunk stream. It
 * defers to the owner for reset and loading state. The first read or skip reports a format change
 * once through the owner's dispatcher, using the owner's current position.
 */
package unnamed;

public final class SampleStream implements SampleSource {
    public final ChunkStreamOwner parent;
    public final SampleQueueBuffer sampleQueue;
    public final int trackIndex;
    public final ChunkStreamOwner other;
    public boolean formatRead;

    public SampleStream(ChunkStreamOwner parent, ChunkStreamOwner other, SampleQueueBuffer sampleQueue, int i) {
        this.parent = parent;
        this.other = other;
        this.sampleQueue = sampleQueue;
        this.trackIndex = i;
    }

    @Override
    public final void maybeThrowError() {
    }

    public final void maybeNotifyStart() {
        if (!this.formatRead) {
            ChunkStreamOwner owner = this.parent;
            MediaEventDispatcher dispatcher = owner.eventDispatcher;
            int[] trackTypes = owner.trackTypes;
            int index = this.trackIndex;
            int trackType = trackTypes[index];
            TrackFormat format = owner.trackFormats[index];
            dispatcher.notifyFormatChanged(owner.positionUs, null);
            this.formatRead = true;
        }
    }

    @Override
    public final int readData(FormatSlot formatSlot, InputBuffer buffer, boolean formatRequired) {
        ChunkStreamOwner owner = this.parent;
        // While a reset is pending, nothing is read and -3 is returned; the format notice is not
        // sent yet either.
        if (owner.isPendingReset()) {
            return -3;
        } else {
            this.maybeNotifyStart();
            boolean loadingFinished = owner.loadingFinished;
            long decodeOnlyUntilUs = owner.decodeOnlyUntilUs;
            SampleQueueBuffer queue = this.sampleQueue;
            return queue.read(formatSlot, buffer, formatRequired, loadingFinished, decodeOnlyUntilUs);
        }
    }

    @Override
    public final int skipData(long positionUs) {
        ChunkStreamOwner owner = this.parent;
        if (owner.isPendingReset()) {
            return 0;
        } else {
            this.maybeNotifyStart();
            boolean loadingFinished = owner.loadingFinished;
            int skipped = 0;
            SampleQueueBuffer queue = this.sampleQueue;
            // After loading has finished, a position past the last buffered timestamp skips
            // everything left. Otherwise advanceTo runs, allowing positions beyond the buffer, and
            // a -1 result is reported as 0 skipped.
            if (loadingFinished && positionUs > queue.getLargestTimestampUs()) {
                skipped = queue.advanceToEnd();
            } else {
                int advanced = queue.advanceTo(positionUs, true);
                if (advanced != -1) {
                    skipped = advanced;
                }
            }

            return skipped;
        }
    }

    @Override
    public final boolean isReady() {
        // && binds tighter than ||, so finished loading reports ready even during a pending reset.
        // Otherwise there must be no pending reset and samples must be queued.
        return this.parent.loadingFinished || !this.parent.isPendingReset() && this.sampleQueue.queueState.hasSamples();
    }
}
