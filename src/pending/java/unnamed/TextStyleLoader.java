/*
 * Reads a text appearance style into fields and resolves a Typeface for it. A font resource is
 * tried first, then a family name, then a built-in family index. The style is then applied to a
 * TextPaint: typeface, synthetic bold or italic, size, optional letter spacing, color and shadow.
 * typeface and fontResolved are shared state: once fontResolved is true, loadFont and fetchFont
 * reuse the stored typeface instead of loading again. fetchFont either reports its result
 * synchronously or hands off to ContextColors.loadFont with a FontLoadCallback.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

public final class TextStyleLoader {
  /**
   * Filled lazily by updateTypeface, loadFont or font callbacks, so it can be null until one of
   * them runs.
   */
  public Typeface typeface;
  public final ColorStateList textColor;
  public final ColorStateList shadowColor;

  public float textSize;
  public final int fontFamilyIndex;
  public final float shadowDx;

  public final float shadowDy;

  public final int fontResId;
  public final int textStyle;
  public final float shadowRadius;
  public final String fontFamilyName;
  public  final boolean hasLetterSpacing;
  public final float letterSpacing;

  /**
   * Set after any load attempt, including failed ones, so a failing font is not retried.
   */
  public boolean fontResolved = false;

  public TextStyleLoader(Context context, int styleResId) {
    // Indexes below are positions within the TEXT_APPEARANCE attribute array and must follow its
    // order.
    TypedArray obtainStyledAttributes = context.obtainStyledAttributes(styleResId, TextAppearanceStyleables.TEXT_APPEARANCE);
    this.textSize = obtainStyledAttributes.getDimension(0, 0.0f);
    this.textColor = Preconditions.getColorStateList(context, obtainStyledAttributes, 3);
    Preconditions.getColorStateList(context, obtainStyledAttributes, 4);
    Preconditions.getColorStateList(context, obtainStyledAttributes, 5);
    this.textStyle = obtainStyledAttributes.getInt(2, 0);
    // The default of 1 selects sans-serif in updateTypeface.
    this.fontFamilyIndex = obtainStyledAttributes.getInt(1, 1);
    int fontFamilyAttr = 12;
    // Index 12 is preferred; when the style leaves it unset, index 10 supplies both the font id
    // and the family name.
    if (!obtainStyledAttributes.hasValue(fontFamilyAttr)) {
      fontFamilyAttr = 10;
    }
    this.fontResId = obtainStyledAttributes.getResourceId(fontFamilyAttr, 0);
    this.fontFamilyName = obtainStyledAttributes.getString(fontFamilyAttr);
    obtainStyledAttributes.getBoolean(14, false);
    this.shadowColor = Preconditions.getColorStateList(context, obtainStyledAttributes, 6);
    this.shadowDx = obtainStyledAttributes.getFloat(7, 0.0f);
    this.shadowDy = obtainStyledAttributes.getFloat(8, 0.0f);
    this.shadowRadius = obtainStyledAttributes.getFloat(9, 0.0f);
    // The first array is recycled before the second is obtained, and no reads may follow a
    // recycle.
    obtainStyledAttributes.recycle();
    TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(styleResId, TextAppearanceStyleables.LETTER_SPACING_APPEARANCE);
    // Kept separately so that an unset style leaves the paint's letter spacing alone instead of
    // forcing 0.
    this.hasLetterSpacing = obtainStyledAttributes2.hasValue(0);
    this.letterSpacing = obtainStyledAttributes2.getFloat(0, 0.0f);
    obtainStyledAttributes2.recycle();
  }

  public void updateTypeface() {
    Typeface typeface = this.typeface;
    int style = this.textStyle;
    // A family name applies only when no typeface is stored yet; the built-in index below covers
    // the case where there is still none.
    if (typeface == null) {
      String str = this.fontFamilyName;
      if (str != null) {
        this.typeface = Typeface.create(str, style);
      }
    }
    if (this.typeface == null) {
      int typefaceIndex = this.fontFamilyIndex;
      // Index 1 gives sans-serif, 2 serif, 3 monospace, and any other value the default. For
      // example, index 2 with textStyle 1 yields bold serif.
      if (typefaceIndex != 1) {
        if (typefaceIndex != 2) {
          this.typeface = typefaceIndex != 3 ? Typeface.DEFAULT : Typeface.MONOSPACE;
        } else {
          this.typeface = Typeface.SERIF;
        }
      } else {
        this.typeface = Typeface.SANS_SERIF;
      }
      this.typeface = Typeface.create(this.typeface, style);
    }
  }

  public Typeface loadFont(Context paramContext) {
    if (this.fontResolved) {
      return this.typeface;
    } else {
      if (!paramContext.isRestricted()) {
        try {
          // A thrown or null result leaves typeface null, and updateTypeface then supplies the
          // fallback.
          Typeface localTypeface = ContextColors.getFont(paramContext, this.fontResId);
          this.typeface = localTypeface;
          if (localTypeface != null) {
            this.typeface = Typeface.create(localTypeface, this.textStyle);
          }
        } catch (Exception ignored) {
        }
      }

      this.updateTypeface();
      this.fontResolved = true;
      return this.typeface;
    }
  }

  /**
   * Reports a typeface to the callback, either immediately or once an asynchronous load finishes.
   */
  public void fetchFont(final Context context, final Preconditions textAppearanceFontCallback) {
    if (this.hasFontResource(context)) {
      this.loadFont(context);
    } else {
      this.updateTypeface();
    }


    int fontId = this.fontResId;
    // An id of 0 means there is no font resource, so there is nothing to wait for and the fallback
    // already set is final.
    if (fontId == 0) {
      this.fontResolved = true;
    }



    if (this.fontResolved) {
      textAppearanceFontCallback.onFontRetrieved(this.typeface, true);
    } else {
      try {
        // A restricted context is reported as failure -4 through the same callback without
        // attempting a load.
        ActivityUtils resourcesCompatFontCallback = new FontLoadCallback(this, textAppearanceFontCallback);
        if (!context.isRestricted()) {
          ContextColors.loadFont(context, fontId, new TypedValue(), 0, resourcesCompatFontCallback, false, false);
        } else {
          resourcesCompatFontCallback.onFailure(-4);
        }


      } catch (Resources.NotFoundException ignored) {
        // A missing resource is reported as 1 and any other error as -3; both mark the font
        // resolved so it is not fetched again.
        this.fontResolved = true;
        textAppearanceFontCallback.onFontRetrievalFailed(1);
      } catch (Exception ignored) {
        this.fontResolved = true;
        textAppearanceFontCallback.onFontRetrievalFailed(-3);
      }
    }
  }

  /**
   * Returns true only when a non-zero id loads to a non-null Typeface without a callback in an
   * unrestricted context.
   */
  public boolean hasFontResource(Context context) {
    Typeface font = null;
    int fontId = this.fontResId;

    if (fontId != 0) {
      if (!context.isRestricted()) {
        font = ContextColors.loadFont(context, fontId, new TypedValue(), 0, null, false, true);
      }
    }

    return font != null;
  }

  public void applyToPaintWithShadow(Context context, TextPaint textPaint, Preconditions paramTextAppearanceFontCallback) {
    this.applyToPaint(context, textPaint, paramTextAppearanceFontCallback);
    ColorStateList colorStateList = this.textColor;
    // Colors are picked for the paint's drawableState. A missing text color falls back to black,
    // and a missing shadow color to 0, which is transparent.
    textPaint.setColor(colorStateList != null ? colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor()) : Color.BLACK);
    ColorStateList colorStateList2 = this.shadowColor;
    int colorForState = colorStateList2 != null ? colorStateList2.getColorForState(textPaint.drawableState, colorStateList2.getDefaultColor()) : 0;
    textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, colorForState);
  }

  public void applyToPaint(Context context, TextPaint textPaint, Preconditions paramTextAppearanceFontCallback) {
    // Without an immediate font, the fallback is applied first so that the paint is usable, and
    // PaintFontCallback can update it after fetchFont completes.
    if (this.hasFontResource(context)) {
      this.applyFontToPaint(textPaint, this.loadFont(context));
    } else {
      this.updateTypeface();
      this.applyFontToPaint(textPaint, this.typeface);
      this.fetchFont(context, new PaintFontCallback(this, textPaint, paramTextAppearanceFontCallback));
    }
  }

  public void applyFontToPaint(TextPaint textPaint, Typeface typeface) {
    textPaint.setTypeface(typeface);
    // Keeps only the style bits the typeface lacks. Example: textStyle 3 (bold and italic) on a
    // bold typeface (style 1) gives ~1 & 3 = 2, so only the -0.25 skew is faked.
    int fontStyle = ~typeface.getStyle() & this.textStyle;
    textPaint.setFakeBoldText((fontStyle & 1) != 0);
    textPaint.setTextSkewX((fontStyle & 2) != 0 ? -0.25f : 0.0f);
    textPaint.setTextSize(this.textSize);
    if (this.hasLetterSpacing) {
      textPaint.setLetterSpacing(this.letterSpacing);
    }
  }
}
