/*
 * Builds a configured MediaCodec encoder when invoked, reading its format from the settings held
 * by the render host in the LifecycleHelper. kind chooses the variant. 0 yields a buffer-fed
 * encoder paired with null, and any other value yields an encoder paired with its input Surface.
 * Checked exceptions from codec creation escape unchecked through rethrowUnchecked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

public final class EncoderCodecFactory extends LambdaBase implements Function0 {

    /**
     * Only 0 is told apart, and every other value takes the surface path.
     */
    public final int kind;
    public final LifecycleHelper state;

    public EncoderCodecFactory(LifecycleHelper state, int kind) {
        super(0);
        this.kind = kind;
        this.state = state;
    }

    /**
     * - **kind 0**: Creates an encoder from the render host's encoder format,
     *   configured with null surface and encoder flag. Returns a PairValue of
     *   (MediaCodec, null).
     * - **other kinds**: Creates an encoder with an input surface (for surface-based
     *   encoding). Returns a PairValue of (encoder, inputSurface).
     */
    @Override
    public Object invoke() {
        try {
            switch (kind) {
                case 0: {
                    // If host or settings hold another type, the ClassCastException is caught
                    // below and rethrown unchanged.
                    IssRenderHost headerBar = (IssRenderHost) state.host;
                    EncoderSettings container = (EncoderSettings) headerBar.settings;
                    MediaFormat format = (MediaFormat) IssLiveUtils.createEncoderFormat(container);
                    // "mime" is MediaFormat.KEY_MIME. It is checked before createEncoderByType,
                    // which needs a type to pick an encoder.
                    String mimeType = format.getString("mime");
                    Preconditions3.checkNotNull(mimeType);
                    MediaCodec encoder = MediaCodec.createEncoderByType(mimeType);
                    Preconditions3.checkNotNullExpressionValue(encoder, "createEncoderByType(form\u2026(MediaFormat.KEY_MIME)!!)");
                    // Flag 1 is MediaCodec.CONFIGURE_FLAG_ENCODE, and the null surface means input
                    // arrives through codec buffers. The codec is returned configured but not
                    // started.
                    encoder.configure(format, null, null, 1);
                    return new PairValue(encoder, null);
                }
                default: {
                    IssRenderHost headerBar2 = (IssRenderHost) state.host;
                    EncoderSettings container2 = (EncoderSettings) headerBar2.settings;
                    MediaFormat format2 = (MediaFormat) IssLiveUtils.createSurfaceEncoderFormat(container2);
                    String mimeType2 = format2.getString("mime");
                    Preconditions3.checkNotNull(mimeType2);
                    MediaCodec encoder2 = MediaCodec.createEncoderByType(mimeType2);
                    Preconditions3.checkNotNullExpressionValue(encoder2, "createEncoderByType(form\u2026(MediaFormat.KEY_MIME)!!)");
                    encoder2.configure(format2, null, null, 1);
                    // MediaCodec allows createInputSurface only after configure and before start,
                    // so it must follow configure.
                    Surface inputSurface = encoder2.createInputSurface();
                    return new PairValue(encoder2, inputSurface);
                }
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows checked exceptions such as IOException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
