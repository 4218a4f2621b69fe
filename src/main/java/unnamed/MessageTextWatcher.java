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
        fragment.updateSendButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
