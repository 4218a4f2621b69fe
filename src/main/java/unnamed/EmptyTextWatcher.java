/*
 * TextWatcher adapter with empty callbacks, so subclasses override only what they need;
 * onTextChanged is final, so subclasses cannot react to in-progress edits.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class EmptyTextWatcher implements TextWatcher {
    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
