/*
 * Converts packed integer PCM into 4-byte float samples for an audio pipeline. configure accepts
 * exactly two encodings: 0x40000000 is read as 4-byte little-endian samples and Integer.MIN_VALUE
 * as 3-byte ones; any other throws. queueInput converts a whole input buffer into a reusable
 * direct buffer and publishes it as outputBuffer, which getOutput returns once before replacing it
 * with EMPTY_BUFFER. reset must run before the first queueInput because it installs the initial
 * empty inputBuffer.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioProcessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("ConstantConditions")
public final class PcmFloatAudioProcessor implements AudioBufferProcessor {

  /**
   * Bit pattern used to spot a NaN result, which is then written as 0 instead.
   */
  public static final int floatNanBits = Float.floatToIntBits(Float.NaN);

  public int channelCount;

  public int encoding;

  public int sampleRate;

  public boolean inputEnded;

  public ByteBuffer inputBuffer;

  public ByteBuffer outputBuffer;


  @Override
  public final ByteBuffer getOutput() {
    final ByteBuffer buffer = this.outputBuffer;
    this.outputBuffer = AudioBufferProcessor.EMPTY_BUFFER;
    return buffer;
  }

  @Override
  public final boolean configure(
          final int sampleRate, final int channelCount, final int encoding
  ) throws AudioProcessor.UnhandledFormatException {
    if (encoding != Integer.MIN_VALUE && encoding != 0x40000000) {
      throw new AudioProcessor.UnhandledFormatException(sampleRate, channelCount, encoding);
    } else if (this.sampleRate == sampleRate && this.channelCount == channelCount && this.encoding == encoding) {
      return false;
    } else {
      this.sampleRate = sampleRate;
      this.channelCount = channelCount;
      this.encoding = encoding;
      return true;
    }
  }

  @Override
  public final void queueInput(final ByteBuffer inputBuffer) {
    // Any accepted encoding other than 0x40000000 takes the 3-byte path.
    final boolean is24Bit = encoding != 0x40000000;

    final int position = inputBuffer.position();
    final int limit = inputBuffer.limit();
    final int inputBitDepth = is24Bit ? 3 : 4;
    int outputSize = limit - position;
    if (is24Bit) {
      // Each 3-byte sample grows to 4 bytes, so 6 input bytes need 6 / 3 * 4 = 8 output bytes.
      outputSize = outputSize / 3 * 4;
    }

    // The direct buffer is reused and only grown when too small; it also becomes the output, so
    // output must be taken before the next call overwrites it.
    if (this.inputBuffer.capacity() < outputSize) {
      this.inputBuffer = ByteBuffer.allocateDirect(outputSize).order(ByteOrder.nativeOrder());
    } else {
      this.inputBuffer.clear();
    }

    if (is24Bit) {
      for (int i = position; i < limit; i += inputBitDepth) {
        // The three little-endian bytes fill bits 8 to 31, so the top byte carries the sign; bytes
        // 00 00 40 give 0x40000000, which scales to about 0.5.
        final int pcm24Bit = ((inputBuffer.get(i) & 0xFF) << 8)
                | ((inputBuffer.get(i + 1) & 0xFF) << 16)
                | ((inputBuffer.get(i + 2) & 0xFF) << 24);

        // Multiplying by 1 / 0x7FFFFFFF maps the int range to roughly -1 to 1.
        final float floatValue = (float) (pcm24Bit * (1.0 / 0x7FFFFFFF));

        int floatBits = Float.floatToIntBits(floatValue);
        if (floatBits == floatNanBits) {
          floatBits = Float.floatToIntBits(0f);
        }

        this.inputBuffer.putInt(floatBits);
      }
    } else {
      for (int i = position; i < limit; i += inputBitDepth) {
        final int pcm32Bit = (inputBuffer.get(i) & 0xFF)
                | ((inputBuffer.get(i + 1) & 0xFF) << 8)
                | ((inputBuffer.get(i + 2) & 0xFF) << 16)
                | ((inputBuffer.get(i + 3) & 0xFF) << 24);

        final float floatValue = (float) (pcm32Bit * (1.0 / 0x7FFFFFFF));

        int floatBits = Float.floatToIntBits(floatValue);

        if (floatBits == floatNanBits) {
          floatBits = Float.floatToIntBits(0f);
        }

        this.inputBuffer.putInt(floatBits);
      }
    }

    // Marks all input as consumed, then flips the buffer so its readable range is exactly the
    // floats just written.
    inputBuffer.position(inputBuffer.limit());
    this.inputBuffer.flip();
    this.outputBuffer = this.inputBuffer;
  }

  @Override
  public final int getOutputChannelCount() {
    return this.channelCount;
  }

  @Override
  public final int getOutputSampleRateHz() {
    return this.sampleRate;
  }

  @Override
  public final int getOutputEncoding() {
    // Constant 4 for either input encoding, because both paths write the same 4-byte float layout.
    return 4;
  }

  @Override
  public final void flush() {
    this.outputBuffer = AudioBufferProcessor.EMPTY_BUFFER;
    this.inputEnded = false;
  }

  @Override
  public final void queueEndOfStream() {
    this.inputEnded = true;
  }

  @Override
  public final boolean isEnded() {
    // True only after queueEndOfStream once the last output has been taken through getOutput.
    return this.inputEnded && this.outputBuffer == AudioBufferProcessor.EMPTY_BUFFER;
  }

  @Override
  public final boolean isActive() {
    // After reset encoding is 0, so the processor stays inactive until a valid configure.
    return encoding == Integer.MIN_VALUE || encoding == 0x40000000;
  }

  @Override
  public final void reset() {
    flush();

    this.sampleRate = -1;
    this.channelCount = -1;
    this.encoding = 0;
    this.inputBuffer = AudioBufferProcessor.EMPTY_BUFFER;
  }
}
