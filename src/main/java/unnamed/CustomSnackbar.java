/*
 * Builds a Material bottom bar, finds its parent by walking up from a given view, and adds an
 * optional action button and an accessibility-aware display time. make picks the parent, inflates
 * the content layout, and sets the message and duration. setAction or setActionRes then configures
 * the button and records hasAction. Call applyAccessibleTimeout only after the action is set,
 * because it reads hasAction to choose how long the bar stays and then calls show.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.talnotor.iss_free.R;

public final class CustomSnackbar extends BaseTransientBottomBar<CustomSnackbar> {
    /**
     * Theme attributes read in make: index 0 is the action button style and index 1 the text
     * style, matching the getResourceId indices there.
     */
    public static final int[] SNACKBAR_ATTRS = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};
    /**
     * Set by setAction and read by applyAccessibleTimeout, so a bar with a button can be given
     * more time or kept open.
     */
    public boolean hasAction;
    /**
     * Taken from the parent's context in the constructor; applyAccessibleTimeout asks it for a
     * recommended timeout or for touch-exploration state.
     */
    public final AccessibilityManager accessibilityManager;

    public CustomSnackbar(Context context, ViewGroup viewGroup, SnackbarContentLayout view, SnackbarContentLayout viewType) {
        super(context, viewGroup, view, viewType);
        this.accessibilityManager = (AccessibilityManager) viewGroup.getContext().getSystemService("accessibility");
    }

    /**
     * Walks up from view through its ancestors. A CoordinatorLayout ends the search at once, and
     * so does the FrameLayout whose id is android.R.id.content. Any other FrameLayout is
     * remembered and replaced by the next one found higher up, so the outermost such frame is used
     * when neither stop is reached. For example, a view inside FrameLayout A, inside a
     * LinearLayout, with no frame above it, yields A.
     */
    public static CustomSnackbar make(View view, CharSequence message, int duration) {
        ViewGroup parent = null;
        View currentView = view;
        while (true) {
            if (currentView instanceof CoordinatorLayout) {
                parent = (ViewGroup) currentView;
                break;
            }
            if (currentView instanceof FrameLayout) {
                if (currentView.getId() == android.R.id.content) {
                    parent = (ViewGroup) currentView;
                    break;
                }
                parent = (ViewGroup) currentView;
            }
            // If view itself is null, this check skips the parent lookup, the loop then breaks,
            // and parent stays null.
            if (currentView != null) {
                ViewParent rawParent = currentView.getParent();
                currentView = (rawParent instanceof View) ? (View) rawParent : null;
            }
            if (currentView == null) {
                break;
            }
        }
        // Reached when neither the view nor any ancestor is a CoordinatorLayout or FrameLayout,
        // which includes a null view.
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray styledAttributes = context.obtainStyledAttributes(SNACKBAR_ATTRS);
        int actionStyle = styledAttributes.getResourceId(0, -1);
        int textStyle = styledAttributes.getResourceId(1, -1);
        styledAttributes.recycle();
        // The Material layout is used only when the theme defines both styles; if either lookup
        // falls back to -1, the older design layout is inflated instead. attachToRoot is false, so
        // the layout is not added to parent here.
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate((actionStyle != -1 && textStyle != -1) ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, parent, false);
        // The same inflated layout fills both content arguments of the base constructor.
        CustomSnackbar snackbar = new CustomSnackbar(context, parent, contentLayout, contentLayout);
        ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getMessageView().setText(message);
        snackbar.setDuration(duration);
        return snackbar;
    }

    /**
     * Resolves resId with the bar's context and passes the text on, so the same empty or null
     * rules as setAction apply.
     */
    public final void setActionRes(int resId, View.OnClickListener listener) {
        CharSequence actionText = getContext().getText(resId);
        setAction(actionText, listener);
    }

    public final void setAction(CharSequence text, View.OnClickListener listener) {
        Button actionView = ((SnackbarContentLayout) this.view.getChildAt(0)).getActionView();
        // Empty or null text, or a null listener, hides the button and detaches its listener, so a
        // later call can turn an action off again.
        if (TextUtils.isEmpty(text) || listener == null) {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
            this.hasAction = false;
        } else {
            this.hasAction = true;
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(text);
            actionView.setOnClickListener(new ClickHandler(3, this, listener));
        }
    }

    /** Lets the action button's listener (ClickHandler kind 3) close the bar as an action dismissal. */
    @Override
    public void dispatchDismiss(int event) {
        super.dispatchDismiss(event);
    }

    /**
     * Adjusts the stored duration and then shows the bar.
     */
    public final void applyAccessibleTimeout() {
        int duration = getDuration();
        // -2 is the library's indefinite length and is kept unchanged.
        if (duration == -2) {
            duration = -2;
        } else {
            int sdkVersion = Build.VERSION.SDK_INT;
            AccessibilityManager mgr = this.accessibilityManager;
            // From API 29 the system's recommended timeout replaces the duration. Content flags 3
            // (icons and text) are always passed, and 4 (controls) is added when there is an
            // action.
            if (sdkVersion >= 29) {
                int flags = 0;
                if (this.hasAction) {
                    flags = 4;
                }
                duration = mgr.getRecommendedTimeoutMillis(duration, flags | 3);
            } else {
                // Below API 29, a bar with an action becomes indefinite while touch exploration is
                // on; in every other case it keeps its duration.
                if (this.hasAction) {
                    if (mgr.isTouchExplorationEnabled()) {
                        duration = -2;
                    }
                }
            }
        }
        // The library's show() queues the bar with the adjusted duration.
        setDuration(duration);
        show();
    }
}
