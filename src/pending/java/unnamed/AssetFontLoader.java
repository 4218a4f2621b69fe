/*
 * Contract for loading a typeface from an asset path through an AssetManager.
 */
package unnamed;

import android.content.res.AssetManager;

public interface AssetFontLoader {
   TypefaceHolder loadFont(AssetManager assetManager, String path);
}
