/*
 * Click listener for one card of the chat translator picker dialog. It hands the chosen translator
 * id to MiscUtils.selectChatTranslator together with the callback and the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** A card of the chat translator picker: kind 0 picks OpenAI, kind 1 Google. */
public final class ClickListener2 implements View.OnClickListener {
    public final Context context;
    public final TaskRunnable callback;
    public final AlertDialog dialog;
    public final int kind;

    public ClickListener2(Context context, TaskRunnable callback, AlertDialog dialog, int kind) {
        this.context = context;
        this.callback = callback;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 selects "google", so kind 1 and every unexpected value pick the
        // same translator.
        MiscUtils.selectChatTranslator(context, kind == 0 ? "openai" : "google", callback, dialog);
    }
}
