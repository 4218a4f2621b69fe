package unnamed;

import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's background loads (NASA+ fetches and the like) on a shared pool of worker threads.
 */
public final class BackgroundExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private BackgroundExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    /**
     * Audio track format for the MP4 muxer: an AAC track without codec data gets an
     * AudioSpecificConfig (AAC LC) built from its sample rate and channel count.
     */
    public static MediaFormat h(MediaFormat format) {
        if (!"audio/mp4a-latm".equals(format.getString(MediaFormat.KEY_MIME)) || format.containsKey("csd-0")) {
            return format;
        }
        int[] rates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
        int rate = format.containsKey(MediaFormat.KEY_SAMPLE_RATE) ? format.getInteger(MediaFormat.KEY_SAMPLE_RATE) : 44100;
        int channels = format.containsKey(MediaFormat.KEY_CHANNEL_COUNT) ? format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : 2;
        int rateIndex = 4;
        for (int i = 0; i < rates.length; i++) {
            if (rates[i] == rate) {
                rateIndex = i;
                break;
            }
        }
        int config = (2 << 11) | (rateIndex << 7) | (channels << 3);
        format.setByteBuffer("csd-0", ByteBuffer.wrap(new byte[]{(byte) (config >> 8), (byte) config}));
        return format;
    }

    /**
     * Size of the ADTS header at the start of an AAC sample of the given size: 7 bytes, or 9 with
     * a CRC; 0 when the sample does not start with the ADTS sync word.
     */
    public static int b(int size, ByteBuffer buffer) {
        if (size < 7 || (buffer.get(0) & 0xFF) != 0xFF || (buffer.get(1) & 0xF0) != 0xF0) {
            return 0;
        }
        return (buffer.get(1) & 0x01) == 1 ? 7 : 9;
    }
}
