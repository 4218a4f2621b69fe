package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.talnotor.iss_free.R;

/**
 * Notice dialog with a "don't show again" box. A ticked box stores true under the given key in
 * the "CheckItem" preferences, which callers read before showing the notice again.
 */
public final class BillingLogger {
    public final int kind;
    public final boolean cancelable;
    public DialogInterface.OnClickListener dialogOpener;

    public BillingLogger(int kind, boolean cancelable) {
        this.kind = kind;
        this.cancelable = cancelable;
    }

    public void showDialog(Context context, String title, String message, String prefKey) {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setText(R.string.dont_show_again);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(checkBox)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (checkBox.isChecked()) {
                        context.getSharedPreferences("CheckItem", 0).edit().putBoolean(prefKey, true).apply();
                    }
                    if (dialogOpener != null) {
                        dialogOpener.onClick(dialog, which);
                    }
                });
        builder.show();
    }
}
