/*
 * Wraps an EditText's InputConnection to add emoji support. When EmojiCompat is loaded, the
 * constructor publishes the emoji metadata version and a replaceAll=false flag in the EditorInfo
 * extras. Both delete overrides first let InputConnectionDelegate handle the deletion against the
 * EditText's editable text. They fall back to the wrapped connection only when the delegate
 * declines.
 */
package unnamed;


import androidx.emoji2.text.EmojiCompat;
import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import java.nio.ByteBuffer;

public final class EmojiInputConnection extends InputConnectionWrapper {
    public final EditText editText;
    public final InputConnectionDelegate inputHelper = new InputConnectionDelegate(14);

    public EmojiInputConnection(EditText editText, InputConnection inputConnection, EditorInfo editorInfo) {
        // With mutable set to false, the wrapped connection cannot later be swapped through
        // setTarget.
        super(inputConnection, false);
        this.editText = editText;
        if (EmojiCompat.isConfigured()) {
            EmojiCompat emojiManager = EmojiCompat.get();
            // Extras are written only when EmojiCompat reports load state 1 and an EditorInfo was
            // supplied; otherwise the editor info is left untouched.
            if (emojiManager.getLoadState() == 1 && editorInfo != null) {
                final Bundle bundle;
                // Creates the extras bundle on demand so the puts below never write into a null
                // bundle.
                if (editorInfo.extras == null) {
                    editorInfo.extras = new Bundle();
                }
                final EmojiCompatHelper compatHelper = emojiManager.compatHelper;
                final Bundle extras = editorInfo.extras;
                final FlatTable metadataList = (EmojiMetadataList) ((MetadataRepository) compatHelper.metadataRepo).metadataList;
                // Version field of the metadata table, 0 when absent
                int offset = metadataList.fieldOffset(4);
                extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion", (offset != 0) ? ((ByteBuffer) metadataList.buffer).getInt(offset + metadataList.tableOffset) : 0);
                bundle = editorInfo.extras;
                compatHelper.manager.getClass();
                bundle.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
            }
        }
    }

    @Override
    public final boolean deleteSurroundingText(final int i, final int i2) {
        Editable editableText = this.editText.getEditableText();
        this.inputHelper.getClass();
        // The last argument false measures lengths in UTF-16 units; super is called only if the
        // delegate returns false.
        return InputConnectionDelegate.handleDeleteSurroundingText(this, editableText, i, i2, false) || super.deleteSurroundingText(i, i2);
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(final int i, final int i2) {
        Editable editableText = this.editText.getEditableText();
        this.inputHelper.getClass();
        // Same flow as above, but true makes the delegate count before and after lengths in code
        // points.
        return InputConnectionDelegate.handleDeleteSurroundingText(this, editableText, i, i2, true) || super.deleteSurroundingTextInCodePoints(i, i2);
    }
}
