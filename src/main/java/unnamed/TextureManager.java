/*
 * loadTexture first checks textureIds. On a miss it decodes the asset, uploads it as a new GL
 * texture, and records key and name in both maps. Failures return 0, GL's no-texture name, and are
 * not cached, so a later call tries the asset again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;

/**
 * GL textures of the sky view and the ISS model, loaded once per key from the app's assets:
 * textureIds maps a key to its GL texture name, textureKeys maps the name back to the key. Must be
 * used on the GL thread.
 */
public final class TextureManager {
    public final Context context;
    /**
     * A raw HashMap whose values are Integer texture names; the cast in loadTexture relies on
     * this.
     */
    public final HashMap textureIds = new HashMap<String, Integer>();
    public final HashMap textureKeys = new HashMap<Integer, String>();

    public TextureManager(Context context) {
        this.context = context;
    }

    /** The texture of an asset image, loaded on first use; 0 when the asset cannot be read. */
    public int loadTexture(String key, String assetPath) {
        Integer existing = (Integer) textureIds.get(key);
        if (existing != null) {
            return existing;
        }
        Bitmap bitmap;
        try (InputStream in = context.getAssets().open(assetPath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.w("TextureManager", "Texture asset not read: " + assetPath, e);
            // A missing or unreadable asset is logged with its path and leaves both maps
            // unchanged.
            return 0;
        }
        // decodeStream returns null for data it cannot decode.
        if (bitmap == null) {
            return 0;
        }
        int[] names = new int[1];
        GLES20.glGenTextures(1, names, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, names[0]);
        // Linear filtering without mipmaps, with edges clamped so sampling never wraps to the
        // opposite side.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // texImage2D has already copied the pixels into GL, so the bitmap can be freed at once.
        bitmap.recycle();
        textureIds.put(key, names[0]);
        textureKeys.put(names[0], key);
        return names[0];
    }
}
