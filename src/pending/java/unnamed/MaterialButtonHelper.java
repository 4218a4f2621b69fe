/*
 * Builds and refreshes a MaterialButton's background from the shape, tint, stroke, ripple and
 * inset values held in this object's fields. updateBackground puts two shape layers, a stroked one
 * and a transparent fill, into a LayerDrawable inside an InsetDrawable. It wraps that in a
 * RippleDrawable with a shape mask, or otherwise uses a plain layer list with the mask last,
 * installs the result and keeps the outer drawable in layerDrawable. getShapeLayer and
 * getInnerShapeLayer dig those layers back out so the other update methods can restyle them in
 * place. Until updateBackground has run, those lookups return null and the in-place updates do
 * nothing.
 */
package unnamed;

import com.google.android.material.shape.MaterialShapeDrawable;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.google.android.material.button.MaterialButton;
import com.talnotor.iss_free.R;

public final class MaterialButtonHelper {
    /**
     * True on API 22 and below, where a shape change rebuilds the whole background instead of
     * restyling layers.
     */
    public static final boolean IS_LEGACY_API = Build.VERSION.SDK_INT <= 22;
    public static final boolean SUPPORTS_RIPPLE = true;
    public PorterDuff.Mode tintMode;
    public ColorStateList backgroundTintList;
    public int elevation;
    public LayerDrawable layerDrawable;
    public int cornerRadius;
    public int cornerRadiusUnused;
    public boolean isCompatMode;
    public int insetBottom;
    public int insetTop;
    public int insetRight;
    public int insetLeft;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public ShapeModel shapeAppearance;
    public Drawable maskDrawable;
    public final MaterialButton button;
    public boolean useSurfaceColor = false;
    public boolean isPaddingOverridden = false;
    public boolean isInitialized = false;

    public MaterialButtonHelper(MaterialButton button, ShapeModel shapeModel) {
        this.button = button;
        this.shapeAppearance = shapeModel;
    }

    /**
     * The mask is the last layer in both layouts: a ripple holds content then mask, so index 1;
     * the plain list holds fill, stroke and mask, so index 2.
     */
    public final ShapeAppearanceReceiver getInnerShapeLayer() {
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            return layerDrawable.getNumberOfLayers() > 2 ? (ShapeAppearanceReceiver) layerDrawable.getDrawable(2) : (ShapeAppearanceReceiver) layerDrawable.getDrawable(1);
        }
        return null;
    }

    /**
     * With ripple, layer 0 is the InsetDrawable whose inner list is [fill, stroked shape]; true
     * returns the fill at index 0 and false the stroked shape at index 1.
     */
    public final MaterialShapeDrawable getShapeLayer(boolean isInner) {
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {

            if (SUPPORTS_RIPPLE) {
                // The ripple wraps an InsetDrawable around the layer list of shapes
                LayerDrawable ripple = (LayerDrawable) ((InsetDrawable) layerDrawable.getDrawable(0)).getDrawable();
                return (MaterialShapeDrawable) ripple.getDrawable(isInner ? 0 : 1);
            } else {
                return (MaterialShapeDrawable) layerDrawable.getDrawable(isInner ? 0 : 1);
            }
        }
        return null;
    }

    public final void updateShapeAppearance(ShapeModel shapeModel) {
        this.shapeAppearance = shapeModel;

        // Setting a new background can change the view's padding, for example through the
        // InsetDrawable's insets, so the padding is saved before the rebuild and reapplied after
        // it.
        if (IS_LEGACY_API && !isPaddingOverridden) {
            int paddingStart = button.getPaddingStart();
            int paddingTop = button.getPaddingTop();
            int paddingEnd = button.getPaddingEnd();
            int paddingBottom = button.getPaddingBottom();
            updateBackground();
            button.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
        } else {
            // Otherwise the existing stroked, fill and mask layers take the new model in place;
            // each lookup is null-checked because the background may not be built yet.
            if (getShapeLayer(false) != null) {
                getShapeLayer(false).setShapeAppearanceModel(shapeModel);
            }

            if (getShapeLayer(true) != null) {
                getShapeLayer(true).setShapeAppearanceModel(shapeModel);
            }

            if (getInnerShapeLayer() != null) {
                getInnerShapeLayer().setShapeAppearanceModel(shapeModel);
            }
        }
    }

    /**
     * Padding moves by the change in inset so content keeps its distance from the visible shape:
     * paddingTop 10 with insetTop going from 6 to 8 gives 12. Padding is adjusted even when
     * isPaddingOverridden, though the background is then not rebuilt.
     */
    public final void updateInsets(int top, int bottom) {
        int paddingStart = button.getPaddingStart();
        int paddingTop = button.getPaddingTop();
        int paddingEnd = button.getPaddingEnd();
        int paddingBottom = button.getPaddingBottom();

        int prevTop = insetTop;
        int prevBottom = insetBottom;
        insetBottom = bottom;
        insetTop = top;

        if (!isPaddingOverridden) {
            updateBackground();
        }

        button.setPaddingRelative(paddingStart, paddingTop + top - prevTop, paddingEnd, paddingBottom + bottom - prevBottom);
    }

    public final void updateBackground() {
        MaterialShapeDrawable drawable = new MaterialShapeDrawable(shapeAppearance);
        drawable.initializeElevationOverlay(button.getContext());
        DrawableCompatHelper.setTintList(drawable, backgroundTintList);
        if (tintMode != null) {
            DrawableCompatHelper.setTintMode(drawable, tintMode);
        }
        // The cornerRadius field is what gets written as stroke width, here and in
        // updateTintColors.
        drawable.state.strokeWidth = cornerRadius;
        drawable.invalidateSelf();
        // Stroke colours are compared by reference; onStateChange runs only on a new reference, so
        // the drawable resolves the colour for its current state.
        if (drawable.state.strokeColor != strokeColor) {
            drawable.state.strokeColor = strokeColor;
            drawable.onStateChange(drawable.getState());
        }

        MaterialShapeDrawable fillDrawable = new MaterialShapeDrawable(shapeAppearance);
        // The fill layer gets a transparent tint; its stroke uses the theme's colorSurface when
        // useSurfaceColor is set, else 0.
        fillDrawable.setTint(0);
        int fillColor = useSurfaceColor ? MaterialColors.getColor(R.attr.colorSurface, button) : 0;
        fillDrawable.state.strokeWidth = cornerRadius;
        fillDrawable.invalidateSelf();
        ColorStateList fillStrokeColor = ColorStateList.valueOf(fillColor);
        if (fillDrawable.state.strokeColor != fillStrokeColor) {
            fillDrawable.state.strokeColor = fillStrokeColor;
            fillDrawable.onStateChange(fillDrawable.getState());
        }
        Drawable target;

        if (SUPPORTS_RIPPLE) {
            maskDrawable = new MaterialShapeDrawable(shapeAppearance);
            // Tint -1 has every ARGB bit set, so the mask is fully opaque and bounds the ripple to
            // the button shape.
            DrawableCompatHelper.setTint(maskDrawable, -1);

            ColorStateList rippleColors = RippleColorHelper.sanitizeRippleColor(rippleColor);
            Drawable[] layers = {fillDrawable, drawable};
            RippleDrawable ripple = new RippleDrawable(rippleColors, new InsetDrawable(new LayerDrawable(layers), insetLeft, insetTop, insetRight, insetBottom), maskDrawable);
            target = ripple;
            layerDrawable = ripple;
        } else {
            MaterialShapeDrawable tempShape = new MaterialShapeDrawable(shapeAppearance);
            ShapeFillDelegate delegate = new ShapeFillDelegate();
            delegate.shapeDrawable = tempShape;
            delegate.enabled = false;
            maskDrawable = new DelegatingShapeDrawable(delegate);

            DrawableCompatHelper.setTintList(maskDrawable, RippleColorHelper.sanitizeRippleColor(rippleColor));
            Drawable[] layers = {fillDrawable, drawable, maskDrawable};
            layerDrawable = new LayerDrawable(layers);
            target = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);
        }

        button.setInternalBackground(target);
        // Elevation is set after the new background is installed, on the stroked layer found
        // through getShapeLayer(false).
        MaterialShapeDrawable innerShape = getShapeLayer(false);
        if (innerShape != null) {
            innerShape.setElevation(elevation);
        }
    }

    /**
     * Restyles the stroke on both existing shape layers without rebuilding; nothing happens unless
     * the stroked layer exists, and the fill layer is only touched inside that check.
     */
    public final void updateTintColors() {
        MaterialShapeDrawable buttonShape = getShapeLayer(false);
        MaterialShapeDrawable tintedShape = getShapeLayer(true);

        if (buttonShape != null) {
            buttonShape.state.strokeWidth = cornerRadius;
            buttonShape.invalidateSelf();
            if (buttonShape.state.strokeColor != strokeColor) {
                buttonShape.state.strokeColor = strokeColor;
                buttonShape.onStateChange(buttonShape.getState());
            }

            if (tintedShape != null) {
                int tintColor = useSurfaceColor ? MaterialColors.getColor(R.attr.colorSurface, button) : 0;
                tintedShape.state.strokeWidth = cornerRadius;
                tintedShape.invalidateSelf();
                ColorStateList tintStrokeColor = ColorStateList.valueOf(tintColor);
                if (tintedShape.state.strokeColor != tintStrokeColor) {
                    tintedShape.state.strokeColor = tintStrokeColor;
                    tintedShape.onStateChange(tintedShape.getState());
                }
            }
        }
    }
}
