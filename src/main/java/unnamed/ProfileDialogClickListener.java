/*
 * Handles a button click in the profile screen's dialogs. The mode fixed at construction chooses
 * the action. Mode 0 logs an analytics event and opens an external account page where the picture
 * is changed. Mode 1 blocks the shown user through the host fragment's lifecycle helper and swaps
 * the block and unblock buttons. Any other mode builds and shows a report-abuse dialog. Every
 * branch reads its context, strings and user data from the host ProfileFragment at click time.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.MyBlockValue;
import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the onClick branch: 0 for the picture change, 1 for blocking, and any other value
     * for the report dialog.
     */
    public final int mode;
    public final ProfileFragment host;

    public ProfileDialogClickListener(ProfileFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ProfileFragment profileFragment;
        ProfileFragment blockingFragment;
        ProfileFragment pictureFragment;
        switch (this.mode) {
            case 0:
                Analytics.getInstance().logRawEvent(this.host.getContext(), "Change profile picture");
                pictureFragment = this.host;
                AppSettingsOpener.openUrl(pictureFragment.getContext(), "https://myaccount.google.com/personal-info");
                // Only this branch dismisses dialogInterface here; the block and report branches
                // return without doing so.
                dialogInterface.dismiss();
                return;

            case 1:
                Analytics.getInstance().logRawEvent(this.host.getContext(), "Block User");
                blockingFragment = this.host;
                // The preference defaults to true when it was never written; when it is false, a
                // long toast is shown and nothing is blocked or changed.
                if (!AppPreferences.getBooleanPreference(blockingFragment.getContext(), "block_feature_enabled", true)) {
                    Toast.makeText(blockingFragment.getContext(), blockingFragment.getString(R.string.feature_unavailable), 1).show();
                    return;
                }
                // Both values are built with the same argument order: the viewer's from fields
                // cached on the fragment, and the blocked user's from profileUser.
                MyBlockValue viewerValue = new MyBlockValue(blockingFragment.viewerEmail, blockingFragment.extraText, blockingFragment.cachedState, blockingFragment.cachedValue);
                MyBlockValue profileValue = new MyBlockValue(blockingFragment.profileUser.getEmail(), blockingFragment.profileUser.getName(), blockingFragment.profileUser.getUserId(), blockingFragment.profileUser.getPhotoUrl());
                AppPreferences.setBlockUnblockRequested(blockingFragment.getContext(), true);
                blockingFragment.lifecycleHelper.update(viewerValue, profileValue);
                // GONE (8) and VISIBLE (0) swap the two buttons, so the screen shows the unblock
                // action next.
                blockingFragment.blockUserButton.setVisibility(8);
                blockingFragment.unblockUserButton.setVisibility(0);
                return;

            default:
                profileFragment = this.host;
                InsetAlertDialog insetAlertDialog = new InsetAlertDialog(profileFragment.getContext(), 0);
                LayoutInflater layoutInflater = profileFragment.getActivity().getLayoutInflater();
                TextView textView = null;
                View reportLayout = layoutInflater.inflate(R.layout.report_abuse_classic_layout, null);
                View messageContent = reportLayout.findViewById(R.id.message_content_report);
                CircleImageView circleImageView = null;
                // The message preview may be missing from the layout; then circleImageView and
                // textView stay null, and the avatar and text steps below are skipped.
                if (messageContent != null) {
                    circleImageView = (CircleImageView) messageContent.findViewById(R.id.messengerImageView);
                    TextView messageTextView = (TextView) messageContent.findViewById(R.id.messageTextView);
                    View replyMessage = messageContent.findViewById(R.id.reply_message);
                    View translateToggle = messageContent.findViewById(R.id.translate_toggle);
                    View adminManageMessage = messageContent.findViewById(R.id.admin_manage_message);
                    View actionButtonsContainer = messageContent.findViewById(R.id.action_buttons_container);
                    // The preview reuses a chat message view, so its reply, translate,
                    // admin-manage and action-button controls are hidden, each only if present.
                    if (replyMessage != null) {
                        replyMessage.setVisibility(8);
                    }
                    if (translateToggle != null) {
                        translateToggle.setVisibility(8);
                    }
                    if (adminManageMessage != null) {
                        adminManageMessage.setVisibility(8);
                    }
                    if (actionButtonsContainer != null) {
                        actionButtonsContainer.setVisibility(8);
                    }
                    textView = messageTextView;
                }
                EditText editText = (EditText) reportLayout.findViewById(R.id.reportMessageEditText);
                editText.requestFocus();
                // The first time the report dialog is shown its parts fade in one after another.
                if (AppPreferences.getBooleanPreference(profileFragment.getContext(), "first_time_reporting_abuse", true)) {
                    LinearLayout titleContainer = (LinearLayout) reportLayout.findViewById(R.id.report_abuse_title_container);
                    LinearLayout sendReportContainer = (LinearLayout) reportLayout.findViewById(R.id.linearLayoutSendChatReport);
                    titleContainer.setAlpha(0.0f);
                    messageContent.setAlpha(0.0f);
                    sendReportContainer.setAlpha(0.0f);
                    // Delays count from now: the title fades in over 1 s from 100 ms, the preview
                    // over 0.3 s from 2000 ms, and the send area over 1 s from 4000 ms, so they
                    // finish at 1.1 s, 2.3 s and 5 s.
                    titleContainer.animate().alpha(1.0f).setStartDelay(100L).setDuration(1000L);
                    messageContent.animate().alpha(1.0f).setStartDelay(2000L).setDuration(300L);
                    sendReportContainer.animate().alpha(1.0f).setStartDelay(4000L).setDuration(1000L);
                    // Cleared right after the fades are scheduled, so later report dialogs appear
                    // at once even if this one is cancelled.
                    AppPreferences.setBooleanPreference(profileFragment.getContext(), "first_time_reporting_abuse", false);
                }
                if (circleImageView != null) {
                    RequestBuilder requestBuilder = Glide.with(profileFragment.getContext()).asDrawable();
                    // Every occurrence of s96 in the URL becomes s300 to request a larger image; a
                    // null photo URL loads the empty string, and profile_avatar is set as the
                    // placeholder.
                    String photoUrl = profileFragment.profileUser.getPhotoUrl() != null ? profileFragment.profileUser.getPhotoUrl().replace("s96", "s300") : "";
                    requestBuilder = requestBuilder.load(photoUrl);
                    ((RequestBuilder) ((RequestBuilder) requestBuilder.placeholder(R.drawable.profile_avatar)).centerCrop()).into(circleImageView);
                }
                if (textView != null) {
                    // Stored as a Spannable buffer, so spans on the formatted message can be
                    // changed afterwards.
                    textView.setText(profileFragment.profileUser.getClassicFormattedMessage(profileFragment.getContext()), TextView.BufferType.SPANNABLE);
                }
                DialogParams alertParams = (DialogParams) insetAlertDialog.params;
                alertParams.view = reportLayout;
                // Send sits in the neutral slot and Cancel in the positive slot, each with a
                // DismissClickListener2; Send's handler is replaced after show.
                insetAlertDialog.setNeutralButton(profileFragment.getString(R.string.send_button), new DismissClickListener2(15));
                insetAlertDialog.setPositiveButtonText(profileFragment.getString(R.string.action_snackbar_cancel), new DismissClickListener2(16));
                alertParams.cancelable = true;
                AlertDialog dialog = insetAlertDialog.create();
                dialog.show();
                // getButton only returns views after show(), so this must follow dialog.show().
                // The Send text went to the neutral slot (-3), where InsetAlertDialog puts it.
                View sendButton = dialog.getButton(-3);
                sendButton.setEnabled(false);
                // Setting the button's own click listener replaces the dialog's built-in handler,
                // so the dialog no longer closes by itself on Send. ClickHandler3, given the
                // fragment, text box, layout and dialog, handles the tap.
                sendButton.setOnClickListener(new ClickHandler3(profileFragment, editText, reportLayout, dialog));
                // Send starts disabled; TextWatcherEnabler holds the button and reacts to each
                // change of the report text.
                editText.addTextChangedListener(new TextWatcherEnabler(sendButton, 4));
                return;

        }
    }
}
