package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.talnotor.iss_free.fragments.ChatFragment;

/** The chat's send button is enabled (and fully opaque) only while the input holds some text. */
public class MessageTextWatcher implements TextWatcher {
    public final ChatFragment fragment;

    public MessageTextWatcher(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (fragment.sendButton == null) {
            return;
        }
        // A picked photo can be sent without text.
        boolean hasText = s.toString().trim().length() > 0 || fragment.pendingImageUri != null;
        fragment.sendButton.setEnabled(hasText);
        fragment.sendButton.setAlpha(hasText ? 1.0f : 0.5f);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
