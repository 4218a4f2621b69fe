package unnamed;

import android.os.Bundle;
import android.view.View;

import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.fragments.ChatFragment;

/** An admin's "manage" on a message: opens ManageMessageFragment for it. */
public class ManageMessageClickListener implements View.OnClickListener {
    public final ChatFragment fragment;
    public final FriendlyMessage message;

    public ManageMessageClickListener(ChatFragment fragment, FriendlyMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.isAdded()) {
            return;
        }
        ManageMessageFragment manageMessageFragment = new ManageMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("message", message);
        manageMessageFragment.setArguments(bundle);
        manageMessageFragment.show(fragment.getChildFragmentManager(), "manageMessageDialogFragment");
    }
}
