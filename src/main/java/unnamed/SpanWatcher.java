/*
 * Waits for EmojiCompat's load callback and then passes the field to EmojiTextWatcher. The weak
 * reference lets the field be collected if its screen goes first, and get then yields null.
 */
package unnamed;

import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

/** Reprocesses an EditText's emoji once EmojiCompat has loaded (EmojiTextWatcher registers it). */
public final class SpanWatcher extends EmojiCompat.InitCallback {
    public final WeakReference<EditText> editText;

    public SpanWatcher(EditText editText) {
        this.editText = new WeakReference<>(editText);
    }

    @Override
    public void onInitialized() {
        EmojiTextWatcher.processEditText(editText.get(), 1);
    }
}
