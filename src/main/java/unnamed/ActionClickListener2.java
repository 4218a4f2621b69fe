/*
 * Carries out the action for a dialog button press using fields and helpers of the screen passed
 * in as target. Depending on the branch, it writes one-off preference flags, or deletes the image
 * shown in a full-screen pager along with its database entry and thumbnail. Other branches start
 * an account search for a message sender, reopen a notifications-only permission checklist,
 * unblock every listed user, or wipe the signed-in user's unread-message node. Both fields are set
 * once in the constructor, so an instance always performs the same action.
 */
package unnamed;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.entity.MyBlockValue;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.fragments.ShowBlockedUsersDialogFragment;
import com.talnotor.iss_free.fragments.UnreadMessagesFragment;

import java.util.Locale;

/**
 * One dialog click listener shared by several screens; tag selects the action, and target must be
 * the type that branch casts it to, or onClick throws ClassCastException. The tags nothing in the
 * app starts (3, and the Cast tracks chooser) are in ActionClickListener2Lib.
 */
public final class ActionClickListener2 implements DialogInterface.OnClickListener {
    public final Object target;
    public final int tag;

    public ActionClickListener2(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // There is no default branch, so a tag with no case here, such as 3, returns without doing
        // anything and without dismissing the dialog.
        switch (this.tag) {
            case 0:
                ChatFragment fragment = (ChatFragment) this.target;
                // Remembers, per user email, that the reported-account warning has been shown;
                // this branch also dismisses the clicked dialog itself.
                AppPreferences.setAccountReportedWarningShown(fragment.getContext(), fragment.userEmail, true);
                dialog.dismiss();
                return;
            case 1:
                // The first-time chat sign-in flag is cleared before anything else, so it stays
                // cleared even when no callback is attached and the method returns early.
                AppPreferences.setBooleanPreference((FragmentActivity) ((ColorQuantizer) this.target).activity, "first_time_sign_in_chat", false);
                EventCallbackHandler eventCallbackHandler = (EventCallbackHandler) ((ColorQuantizer) this.target).callback;
                if (eventCallbackHandler == null) {
                    return;
                }
                ((ChatFragment) eventCallbackHandler.target).startSignInFlow("disclaimer");
                return;
            case 2:
                FullScreenImageActivity imageActivity = (FullScreenImageActivity) this.target;
                int currentItem = imageActivity.imagePager.getCurrentItem();
                // Guards against a pager position outside the URL list, for example an empty list
                // with getCurrentItem returning 0; the key list is read at the same index, so it
                // must be at least as long.
                if (currentItem < 0 || currentItem >= imageActivity.imageUrls.size()) {
                    return;
                }
                String imageUrl = (String) imageActivity.imageUrls.get(currentItem);
                String imageKey = (String) imageActivity.imageKeys.get(currentItem);

                StorageReference imageRef;
                try {
                    imageRef = FirebaseStorage.getInstance().getReferenceFromUrl(imageUrl);
                } catch (IllegalArgumentException e) {
                    AppHelpers.logWarningWithError("Invalid image URL, cannot delete: " + imageKey, e);
                    return;
                }

                DatabaseReference imageRef2 = FirebaseDatabase.getInstance()
                        .getReference("user_images")
                        .child(imageActivity.ownerEmailKey)
                        .child(imageKey);

                OrderConstraints3 orderConstraints3 = new OrderConstraints3(
                        imageActivity, imageRef, imageRef2, currentItem, 1);

                // Resolve the thumbnail reference from the file name.
                String fileName = imageRef.getName();
                StorageReference thumbRef = imageRef.getParent();
                String thumbName = null;
                // Only original files get a thumbnail name. The extension check ignores case, but
                // the name keeps its original spelling: "a.JPG" gives "thumb_a.JPG", and
                // "clip.mp4" gives "thumb_clip.jpg" after four characters are cut. Names already
                // starting with thumb_, or with any other extension, get none.
                if (fileName != null && !fileName.startsWith("thumb_")) {
                    String lower = fileName.toLowerCase(Locale.ROOT);
                    if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
                        thumbName = "thumb_" + fileName;
                    } else if (lower.endsWith(".mp4")) {
                        String nameWithoutExt =
                                fileName.substring(0, fileName.length() - 4);
                        thumbName = "thumb_" + nameWithoutExt + ".jpg";
                    }
                }
                // Null when no thumbnail name applies or the image reference has no parent; that
                // null is handed on to the completion listener.
                StorageReference thumbRef2 = (thumbName == null || thumbRef == null)
                        ? null
                        : thumbRef.child(thumbName);

                // Read the database entry, then continue in the completion listener.
                imageRef2.get().addOnCompleteListener(new DeleteThumbnailListener(orderConstraints3, thumbRef2, imageKey, 0));
                return;
            case 4:
                ManageMessageFragment.searchDeviceAccounts(
                        (ManageMessageFragment) this.target,
                        ((ManageMessageFragment) this.target).message.getName(),
                        ((ManageMessageFragment) this.target).message.getEmail(),
                        0);
                return;
            case 5:
                ((OrbitManager) this.target).cameraLocked = false;
                PermissionChecklist permissionChecklist = ((MainActivity)((OrbitManager) this.target).activity).permissionChecklist;
                permissionChecklist.listener = new MenuCallback(which, 13, this);
                permissionChecklist.notificationsOnly = true;
                permissionChecklist.showCheckListDialog(true);
                return;
            case 6:
                ShowBlockedUsersDialogFragment showBlockedUsersDialogFragment = (ShowBlockedUsersDialogFragment) this.target;
                // The unblock-requested flag is set once before the loop; each listed user then
                // gets its own unblockUser call on behalf of the last account logged in on this
                // device.
                AppPreferences.setBlockUnblockRequested(showBlockedUsersDialogFragment.requireContext(), true);
                for (int index = 0; index < showBlockedUsersDialogFragment.blockedUsersAdapter.getItemCount(); index++) {
                    MyBlockValue myBlockValue = (MyBlockValue) showBlockedUsersDialogFragment.blockedUsersAdapter.items.get(index);
                    showBlockedUsersDialogFragment.viewModel.unblockUser(
                            AppPreferences.getLastLoginOnDevice(showBlockedUsersDialogFragment.requireContext()),
                            myBlockValue.getEmail());
                }
                return;
            case 7:
                UnreadMessagesFragment unreadMessagesFragment = (UnreadMessagesFragment) this.target;
                FirebaseUser backendUser = unreadMessagesFragment.currentUser;
                String userEmail = backendUser != null
                        ? backendUser.getEmail()
                        : null;
                MessageStore unreadStore = unreadMessagesFragment.messageRepository;
                if (unreadStore != null) {
                    if (userEmail != null && !userEmail.trim().isEmpty()) {
                        String unreadSafeKey = userEmail.trim().replace(".", ",");

                        FirebaseDatabase db = FirebaseDatabase.getInstance();
                        unreadStore.database = db;

                        DatabaseReference unreadNode = db.getReference("unread-messages2/" + unreadSafeKey);
                        // Writing null deletes the whole node; the local list is cleared and the
                        // dialog dismissed at once, without waiting for the write to finish.
                        unreadNode.setValue(null);

                        unreadMessagesFragment.readMessages.clear();
                        Dialog dialog2 = unreadMessagesFragment.getDialog();
                        if (dialog2 != null) {
                            dialog2.dismiss();
                        }
                        return;
                    } else {
                        // A blank email would make the path "unread-messages2/", so the delete is
                        // skipped and control falls through to the toast.
                        IssLiveUtils.logDebug(MessageStore.TAG,
                                "deleteMessages aborted: empty email (would wipe unread root)");
                    }
                }
                // Reached when there is no repository or no usable email; the toast appears only
                // while the fragment still has a context.
                if (unreadMessagesFragment.getContext() != null) {
                    Toast.makeText(unreadMessagesFragment.getContext(),
                            R.string.chat_action_requires_signed_in_email,
                            Toast.LENGTH_LONG).show();
                }
                return;
            case 8:
                // Clears the first-time video download flag; the dialog is not dismissed here.
                AppPreferences.setBooleanPreference(((VideoStreamFragment) this.target).getContext(), "first_time_downloading_video", false);
                return;
        }
    }
}
