/*
 * Runs EmojiCompat emoji processing over text typed into an EditText. onTextChanged processes only
 * the range that changed, and only once EmojiCompat has loaded. While loading hasn't finished, it
 * registers a single SpanWatcher as the init callback instead. processEditText reprocesses the
 * whole text and puts the selection back. The enabled, maxCount and flags fields are read on every
 * change, so a new value takes effect at the next edit.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EmojiTextWatcher implements TextWatcher {

    /**
     * Passed as the max emoji count of EmojiCompat.process on each change; the default sets no
     * practical limit.
     */
    public int maxCount = Integer.MAX_VALUE;

    /**
     * Passed as the replace-strategy argument of EmojiCompat.process on each change.
     */
    public int flags = 0;

    public final EditText editText;
    public final boolean spanEnabled;
    public boolean enabled;

    /**
     * Created the first time it is needed and then reused, so repeated edits during loading
     * register the same callback object.
     */
    public SpanWatcher delegate;

    public EmojiTextWatcher(EditText editText, boolean spanEnabled) {
        this.editText = editText;
        this.spanEnabled = spanEnabled;
        enabled = true;
    }


    /**
     * Reprocesses the whole text of the given EditText when reason is 1, keeping its selection.
     *
     * @param editText editText to process
     * @param reason   processing reason
     */
    public static void processEditText(EditText editText, int reason) {
        if (reason == 1 && editText != null
                && editText.isAttachedToWindow()) {
            final Editable editable = editText.getEditableText();
            final int selectionStart = Selection.getSelectionStart(editable);
            final int selectionEnd = Selection.getSelectionEnd(editable);
            final EmojiCompat emojiManager = EmojiCompat.get();
            final int end = (editable == null) ? 0 : editable.length();
            emojiManager.process(
                    editable,
                    0 /*start*/,
                    end,
                    Integer.MAX_VALUE,
                    0);

            // Selection getters return -1 when there is no selection, so only non-negative ends
            // are restored; with just one valid end the cursor collapses there.
            if (selectionStart >= 0 && selectionEnd >= 0) {
                // restore selection after emoji processing
                Selection.setSelection(editable, selectionStart, selectionEnd);
            } else if (selectionStart >= 0) {
                Selection.setSelection(editable, selectionStart);
            } else if (selectionEnd >= 0) {
                Selection.setSelection(editable, selectionEnd);
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Skipped in the layout editor, when disabled, or when spans are off and EmojiCompat is
        // not ready.
        if (editText.isInEditMode()
                || !enabled
                || (!spanEnabled && !EmojiCompat.isConfigured())) {
            return;
        }

        // Deletions are skipped; for other edits only the inserted range is processed. For
        // example, typing two characters at offset 5 gives start 5 and count 2, so positions 5 to
        // 7.
        if (before <= count && charSequence instanceof Spannable) {
            switch (EmojiCompat.get().getLoadState()) {
                // LOAD_STATE_SUCCEEDED: process the range right away.
                case 1:
                    final int newStart = start;
                    final int newEnd = start + count;
                    final EmojiCompat emojiManager = EmojiCompat.get();
                    emojiManager.process(
                            (Spannable) charSequence, newStart, newEnd, maxCount, flags);
                    break;
                // LOAD_STATE_LOADING or LOAD_STATE_DEFAULT: wait for init through the SpanWatcher.
                // LOAD_STATE_FAILED matches no case and does nothing.
                case 0:
                case 3:
                    final EmojiCompat manager = EmojiCompat.get();
                    if (delegate == null) {
                        delegate = new SpanWatcher(editText);
                    }
                    manager.registerInitCallback(delegate);
                    break;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

}
