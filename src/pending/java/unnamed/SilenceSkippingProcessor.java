/*
 * Trims audio: drops a set number of frames at the start of the stream and holds the latest
 * paddingSize frames back in a side buffer, passing only older bytes on. Callers set
 * trimStartFrames and paddingSize, call configure, then alternate queueInput and getOutput. After
 * queueEndOfStream the next getOutput releases the held bytes. skippedFrames counts frames removed
 * by start trimming plus held bytes dropped on reconfiguration. Only encoding 2 is accepted, at
 * two bytes per channel per frame.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioProcessor.UnhandledFormatException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SilenceSkippingProcessor implements AudioStreamProcessor {
    public ByteBuffer buffer;
    public int channelCount;
    public long skippedFrames;
    public ByteBuffer outputBuffer = AudioStreamProcessor.defaultSentinel;
    public boolean inputEnded;
    public byte[] maybeSilenceBuffer;
    public int trimStartFrames;
    public int sampleRate;
    public int paddingSize;
    public boolean isActive;
    /**
     * Number of valid bytes at the front of maybeSilenceBuffer, at most its length.
     */
    public int volatileMinBufferSize;
    public int bytesPerFrame;
    public boolean receivedInput;
    public int pendingTrimStartBytes;

    @Override
    public final boolean configure(int i, int i2, int i3) throws AudioProcessor.UnhandledFormatException {
        if (i3 != 2) {
            throw new AudioProcessor.UnhandledFormatException(i, i2, i3);
        }
        // Bytes still held from the previous format are dropped here and counted as skipped
        // frames; 8 held bytes at 4 bytes per frame add 2.
        if (this.volatileMinBufferSize > 0) {
            this.skippedFrames += (long) (this.volatileMinBufferSize / this.bytesPerFrame);
        }
        this.channelCount = i2;
        this.sampleRate = i;
        i = AudioUtil.DEFAULT_BUFFER_SIZE;
        this.bytesPerFrame = i2 * 2;
        // Hold-back capacity is paddingSize frames of the new format, so 2 stereo frames take 8
        // bytes.
        this.maybeSilenceBuffer = new byte[(this.paddingSize * this.bytesPerFrame)];
        this.volatileMinBufferSize = 0;
        this.pendingTrimStartBytes = this.bytesPerFrame * this.trimStartFrames;
        boolean z = this.isActive;
        // The return value reports whether the active flag flipped.
        this.isActive = (this.trimStartFrames == 0 && this.paddingSize == 0) ? false : true;
        this.receivedInput = false;
        return z != this.isActive;
    }

    @Override
    public final int getOutputChannelCount() {
        return channelCount;
    }

    @Override
    public final int getOutputEncoding() {
        return 2;
    }

    @Override
    public final int getOutputSampleRate() {
        return sampleRate;
    }

    @Override
    public final boolean isActive() {
        return isActive;
    }

    @Override
    public final void queueInput(ByteBuffer byteBuffer) {
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        int i = limit - position;
        if (i != 0) {
            int size;
            int capacity;
            int limit2;
            this.receivedInput = true;
            // Leading bytes go to the start trim first; while any trim remains, a call's whole
            // input may be swallowed and no output produced.
            i = Math.min(i, this.pendingTrimStartBytes);
            this.skippedFrames += (long) (i / this.bytesPerFrame);
            this.pendingTrimStartBytes -= i;
            byteBuffer.position(position + i);
            if (this.pendingTrimStartBytes <= 0) {
                i = (limit - position) - i;
                // size is how many bytes may leave now: everything held plus the new bytes minus
                // the hold-back window, so 8 held + 12 new - 8 gives 12.
                size = ((this.volatileMinBufferSize + i) - this.maybeSilenceBuffer.length);
                if (this.outputBuffer.capacity() < size) {
                    this.outputBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
                } else {
                    this.outputBuffer.clear();
                }
                // Oldest held bytes go out first, then new input: with the numbers above, all 8
                // held bytes and then 4 new bytes are emitted, and the last 8 new bytes become the
                // held window.
                capacity = AudioUtil.clamp(size, 0, this.volatileMinBufferSize);
                this.outputBuffer.put(this.maybeSilenceBuffer, 0, capacity);
                limit2 = AudioUtil.clamp(size - capacity, 0, i);
                // The input limit is narrowed so put copies only limit2 bytes, then restored for
                // the copy into the hold-back buffer.
                byteBuffer.limit(byteBuffer.position() + limit2);
                this.outputBuffer.put(byteBuffer);
                byteBuffer.limit(limit);
                i -= limit2;
                this.volatileMinBufferSize -= capacity;
                // Unsent held bytes shift to the front before the rest of the input is appended,
                // keeping the window in stream order.
                System.arraycopy(this.maybeSilenceBuffer, capacity, this.maybeSilenceBuffer, 0, this.volatileMinBufferSize);
                byteBuffer.get(this.maybeSilenceBuffer, this.volatileMinBufferSize, i);
                this.volatileMinBufferSize += i;
                this.outputBuffer.flip();
                this.buffer = this.outputBuffer;
            } else {
                return;
            }
        }
    }

    @Override
    public final ByteBuffer getOutput() {
        ByteBuffer byteBuffer = this.buffer;
        // After end of stream, held bytes are released only when no other output is pending, and
        // this empties the hold-back buffer.
        if (this.inputEnded && this.volatileMinBufferSize > 0 && byteBuffer == AudioStreamProcessor.defaultSentinel) {
            if (this.outputBuffer.capacity() < this.volatileMinBufferSize) {
                this.outputBuffer = ByteBuffer.allocateDirect(this.volatileMinBufferSize).order(ByteOrder.nativeOrder());
            } else {
                this.outputBuffer.clear();
            }
            this.outputBuffer.put(this.maybeSilenceBuffer, 0, this.volatileMinBufferSize);
            this.volatileMinBufferSize = 0;
            this.outputBuffer.flip();
            byteBuffer = this.outputBuffer;
        }
        // Each output is handed out once; later calls get the sentinel until new data is queued.
        this.buffer = AudioStreamProcessor.defaultSentinel;
        return byteBuffer;
    }

    @Override
    public final boolean isEnded() {
        return this.inputEnded && this.volatileMinBufferSize == 0 && this.buffer == AudioStreamProcessor.defaultSentinel;
    }

    @Override
    public final void flush() {
        this.buffer = AudioStreamProcessor.defaultSentinel;
        this.inputEnded = false;
        if (this.receivedInput) {
            // Start trimming is cancelled only if input was already seen, so a flush before any
            // input keeps the trim for the first data; held bytes are dropped without being
            // counted.
            this.pendingTrimStartBytes = 0;
        }
        this.volatileMinBufferSize = 0;
    }

    @Override
    public final void reset() {
        this.flush();
        this.outputBuffer = AudioStreamProcessor.defaultSentinel;
        this.channelCount = -1;
        this.sampleRate = -1;
        this.maybeSilenceBuffer = AudioUtil.EMPTY_BYTES;
    }

    @Override
    public final void queueEndOfStream() {
        this.inputEnded = true;
    }
}
