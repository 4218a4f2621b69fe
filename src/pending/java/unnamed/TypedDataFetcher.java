package unnamed;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Wraps one resource whose kind the chosen constructor fixes: a byte array (type 0), a File (type
 * 1) or a Bitmap (type 2). get, getResourceClass and getSize switch on type; recycle releases
 * nothing. The byte-array and File constructors pass their argument through checkNotNull; the
 * Bitmap constructor has no such check.
 */
public final class TypedDataFetcher implements CachedResource {
    public final int type;
    public final Object value;

    public TypedDataFetcher(byte[] bytes) {
        this.type = 0;
        CoroutineUtils.checkNotNull(bytes, "Argument must not be null");
        this.value = bytes;
    }

    public TypedDataFetcher(File file) {
        this.type = 1;
        CoroutineUtils.checkNotNull(file, "Argument must not be null");
        this.value = file;
    }

    public TypedDataFetcher(Bitmap bitmap) {
        this.type = 2;
        this.value = bitmap;
    }

    @Override
    public final void recycle() {
        int i = this.type;
    }

    @Override
    public final Class getResourceClass() {
        switch (this.type) {
            case 0:
                return byte[].class;
            case 1:
                // Returns the stored object's runtime class, which may be a File subclass.
                return ((File) this.value).getClass();
            default:
                return Bitmap.class;
        }
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                return (byte[]) this.value;
            case 1:
                return (File) this.value;
            default:
                return (Bitmap) this.value;
        }
    }

    @Override
    public final int getSize() {
        switch (this.type) {
            case 0:
                // Size is the byte count, e.g. a 1024-element array reports 1024.
                return ((byte[]) this.value).length;
            case 1:
                // A File counts as 1 whatever its length on disk.
                return 1;
            default:
                // A Bitmap's size comes from FullSpecificationMatcher.getBitmapByteSize.
                return FullSpecificationMatcher.getBitmapByteSize((Bitmap) this.value);
        }
    }
}
