/*
 * Holds the state for building an alert dialog: texts, buttons with their click messages, views,
 * and layout resource ids read from the alertDialogStyle theme attribute. The constructor reads
 * those styled attributes and sets up a DialogButtonHandler that refers to the dialog only through
 * a WeakReference. setButton stores a text and a Message for each button slot. Static helpers test
 * whether a view tree accepts text input, toggle the scroll indicators and choose which of two
 * panel views to use.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import com.talnotor.iss_free.R;

import java.lang.ref.WeakReference;

public final class AlertDialogHelper {
    public final Context context;
    public final BaseAppDialog dialog;
    public final Window window;
    
    public CharSequence title;
    
    public CharSequence message;
    
    public AlertController$RecycleListView listView;
    
    public View customView;
    
    public boolean viewSpacingSpecified;
    
    public Button positiveButton;
    
    public CharSequence positiveText;
    
    public Message positiveMessage;
    
    public Button negativeButton;
    
    public CharSequence negativeText;
    
    public Message negativeMessage;
    
    public Button neutralButton;
    
    public CharSequence neutralText;
    
    public Message neutralMessage;
    
    public NestedScrollView scrollView;
    
    public Drawable icon;
    
    public ImageView iconView;
    
    public TextView titleView;
    
    public TextView messageView;
    
    public View customTitleView;
    
    public ListAdapter adapter;
    
    /**
     * -1 means no item is checked.
     */
    public int checkedItem;
    
    public final ClickHandler4Lib buttonHandler;
    
    public final DialogButtonHandler handler;
    
    public final int layoutResId;
    
    public final int listLayoutResId;
    
    public final int multiChoiceLayoutResId;
    
    public final int singleChoiceLayoutResId;
    
    public final int listItemLayoutResId;
    
    public final boolean showTitle;

    public AlertDialogHelper(final Context context, final BaseAppDialog dialog, final Window window) {
        this.viewSpacingSpecified = false;
        this.checkedItem = -1;
        this.buttonHandler = new ClickHandler4Lib(this, 2);
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        final DialogButtonHandler buttonMessages = new DialogButtonHandler();
        // The handler holds the dialog only weakly, so the handler alone does not keep the dialog
        // reachable.
        buttonMessages.dialogRef = new WeakReference<>(dialog);
        this.handler = buttonMessages;
        final int[] attrs = StyleableIds.alertDialog;
        // Indices passed to getResourceId and getBoolean below are positions in
        // StyleableIds.alertDialog, and values missing from the theme fall back to 0, or true for
        // showTitle.
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, attrs, R.attr.alertDialogStyle, 0);
        this.layoutResId = obtainStyledAttributes.getResourceId(0, 0);
        // This read, and the pixel-size read at index 1, discard their results.
        obtainStyledAttributes.getResourceId(2, 0);
        this.listLayoutResId = obtainStyledAttributes.getResourceId(4, 0);
        this.multiChoiceLayoutResId = obtainStyledAttributes.getResourceId(5, 0);
        this.singleChoiceLayoutResId = obtainStyledAttributes.getResourceId(7, 0);
        this.listItemLayoutResId = obtainStyledAttributes.getResourceId(3, 0);
        this.showTitle = obtainStyledAttributes.getBoolean(6, true);
        obtainStyledAttributes.getDimensionPixelSize(1, 0);
        // recycle must come after every read, because the TypedArray must not be used once
        // recycled.
        obtainStyledAttributes.recycle();
        // Feature id 1 is Window.FEATURE_NO_TITLE.
        dialog.getDelegate().requestWindowFeature(1);
    }

    /**
     * Searches depth-first, visiting children from last to first, and returns true at the first
     * view that reports itself as a text editor; a leaf view that is not an editor returns false.
     */
    public static boolean canTextInput(final View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        final ViewGroup viewGroup = (ViewGroup)view;
        int i = viewGroup.getChildCount();
        while (i > 0) {
            --i;
            if (canTextInput(viewGroup.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static void updateScrollIndicators(final View view, final View view2, final View view3) {
        // 4 is View.INVISIBLE and 0 is View.VISIBLE; the first indicator shows when the view can
        // scroll up (-1), the second when it can scroll down (1).
        int visibility = 4;
        if (view2 != null) {
            view2.setVisibility(view.canScrollVertically(-1) ? 0 : 4);
        }
        if (view3 != null) {
            if (view.canScrollVertically(1)) {
                visibility = 0;
            }
            view3.setVisibility(visibility);
        }
    }

    /**
     * If view is null, view2 is used, inflating it if it is a ViewStub; otherwise view2 is
     * detached from its parent and view is used instead. If both are null, null is returned.
     */
    public static ViewGroup resolvePanel(final View view, final View view2) {
        if (view == null) {
            return (ViewGroup)((view2 instanceof ViewStub) ? ((ViewStub)view2).inflate() : view2);
        }
        if (view2 != null) {
            final ViewParent parent = view2.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(view2);
            }
        }
        return (ViewGroup)((view instanceof ViewStub) ? ((ViewStub)view).inflate() : view);
    }

    /**
     * Button ids follow DialogInterface: -1 positive, -2 negative, -3 neutral, and any other id
     * throws. A null listener stores a null message for that slot.
     */
    public final void setButton(final int n, final CharSequence text, final DialogInterface.OnClickListener listener) {
        Message obtainMessage;
        if (listener != null) {
            // The Message carries the button id as what and the listener as obj.
            obtainMessage = this.handler.obtainMessage(n, listener);
        }
        else {
            obtainMessage = null;
        }
        if (n != -3) {
            if (n != -2) {
                if (n == -1) {
                    this.positiveText = text;
                    this.positiveMessage = obtainMessage;
                    return;
                }
                throw new IllegalArgumentException("Button does not exist");
            }
            else {
                this.negativeText = text;
                this.negativeMessage = obtainMessage;
            }
        }
        else {
            this.neutralText = text;
            this.neutralMessage = obtainMessage;
        }
    }
}
