package unnamed;

/**
 * Wraps an upstream SampleStream and clips it at loadingInfo's end time. Reads past the end turn
 * into one flagged end buffer, and format reads lose gapless padding when clipped. Once
 * loadingInfo reports finished, every read and skip returns -3 without touching upstream.
 */
public final class SampleStreamWrapper implements SampleStream {
    /**
     * Latches once the clip end is hit, so later reads return the flagged result without reading
     * upstream.
     */
    public boolean endOfStream;
    public final LoadingInfo loadingInfo;
    public final SampleStream upstream;

    public SampleStreamWrapper(LoadingInfo loadingInfo, SampleStream upstream) {
        this.loadingInfo = loadingInfo;
        this.upstream = upstream;
    }

    @Override // unnamed.SampleStream
    public final boolean isReady() {
        return !this.loadingInfo.isFinished() && this.upstream.isReady();
    }

    @Override // unnamed.SampleStream
    public final void maybeThrowError() {
        this.upstream.maybeThrowError();
    }

    @Override // unnamed.SampleStream
    public final int readData(MultiRoleListenerLib formatHolder, SampleBuffer buffer, boolean requireFormat) {
        int trimmedPadding;
        LoadingInfo loadingInfo = this.loadingInfo;
        if (loadingInfo.isFinished()) {
            return -3;
        }
        if (this.endOfStream) {
            buffer.flags = 4;
            return -4;
        }
        int result = this.upstream.readData(formatHolder, buffer, requireFormat);
        // Result -5 means formatHolder's payload is read as a MediaFormat.
        if (result == -5) {
            MediaFormat mediaFormat = (MediaFormat) formatHolder.payload;
            int delay = mediaFormat.encoderDelay;
            int padding = mediaFormat.encoderPadding;
            // The format is rewritten only when it has gapless info. The delay is kept, so delay
            // 576 with padding 1000 becomes (576, 0) when an end time is set.
            if (delay != 0 || padding != 0) {
                // Padding is dropped when the stream is clipped at an end time
                if (loadingInfo.endTimeUs != Long.MIN_VALUE) {
                    trimmedPadding = 0;
                } else {
                    trimmedPadding = padding;
                }
                formatHolder.payload = mediaFormat.withGaplessInfo(delay, trimmedPadding);
            }
            return -5;
        }
        long endTimeUs = loadingInfo.endTimeUs;
        // The end is reached when a buffer at or past endTimeUs is read, for example one at
        // 5,000,000 with the end at 5,000,000. It is also reached when nothing was read and the
        // buffered position is Long.MIN_VALUE.
        if (endTimeUs != Long.MIN_VALUE && ((result == -4 && buffer.timeUs >= endTimeUs) || (result == -3 && loadingInfo.getBufferedPositionUs() == Long.MIN_VALUE))) {
            // Clearing drops the sample at or past the end, and only flag 4 is returned.
            buffer.clear();
            buffer.flags = 4;
            this.endOfStream = true;
            return -4;
        }
        return result;
    }

    @Override // unnamed.SampleStream
    public final int skipData(long positionUs) {
        if (this.loadingInfo.isFinished()) {
            return -3;
        }
        return this.upstream.skipData(positionUs);
    }
}
