package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;

/**
 * Enables a send control while its text field holds non-blank text. Mode 1: the violations
 * dialog's send button (half transparent while disabled); mode 4: the given view itself.
 */
public final class TextWatcherEnabler implements TextWatcher {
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
        boolean hasText = editable.toString().trim().length() > 0;
        switch (mode) {
            case 1: {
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
            default:
        }
    }
}
