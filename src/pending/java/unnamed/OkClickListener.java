package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;

/**
 * OK on the public-messages disclaimer shown before the first reply: the disclaimer is not shown
 * again, and the reply is sent.
 */
public final class OkClickListener implements DialogInterface.OnClickListener {
    public final ChatViolationsDialogFragment fragment;
    public final View view;
    public final int mode;

    public OkClickListener(ChatViolationsDialogFragment fragment, View view, int mode) {
        this.fragment = fragment;
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPreferences.setBooleanPreference(fragment.getContext(), "first_time_replying", false);
        ChatViolationsDialogFragment.sendMessage(fragment, view);
    }
}
