/*
 * A single dialog-button handler whose two constructors match its two modes. The fragment-and-view
 * form serves the disclaimer. The profile-and-contact form serves removing a contact. onClick
 * branches only on mode, so mode 1 needs the profile constructor and every other mode needs the
 * fragment one.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import android.widget.Toast;

import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.ChatContactValue;
import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;

/**
 * Mode 0: OK on the public-messages disclaimer shown before the first reply: the disclaimer is not
 * shown again, and the reply is sent. Mode 1: yes on the profile's "remove from contacts" question.
 */
public final class OkClickListener implements DialogInterface.OnClickListener {
    public final ChatViolationsDialogFragment fragment;
    public final View view;
    public final int mode;
    public ProfileFragment profile;
    public ChatContactValue contact;

    public OkClickListener(ChatViolationsDialogFragment fragment, View view, int mode) {
        this.fragment = fragment;
        this.view = view;
        this.mode = mode;
    }

    public OkClickListener(ProfileFragment profile, ChatContactValue contact, int mode) {
        this.fragment = null;
        this.view = null;
        this.mode = mode;
        this.profile = profile;
        this.contact = contact;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Removal deletes the database entry, drops the cached copy and switches the profile's
        // buttons to the non-contact state. The database delete is not awaited, so the toast can
        // appear before it completes.
        if (mode == 1) {
            // The contact was stored under chatContacts/viewer/contact, emails with ',' for '.'.
            FirebaseDatabase.getInstance().getReference("chatContacts").child(profile.viewerEmail.replace(".", ","))
                    .child(contact.getEmail().replace(".", ",")).removeValue();
            ChatContacts.removeCachedContact(profile.viewerEmail, contact.getEmail());
            profile.updateContactButtons(false);
            Toast.makeText(profile.getContext(), profile.getString(R.string.user_removed_from_contact_list), Toast.LENGTH_SHORT).show();
            return;
        }
        // Any mode other than 1 comes here. The flag is cleared before sending, so the disclaimer
        // stays off even if the send fails.
        AppPreferences.setBooleanPreference(fragment.getContext(), "first_time_replying", false);
        ChatViolationsDialogFragment.sendMessage(fragment, view);
    }
}
