/*
 * Loads one media chunk into per-track sample queues and can resume a partial load. Each call
 * opens the source at spec.position plus loadPosition. The first call moves every queue's sample
 * offset to chunkStartTimeUs and starts the extractor with start and end times relative to the
 * chunk. Reading repeats until the extractor returns a nonzero code or cancelLoad sets the
 * volatile flag. Progress is stored even if reading throws, and the source is always closed.
 */
package unnamed;

import java.io.IOException;

public final class MediaChunkLoader extends MediaChunkBase {
    /**
     * Volatile so that a cancelLoad call from another thread is seen by the read loop.
     */
    public volatile boolean cancelled;
    public final long chunkStartTimeUs;
    public boolean finished;
    /**
     * Bytes already consumed, counted from spec.position. A later load() resumes from here.
     */
    public long loadPosition;
    public final ChunkExtractorHolder timelineOutput;
    public final int trackType;
    public static final NtpClock sinkBuffer = new NtpClock();

    public MediaChunkLoader(SourceHandle sourceHandle, SourceSpec sourceSpec, TrackFormat trackFormat, int i, Object obj, long j, long j2, long j3, long j4, long j5, int i2, long j6, ChunkExtractorHolder extractorHolder) {
        super(sourceHandle, sourceSpec, trackFormat, i, obj, j, j2, j3, j4, j5);
        this.trackType = i2;
        this.chunkStartTimeUs = j6;
        this.timelineOutput = extractorHolder;
    }

    @Override
    public final void load() throws IOException, InterruptedException {
        // On the first call loadPosition is 0, so the whole range is opened. A retry skips the
        // bytes it already read.
        SourceSpec subSpec = this.spec.subrange(this.loadPosition);
        try {
            CountingSource countingSource = this.source;
            SourceInput sourceInput = new SourceInput(countingSource, subSpec.position, countingSource.open(subSpec));
            // Queue offsets and extractor setup happen only on the first pass. A resumed load
            // keeps the existing extractor state.
            if (this.loadPosition == 0) {
                CacheManager cacheManager = this.output;
                long j = this.chunkStartTimeUs;
                for (TrackQueue trackQueue : (TrackQueue[]) cacheManager.queues) {
                    // Only queues whose offset actually changes are updated and flagged
                    // offsetPending.
                    if (trackQueue != null && trackQueue.offsetUs != j) {
                        trackQueue.offsetUs = j;
                        trackQueue.offsetPending = true;
                    }
                }
                ChunkExtractorHolder extractorHolder = this.timelineOutput;
                long startTime = this.startTimeUs;
                // The value Long.MIN_VALUE + 1 passes through unshifted. Any other start becomes
                // chunk-relative: a start of 10,000,000 µs with a chunk start of 4,000,000 gives
                // 6,000,000.
                if (startTime == -9223372036854775807L) {
                    startTime = -9223372036854775807L;
                } else {
                    startTime -= this.chunkStartTimeUs;
                }
                long j2 = this.endTimeUs;
                long j3 = j2 != -9223372036854775807L ? j2 - this.chunkStartTimeUs : -9223372036854775807L;
                extractorHolder.init(cacheManager, startTime, j3);
            }
            try {
                SampleExtractor extractor = this.timelineOutput.extractor;
                int i2 = 0;
                // A read result of 0 means keep reading. Any other result, or cancellation, ends
                // the loop.
                while (i2 == 0 && !this.cancelled) {
                    i2 = extractor.read(sourceInput, sinkBuffer);
                }
                // The load fails the state check if the last read returned 1.
                StateAssertions.checkState(i2 != 1);
            } finally {
                // Runs even when reading throws. For example, an input position of 5000 with
                // spec.position 1000 stores 4000.
                this.loadPosition = sourceInput.position - this.spec.position;
            }
        } finally {
            AudioUtil.closeQuietly(this.source);
        }
        // Skipped when an exception escapes, but reached after a loop ended by cancellation.
        this.finished = true;
    }

    @Override
    public final void cancelLoad() {
        this.cancelled = true;
    }

    @Override
    public final long getNextIndex() {
        // The next index is baseIndex plus trackType.
        long count = this.trackType;
        return this.baseIndex + count;
    }

    @Override
    public final boolean isLoadCompleted() {
        return this.finished;
    }
}
