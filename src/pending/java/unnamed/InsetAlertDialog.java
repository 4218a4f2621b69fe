package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import com.talnotor.iss_free.R;

import java.util.WeakHashMap;

public final class InsetAlertDialog extends FontRequestResult {
    public final Rect backgroundInsets;
    public final ShapeBackgroundDrawable materialBackground;

    public InsetAlertDialog(Context context, int themeResId) {
        // The context and theme are resolved in static helpers because super needs them before
        // this instance exists.
        super(resolveDialogContext(context), resolveDialogThemeResId(context, themeResId));
        Context context2 = ((DialogParams) this.params).context;
        Resources.Theme theme = context2.getTheme();
        int[] attrs = StyleableIds.ALERT_DIALOG_ATTRS;
        int[] textAppearanceIds = new int[0];
        HttpUtils.saveAttributeData(context2, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        HttpUtils.saveStyleableData(context2, null, attrs, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents, textAppearanceIds);
        TypedArray typedArray = context2.obtainStyledAttributes(null, attrs, R.attr.alertDialogStyle,
                R.style.MaterialAlertDialog_MaterialComponents);
        // Indexes 0 to 3 of ALERT_DIALOG_ATTRS are read as bottom, end, start and top. Each falls
        // back to its mtrl dimen when the style leaves it unset.
        int insetStart = typedArray.getDimensionPixelSize(2,
                context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
        int insetTop = typedArray.getDimensionPixelSize(3,
                context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
        int insetEnd = typedArray.getDimensionPixelSize(1,
                context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
        int insetBottom = typedArray.getDimensionPixelSize(0,
                context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
        // Recycled only after all four reads; a TypedArray must not be read after recycle().
        typedArray.recycle();
        // Right-to-left layouts swap the start and end insets
        if (context2.getResources().getConfiguration().getLayoutDirection() == 1) {
            int swapped = insetEnd;
            insetEnd = insetStart;
            insetStart = swapped;
        }
        this.backgroundInsets = new Rect(insetStart, insetTop, insetEnd, insetBottom);
        int surfaceColor = ViewStyleParser.resolveColor(context2, InsetAlertDialog.class.getCanonicalName(), R.attr.colorSurface);
        ShapeBackgroundDrawable drawable = new ShapeBackgroundDrawable(context2, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        drawable.initElevationOverlay(context2);
        drawable.setFillColor(ColorStateList.valueOf(surfaceColor));
        // android.R.attr.dialogCornerRadius exists only from API 28; older devices keep the
        // drawable's own shape.
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue cornerValue = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, cornerValue, true);
            float radius = cornerValue.getDimension(((DialogParams) this.params).context.getResources().getDisplayMetrics());
            // Type 5 is TypedValue.TYPE_DIMENSION. Any other type or a negative radius leaves the
            // corners unchanged.
            if (cornerValue.type == 5 && radius >= 0.0F) {
                ShapeModelBuilder builder = drawable.drawableState.shapeAppearanceModel.toBuilder();
                builder.topLeftCorner = new FixedCornerSize(radius);
                builder.topRightCorner = new FixedCornerSize(radius);
                builder.bottomRightCorner = new FixedCornerSize(radius);
                builder.bottomLeftCorner = new FixedCornerSize(radius);
                drawable.setShapeAppearanceModel(builder.build());
            }
        }
        this.materialBackground = drawable;
    }

    /**
     * An overlay theme of 0 means none, so only a set theme adds a ThemeContextWrapper.
     */
    private static Context resolveDialogContext(Context context) {
        TypedValue typedValue = ViewStyleParser.resolveAttribute(context, R.attr.materialAlertDialogTheme);
        int overlayTheme;
        if (typedValue == null) {
            overlayTheme = 0;
        } else {
            overlayTheme = typedValue.data;
        }
        Context wrapped = StyleWrapper.wrapWithStyle(context, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        if (overlayTheme != 0) {
            wrapped = new ThemeContextWrapper(wrapped, overlayTheme);
        }
        return wrapped;
    }

    /**
     * A nonzero theme id wins; 0 falls back to materialAlertDialogTheme, or 0 if that is unset.
     */
    private static int resolveDialogThemeResId(Context context, int n) {
        if (n == 0) {
            TypedValue typedValue = ViewStyleParser.resolveAttribute(context, R.attr.materialAlertDialogTheme);
            if (typedValue == null) {
                return 0;
            }
            return typedValue.data;
        }
        return n;
    }

    @Override
    public final void setNeutralButtonNoListener(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        // The listener is always dropped; use setNeutralButton to keep it.
        super.setNeutralButtonNoListener(charSequence, null);
    }

    public final void setItems(CharSequence[] charSequenceArray, DialogInterface.OnClickListener onClickListener) {
        DialogParams dialogParams = (DialogParams) this.params;
        dialogParams.items = charSequenceArray;
        dialogParams.itemsListener = onClickListener;
    }

    public final void setPositiveButton(int textResId, DialogInterface.OnClickListener onDialogInteractionListener) {
        DialogParams dialogParams = (DialogParams) this.params;
        dialogParams.positiveButtonText = dialogParams.context.getText(textResId);
        dialogParams.positiveButtonListener = onDialogInteractionListener;
    }

    public final void setPositiveButtonText(CharSequence text, DialogInterface.OnClickListener onDialogInteractionListener) {
        DialogParams dialogParams = (DialogParams) this.params;
        dialogParams.positiveButtonText = text;
        dialogParams.positiveButtonListener = onDialogInteractionListener;
    }

    public final void setNegativeButton(int textResId, DialogInterface.OnClickListener onDialogInteractionListener) {
        DialogParams dialogParams = (DialogParams) this.params;
        dialogParams.negativeButtonText = dialogParams.context.getText(textResId);
        dialogParams.negativeButtonListener = onDialogInteractionListener;
    }

    public final void setNeutralButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        super.setNeutralButtonNoListener(charSequence, onClickListener);
    }

    public final void setTitleRes(int titleResId) {
        DialogParams dialogParams = (DialogParams) this.params;
        dialogParams.title = dialogParams.context.getText(titleResId);
    }

    @Override
    public final AlertDialog2 createDialog() {
        AlertDialog2 dialog = super.createDialog();
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        ShapeBackgroundDrawable background = this.materialBackground;
        if (background != null) {
            WeakHashMap tags = ViewCompatRegistry.tags;
            // The background takes the decor view's elevation before being installed.
            background.setElevation(ViewCompatHelper.getElevation(decorView));
        }
        Rect insets = this.backgroundInsets;
        // The same insets go to the window background and to the outside-touch listener, so
        // touches in the inset margin are checked against the dialog.
        window.setBackgroundDrawable(new InsetDrawable(background, insets.left, insets.top, insets.right, insets.bottom));
        decorView.setOnTouchListener(new DialogOutsideTouchListener(dialog, insets));
        return dialog;
    }
}
