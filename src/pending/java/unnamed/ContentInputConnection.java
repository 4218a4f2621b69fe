/*
 * Wraps an InputConnection so that rich content committed by an input method is offered to a
 * listener first. If the listener declines, the content goes on to the wrapped connection.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentInputConnection extends InputConnectionWrapper {
    public final ContentCommitListener handler;

    public ContentInputConnection(InputConnection inputConnection, ContentCommitListener listener) {
        // false makes the wrapper non-mutable, so its target cannot be replaced later.
        super(inputConnection, false);
        this.handler = listener;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean commitContent(InputContentInfo contentInfo, int flags, Bundle opts) {
        MultiTypeHolderLib metadata = null;
        if (contentInfo != null) {
            // Below API 25, or when contentInfo is null, the listener receives a null holder.
            if (Build.VERSION.SDK_INT >= 25) {
                metadata = new MultiTypeHolderLib(new InputContentInfoWrapper(contentInfo), 6);
            } else {
                metadata = null;
            }
        }
        // If the listener returns true, the call ends as handled and the wrapped connection never
        // sees the content.
        if (this.handler.onCommitContent(metadata, flags, opts)) {
            return true;
        }
        return super.commitContent(contentInfo, flags, opts);
    }
}
