/*
 * Only afterTextChanged does anything; the other two callbacks exist because TextWatcher requires
 * them. kind is stored but never consulted, so every instance clears the error.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/** Kind 0: clears the input layout's error as soon as the user edits the text again. */
public final class TextWatcherAdapter implements TextWatcher {
    public final TextInputLayout inputLayout;
    public final int kind;

    public TextWatcherAdapter(TextInputLayout inputLayout, int kind) {
        this.inputLayout = inputLayout;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checking first avoids calling setError(null) on every keystroke when no error is
        // showing.
        if (inputLayout.getError() != null) {
            inputLayout.setError(null);
        }
    }
}
