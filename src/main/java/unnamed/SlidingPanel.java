/*
 * Runs the emoji panel's lifecycle around one EditText. showPanel builds the grid on first use,
 * dismisses the keyboard and slides the container up from below. collapsePanel either animates the
 * container out or hides it at once, then calls onPanelHidden, which can restore the keyboard. The
 * container's visibility is the only state, and isPanelVisible reads it, so callers can toggle
 * between the keyboard and the panel.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * The chat's emoji panel: it slides up in its container below the input instead of the soft
 * keyboard, and a tapped emoji is inserted into the EditText at the cursor.
 */
public final class SlidingPanel {
    /**
     * The 24 entries fill exactly three rows of the eight-column grid.
     */
    private static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE22",
            "\uD83D\uDE2E", "\uD83D\uDE21", "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDE4F",
            "\u2764\uFE0F", "\uD83D\uDD25", "\u2B50", "\uD83C\uDF19", "\uD83C\uDF0D", "\uD83D\uDE80",
            "\uD83D\uDEF0\uFE0F", "\uD83D\uDC7D", "\uD83D\uDCF7", "\uD83C\uDF89", "\u2705", "\u2753"};

    public final Activity activity;
    public final EditText editText;
    public final FrameLayout panelContainer;
    public Object callbackAdapter;
    public Object eventHandler;

    public SlidingPanel(Activity activity, EditText editText, FrameLayout panelContainer) {
        this.activity = activity;
        this.editText = editText;
        this.panelContainer = panelContainer;
    }

    public boolean isPanelVisible() {
        return panelContainer.getVisibility() == View.VISIBLE;
    }

    /** Hides the keyboard and slides the panel up. */
    public void showPanel() {
        // The grid is built only on the first show; later shows reuse the child already in the
        // container.
        if (panelContainer.getChildCount() == 0) {
            panelContainer.addView(buildGrid(activity));
        }
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // The container is made visible before the post so that it gets laid out and getHeight
        // returns its real size when the runnable runs; a view that has not been laid out reports
        // height 0, and the slide would have no distance.
        panelContainer.setVisibility(View.VISIBLE);
        panelContainer.post(() -> {
            // The panel starts one full height below its resting place, for example 300 px, and
            // slides up to 0 over 200 ms.
            panelContainer.setTranslationY(panelContainer.getHeight());
            panelContainer.animate().translationY(0f).setDuration(200).start();
        });
    }

    /** Slides the panel down (or hides it at once); showKeyboard brings the keyboard back. */
    public void collapsePanel(boolean showKeyboard, boolean animated) {
        // Cancelling first stops a slide-in that may still be running, so two animations never
        // drive translationY at once.
        panelContainer.animate().cancel();
        if (animated) {
            panelContainer.animate().translationY(panelContainer.getHeight()).setDuration(200)
                    .withEndAction(() -> {
                        panelContainer.setVisibility(View.GONE);
                        // Resetting the translation leaves the hidden container at its resting
                        // position, and showPanel later sets its own starting offset from there.
                        panelContainer.setTranslationY(0f);
                        onPanelHidden(showKeyboard, true);
                    }).start();
        } else {
            panelContainer.setVisibility(View.GONE);
            panelContainer.setTranslationY(0f);
            onPanelHidden(showKeyboard, false);
        }
    }

    /** After the panel is gone: the keyboard comes back when asked. */
    public void onPanelHidden(boolean showKeyboard, boolean animated) {
        // A finishing activity gets no keyboard; with animation on, this runs 200 ms after the
        // call, by which time the screen may be closing.
        if (showKeyboard && !activity.isFinishing()) {
            editText.requestFocus();
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private View buildGrid(Context context) {
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(8);
        // Eight dp converted to pixels, for example 16 px at density 2.0, truncated to an int.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (String emoji : EMOJIS) {
            TextView cell = new TextView(context);
            cell.setText(emoji);
            cell.setTextSize(24);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(pad, pad, pad, pad);
            cell.setOnClickListener(v -> {
                // getSelectionStart and getSelectionEnd return -1 when there is no selection, so
                // both are clamped to 0 and the emoji goes in at the start.
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                // min and max put the bounds in order, because a selection dragged backwards has
                // its start after its end; a selection is replaced by the emoji, while a bare
                // cursor (start equal to end) just inserts it.
                editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
            });
            grid.addView(cell);
        }
        return grid;
    }
}
