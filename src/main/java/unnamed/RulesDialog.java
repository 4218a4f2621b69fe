package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.talnotor.iss_free.R;

/** Shows the chat rules. */
public final class RulesDialog {
    private final Activity activity;

    public RulesDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.chat_rules_title)
                .setMessage(R.string.settings_chat_rules_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
