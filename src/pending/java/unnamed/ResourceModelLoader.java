/*
 * One decoder type covering three roles chosen by kind, with the meaning of first and second
 * depending on kind. Kind 0 forwards to another ClassMapper and wraps any result with Resources in
 * a DecodedBitmap. Kind 1 accepts only android.resource Uris, decodes the drawable and turns it
 * into a bitmap of the requested size through a BitmapStore. Any other kind decodes an InputStream
 * with a DownsampleOption, reading through a RecyclableStream backed by a ByteArrayPool.
 */
package unnamed;

import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;

public final class ResourceModelLoader implements ClassMapper {

    public final int kind;
    public final Object first;
    public final Object second;

    public ResourceModelLoader(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind 0, with the wrapped decoder in first and the Resources in second, the reverse of
     * the argument order.
     */
    public ResourceModelLoader(Resources resources, ClassMapper decoder) {
        this.kind = 0;
        this.second = resources;
        this.first = decoder;
    }

    @Override
    public final boolean canHandle(Object source, DecodeOptions options) throws IOException {
        switch (this.kind) {
            case 0:
                return ((ClassMapper) this.first).canHandle(source, options);
            case 1:
                return "android.resource".equals(((Uri) source).getScheme());
            default:
                InputStream inputStream = (InputStream) source;
                DownsampleOption downsampler = (DownsampleOption) this.first;

                // getClass only checks for null; streams are always accepted.
                downsampler.getClass();
                return true;
        }
    }

    @Override
    public final CachedResource decode(Object source, int width, int height, DecodeOptions options) throws IOException {
        try {
            switch (this.kind) {
                case 0: {
                    CachedResource decoded = ((ClassMapper) this.first).decode(source, width, height, options);
                    // A null from the inner decoder passes through as null.
                    return decoded == null ? null : new DecodedBitmap((Resources) this.second, decoded);
                }
                case 1: {
                    Uri uri = (Uri) source;
                    ResourceDrawableDecoder drawableDecoder = (ResourceDrawableDecoder) this.first;
                    CachedResource drawableResource = drawableDecoder.decodeUri(uri);
                    // When decodeUri returns null, so does this method.
                    if (drawableResource == null) {
                        return null;
                    }
                    return AppSettingsOpener.drawableToBitmap((BitmapStore) this.second, (Drawable) ((DrawableHolder) drawableResource).get(), width, height);
                }
                default: {
                    RecyclableStream recyclableStream;
                    InputStream inputStream = (InputStream) source;
                    boolean ownsStream = false;
                    // A stream that is already a RecyclableStream is used as is and left to its
                    // owner; only a stream made here is released in the finally block.
                    if (inputStream instanceof RecyclableStream) {
                        recyclableStream = (RecyclableStream) inputStream;
                    } else {
                        recyclableStream = new RecyclableStream(inputStream, (ByteArrayPool) this.second);
                        ownsStream = true;
                    }
                    // Wrappers come from a shared static pool, polled under its lock since decodes
                    // on other threads use the same pool; a new one is made when the pool is
                    // empty.
                    ArrayDeque wrapperPool = PooledStreamWrapper.pool;
                    PooledStreamWrapper wrapper;
                    synchronized (wrapperPool) {
                        wrapper = (PooledStreamWrapper) wrapperPool.poll();
                    }
                    if (wrapper == null) {
                        wrapper = new PooledStreamWrapper();
                    }
                    wrapper.stream = recyclableStream;
                    StreamSource streamSource = new StreamSource(wrapper);
                    // The callbacks built over the same stream and wrapper go to decode along with
                    // the image parser.
                    ClientHolder3 callbacks = new ClientHolder3(recyclableStream, wrapper, false, 11);

                    try {
                        DownsampleOption downsampleOption = (DownsampleOption) this.first;
                        ArrayList headerParsers = downsampleOption.headerParsers;
                        EmojiMetadata imageParser = new EmojiMetadata(downsampleOption.pool, streamSource, headerParsers);
                        return downsampleOption.decode(imageParser, width, height, options, callbacks);
                    } finally {
                        // finally runs on success and on failure, so the wrapper is released, and
                        // a stream made here freed, even when decoding throws.
                        wrapper.release();
                        if (ownsStream) {
                            recyclableStream.release();
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            // Anything thrown, including a checked IOException, leaves unchanged; the helper's
            // return type only lets this line compile as a throw.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows the throwable as is, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
