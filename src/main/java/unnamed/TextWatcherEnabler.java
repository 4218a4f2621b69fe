/*
 * afterTextChanged checks whether the trimmed text is non-empty, then acts according to mode;
 * other modes do nothing. The type of target depends on mode, and a wrong pairing throws
 * ClassCastException.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;
import com.talnotor.iss_free.tv.TvNasaPlusActivity;

/**
 * Enables a send control while its text field holds non-blank text. Mode 1: the violations
 * dialog's send button (half transparent while disabled); mode 4: the given view itself. Mode 6:
 * the TV NASA+ search field keeps the activity's query and runs its search update once typing
 * pauses.
 */
public final class TextWatcherEnabler implements TextWatcher {
    private static final long SEARCH_DELAY_MS = 300L;
    public final Object target;
    public final int mode;

    public TextWatcherEnabler(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Text made only of whitespace counts as empty, so "  " disables the send control.
        boolean hasText = editable.toString().trim().length() > 0;
        switch (mode) {
            case 1: {
                // The button may not exist yet, so a null button is skipped.
                View send = ((ChatViolationsDialogFragment) target).sendButton;
                if (send != null) {
                    send.setEnabled(hasText);
                    send.setAlpha(hasText ? 1.0f : 0.5f);
                }
                return;
            }
            case 4:
                ((View) target).setEnabled(hasText);
                return;
            case 6: {
                TvNasaPlusActivity activity = (TvNasaPlusActivity) target;
                // Mode 6 ignores hasText and stores the query on every change, blank text
                // included.
                activity.searchQuery = editable.toString();
                // Removing the pending update before reposting restarts the 300 ms wait. Typing
                // "moon" quickly therefore runs one search, 300 ms after the "n".
                activity.handler.removeCallbacks(activity.searchUpdateRunnable);
                activity.handler.postDelayed(activity.searchUpdateRunnable, SEARCH_DELAY_MS);
                return;
            }
            default:
        }
    }
}
