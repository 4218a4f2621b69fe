/*
 * Maps kind to a style name and passes it to AppUtilities.applyChatStyle, together with the
 * callback and the dialog. What the saving does with the dialog is left to that method.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** A card of the chat style picker: kind 0 picks the classic style, kind 1 the new one. */
public final class ChatStyleClickListener implements View.OnClickListener {
    public final Context context;
    public final ChatStyleCallback onApplied;
    public final AlertDialog dialog;
    public final int kind;

    public ChatStyleClickListener(Context context, ChatStyleCallback onApplied, AlertDialog dialog, int kind) {
        this.context = context;
        this.onApplied = onApplied;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Only kind 0 gives "classic". Any other value, not just 1, gives "new".
        AppUtilities.applyChatStyle(context, kind == 0 ? "classic" : "new", onApplied, dialog);
    }
}
