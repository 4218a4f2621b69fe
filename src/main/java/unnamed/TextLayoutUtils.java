/*
 * Static layout helpers: one builds a centered StaticLayout for a whole spanned string, and the
 * other copies one layer's placement from one LayerDrawable to another.
 */
package unnamed;

import android.graphics.drawable.LayerDrawable;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;

public abstract class TextLayoutUtils {
    public static StaticLayout createCenteredLayout(Spanned text, TextPaint paint, int width) {
        Preconditions3.requireNonNull(paint, "textPaint");
        // The layout covers the entire text, from index 0 to its length, wrapped at the given
        // width in pixels.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width);
        builder.setAlignment(Layout.Alignment.ALIGN_CENTER);
        // Extra spacing 0 and multiplier 1 keep the font's own line height, and dropping the
        // include-pad adds no extra space above or below the text.
        builder.setLineSpacing(0.0f, 1.0f);
        builder.setIncludePad(false);
        StaticLayout layout = builder.build();
        Preconditions3.checkNotNullExpressionValue(layout, "obtain(\n                …se)\n            }.build()");
        return layout;
    }

    /**
     * Both drawables need a layer at layerIndex; gravity, size and all seven insets are copied,
     * but not the layer's drawable itself.
     */
    public static void copyLayerAttributes(LayerDrawable source, LayerDrawable target, int layerIndex) {
        target.setLayerGravity(layerIndex, source.getLayerGravity(layerIndex));
        target.setLayerWidth(layerIndex, source.getLayerWidth(layerIndex));
        target.setLayerHeight(layerIndex, source.getLayerHeight(layerIndex));
        target.setLayerInsetLeft(layerIndex, source.getLayerInsetLeft(layerIndex));
        target.setLayerInsetRight(layerIndex, source.getLayerInsetRight(layerIndex));
        target.setLayerInsetTop(layerIndex, source.getLayerInsetTop(layerIndex));
        target.setLayerInsetBottom(layerIndex, source.getLayerInsetBottom(layerIndex));
        target.setLayerInsetStart(layerIndex, source.getLayerInsetStart(layerIndex));
        target.setLayerInsetEnd(layerIndex, source.getLayerInsetEnd(layerIndex));
    }
}
