/*
 * Handles taps on the chat profile screen, with the action number fixed at construction choosing
 * the branch, and every branch acting on the same ProfileFragment host. The branches read and
 * change host state directly: the upload flags, the cached report times, the counter, the
 * relationship service and the visible buttons. Name and photo edits go through host menus or
 * dialogs. Report and block open dialogs whose buttons hand off to other listeners, and contact
 * changes write to Firebase. Actions 3, 4 and 6 are also created here for the links inside the
 * report dialog.
 */
package unnamed;

import com.google.firebase.database.ServerValue;

import com.google.firebase.database.FirebaseDatabase;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.ChatContactValue;

import java.util.ArrayList;
import java.util.Collections;

public final class ChatProfileClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values outside 0 to 11 fall to the default, which opens the
     * user gallery like 5.
     */
    public final int action;
    public final ProfileFragment host;

    public ChatProfileClickListener(ProfileFragment profile, int action) {
        this.action = action;
        this.host = profile;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ProfileFragment profile = this.host;
                // Returns silently while a picture or name upload is still running or once the
                // fragment is detached, so a second edit cannot start on top of a pending one.
                if (profile.pictureUploading || profile.nameUploading || profile.getContext() == null) {
                    return;
                }
                // Accounts with a Google provider get a two-entry menu, manual edit or sync from
                // Google, wired to ProfileMenuAction 3 and 4 in the same order as the icons and
                // texts; other accounts go straight to the name dialog.
                if (ProfileFragment.hasGoogleProvider(FirebaseAuth.getInstance().getCurrentUser())) {
                    profile.showActionMenu(R.string.chat_change_name_title,
                            R.drawable.ic_edit_white_24dp,
                            new int[]{R.drawable.ic_edit_white_24dp, R.drawable.ic_baseline_sync_24},
                            new int[]{R.string.chat_change_name, R.string.chat_sync_google_name},
                            new int[]{R.string.chat_change_name_subtitle, R.string.chat_sync_google_name_subtitle},
                            new Runnable[]{new ProfileMenuAction(profile, 3), new ProfileMenuAction(profile, 4)});
                    return;
                }
                profile.showEditNameDialog();
                return;
            }
            case 1: {
                ProfileFragment profile = this.host;
                // Same guard as the name edit, plus a loaded profile user.
                if (profile.pictureUploading || profile.nameUploading || profile.getContext() == null || profile.profileUser == null) {
                    return;
                }
                if (!HttpUtils.isOnline(profile.getContext())) {
                    // Duration 1 is Toast.LENGTH_LONG; the other warning toasts below use it too.
                    Toast.makeText(profile.getContext(), R.string.message_no_internet_connection, 1).show();
                    return;
                }
                // Google accounts choose among upload, sync from Google and changing the Google
                // account photo, mapped to ProfileMenuAction 0, 1 and 2.
                if (ProfileFragment.hasGoogleProvider(FirebaseAuth.getInstance().getCurrentUser())) {
                    profile.showActionMenu(R.string.chat_change_profile_photo_title,
                            R.drawable.ic_photo_camera_white_24dp,
                            new int[]{R.drawable.ic_photo_library_black_24dp, R.drawable.ic_baseline_sync_24, R.drawable.ic_open_in_new_24dp},
                            new int[]{R.string.chat_upload_new_photo, R.string.chat_sync_google_avatar, R.string.chat_change_google_account_photo},
                            new int[]{R.string.chat_upload_new_photo_subtitle, R.string.chat_sync_google_avatar_subtitle, R.string.chat_change_google_account_photo_subtitle},
                            new Runnable[]{new ProfileMenuAction(profile, 0), new ProfileMenuAction(profile, 1), new ProfileMenuAction(profile, 2)});
                    return;
                }
                // Other accounts pick any image type through the system chooser; the picked
                // content returns to the host's onActivityResult under request code 3101, which
                // the host must match.
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                profile.startActivityForResult(Intent.createChooser(intent, profile.getString(R.string.chat_upload_new_photo)), 3101);
                return;
            }
            case 2: {
                ProfileFragment profile = this.host;
                // Assumes the profile is shown as a dialog, since getDialog must be non-null here.
                profile.getDialog().dismiss();
                return;
            }
            case 3: {
                ProfileFragment profile = this.host;
                // Actions 3, 4 and 6 each log an analytics event, then show their document through
                // ColorQuantizer on the host activity.
                Analytics.getInstance().logRawEvent(profile.getContext(), "Show Chat Rules from profile");
                new ColorQuantizer(profile.getActivity()).showChatRules();
                return;
            }
            case 4: {
                ProfileFragment profile = this.host;
                Analytics.getInstance().logRawEvent(profile.getContext(), "Terms and conditions from profile");
                new ColorQuantizer(profile.getActivity()).showTerms();
                return;
            }
            case 5:
                // The default branch does the same as this one.
                ProfileFragment.openUserGallery(this.host);
                return;
            case 6: {
                ProfileFragment profile = this.host;
                Analytics.getInstance().logRawEvent(profile.getContext(), "Privacy policy from profile");
                new ColorQuantizer(profile.getActivity()).showPrivacyPolicy(profile.getActivity());
                return;
            }
            case 7: {
                ProfileFragment profile = this.host;
                Analytics.getInstance().logRawEvent(profile.getContext(), "Report abuse tapped");
                // A locked account cannot report; the toast ends the whole flow.
                if (profile.pendingDismiss) {
                    Toast.makeText(profile.getContext(), profile.getString(R.string.message_account_locked), 1).show();
                    return;
                }
                String cachedFlag = profile.cachedFlag;
                // Recorded report times: a new report is allowed only when the oldest is more than a day old
                reportLimit:
                if (cachedFlag != null) {
                    // An empty string, or one that fails to parse, never reaches the break and
                    // ends at the limit toast, like a recent report; only a null value goes
                    // straight to the dialog.
                    if (!cachedFlag.isEmpty()) {
                        String flagCopy = profile.cachedFlag;
                        try {
                            String[] split = flagCopy.split(" ");
                            ArrayList<Long> arrayList = new ArrayList<>();
                            for (String str : split) {
                                arrayList.add(Long.valueOf(Long.parseLong(str)));
                            }
                            // Example: times "1000 90000000" at now 90000500 give a minimum of
                            // 1000 and an age of 89999500 ms, above 86400000, so the break reaches
                            // the dialog; with now at 86400500 the age is 86399500 and the limit
                            // toast shows.
                            if (Clock2.getInstance().now().getTimeInMillis() - Collections.min(arrayList).longValue() > 86400000L) {
                                break reportLimit;
                            }
                        } catch (Exception e) {
                            CrashReporter.getInstance().recordException(e);
                        }
                    }
                    Toast.makeText(profile.getContext(), profile.getString(R.string.report_abuse_diary_limit_exceeded), 1).show();
                    return;
                }
                // The info layout's three links reuse actions 3, 4 and 6 of this class, and the
                // view is put on the params before createDialog so the created dialog includes it.
                InsetAlertDialog builder = new InsetAlertDialog(profile.getContext(), 0);
                View inflate = profile.getActivity().getLayoutInflater().inflate(R.layout.report_abuse_information_layout, null);
                DialogParams params = (DialogParams) builder.params;
                params.view = inflate;
                ((TextView) inflate.findViewById(R.id.chat_rules_text_button)).setOnClickListener(new ChatProfileClickListener(profile, 3));
                ((TextView) inflate.findViewById(R.id.terms_and_conditions_text_button)).setOnClickListener(new ChatProfileClickListener(profile, 4));
                ((TextView) inflate.findViewById(R.id.privacy_policy_text_button)).setOnClickListener(new ChatProfileClickListener(profile, 6));
                // The neutral button, labelled next, continues the report in
                // ProfileDialogClickListener action 2; the positive slot carries the cancel label
                // and only dismisses.
                builder.setNeutralButton(profile.getString(R.string.next), new ProfileDialogClickListener(profile, 2));
                builder.setPositiveButtonText(profile.getString(R.string.action_snackbar_cancel), new DismissClickListener2(14));
                params.cancelable = true;
                AlertDialog create2 = builder.createDialog();
                create2.setTitle(R.string.report);
                create2.show();
                return;
            }
            case 8: {
                ProfileFragment profile = this.host;
                Analytics.getInstance().logRawEvent(profile.getContext(), "Block user tapped");
                // Same locked-account check as reporting.
                if (profile.pendingDismiss) {
                    Toast.makeText(profile.getContext(), profile.getString(R.string.message_account_locked), 1).show();
                    return;
                } else if (profile.counter != null && Integer.parseInt(profile.counter) >= 100) {
                    InsetAlertDialog builder2 = new InsetAlertDialog(profile.getContext(), 0);
                    String message = profile.getString(R.string.block_user_limit_reached, 100);
                    DialogParams limitParams = (DialogParams) builder2.params;
                    limitParams.message = message;
                    builder2.setNeutralButton(profile.getString(R.string.ok), new DismissClickListener2(13));
                    limitParams.cancelable = true;
                    builder2.show();
                    return;
                } else {
                    InsetAlertDialog builder3 = new InsetAlertDialog(profile.getContext(), 0);
                    String title = profile.getString(R.string.block_user_title);
                    DialogParams params2 = (DialogParams) builder3.params;
                    params2.title = title;
                    // The confirmation names the user with the text shown in nameView; yes leads
                    // to ProfileDialogClickListener action 1, no only dismisses.
                    params2.message = profile.getString(R.string.block_user_confirm_message, profile.nameView.getText());
                    builder3.setNeutralButton(profile.getString(R.string.yes), new ProfileDialogClickListener(profile, 1));
                    builder3.setPositiveButtonText(profile.getString(R.string.no), new DismissClickListener2(12));
                    params2.cancelable = true;
                    builder3.show();
                    return;
                }
            }
            case 9: {
                ProfileFragment profile = this.host;
                Analytics.getInstance().logRawEvent(profile.getContext(), "Unblock user tapped");
                // The preference counts as true when never set.
                if (AppPreferences.getBooleanPreference(profile.getContext(), "block_feature_enabled", true)) {
                    // The flag is set before the unblock call starts, and the buttons swap at once
                    // without waiting for that call.
                    AppPreferences.setBlockUnblockRequested(profile.getContext(), true);
                    new LifecycleHelper().unblockUser(profile.viewerEmail, profile.profileUser.getEmail());
                    profile.blockUserButton.setVisibility(View.VISIBLE);
                    profile.unblockUserButton.setVisibility(View.GONE);
                    return;
                }
                Toast.makeText(profile.getContext(), profile.getString(R.string.feature_unavailable), 1).show();
                return;
            }
            case 10: {
                ProfileFragment profile = this.host;
                Analytics.getInstance().logRawEvent(profile.getContext(), "Add to contacts tapped");
                if (!HttpUtils.isOnline(profile.getContext())) {
                    Toast.makeText(profile.getContext(), R.string.message_no_internet_connection, 1).show();
                    return;
                }
                // profileUser must be non-null here to build the contact entry.
                ChatContactValue chatContactValue = new ChatContactValue(profile.profileUser.getEmail(), profile.profileUser.getName(), profile.profileUser.getUserId(), profile.profileUser.getPhotoUrl());
                ChatContacts chatContacts = profile.relationshipService;
                String viewerEmail = profile.viewerEmail;
                // getClass only checks for null, so a missing relationship service fails before
                // any write.
                chatContacts.getClass();
                // The database and reference are fetched again on each tap and stored on the
                // service.
                chatContacts.visitorRef = (chatContacts.database = FirebaseDatabase.getInstance()).getReference("chatContacts");
                String replace = chatContactValue.getEmail().replace(".", ",");
                String replace2 = viewerEmail.replace(".", ",");
                // ServerValue.TIMESTAMP lets the server fill in its own write time instead of the
                // device clock.
                chatContactValue.setTime(ServerValue.TIMESTAMP);
                // The local cache and the contact buttons change at once, before the write to
                // chatContacts/viewer/contact completes.
                ChatContacts.addCachedContact(viewerEmail, chatContactValue.getEmail());
                chatContacts.visitorRef.child(replace2).child(replace).setValue(chatContactValue);
                profile.updateContactButtons(true);
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(profile.getContext(), profile.getString(R.string.user_added_to_contact_list), 0).show();
                return;
            }
            case 11: {
                ProfileFragment profile = this.host;
                Analytics.getInstance().logRawEvent(profile.getContext(), "Remove from contacts tapped");
                if (!HttpUtils.isOnline(profile.getContext())) {
                    Toast.makeText(profile.getContext(), R.string.message_no_internet_connection, 1).show();
                    return;
                }
                // Nothing is written here; yes passes this entry to OkClickListener action 1, and
                // no only dismisses.
                ChatContactValue chatContactValue2 = new ChatContactValue(profile.profileUser.getEmail(), profile.profileUser.getName(), profile.profileUser.getUserId(), profile.profileUser.getPhotoUrl());
                InsetAlertDialog builder4 = new InsetAlertDialog(profile.getContext(), 0);
                String message = profile.getString(R.string.confirm_clear_unread_messages);
                ((DialogParams) builder4.params).message = message;
                builder4.setNeutralButton(profile.getString(R.string.yes), new OkClickListener(profile, chatContactValue2, 1));
                builder4.setPositiveButtonText(profile.getString(R.string.no), new DismissClickListener2(11));
                builder4.show();
                return;
            }
            default:
                ProfileFragment.openUserGallery(this.host);
                return;
        }
    }
}
