/*
 * Runs one row of the profile menus, chosen by action. Rows 1 and 4 copy the photo or name from
 * the Google sign-in of the current user. Row 0 starts an image pick whose result comes back to
 * the fragment, and rows 2 and 3 hand off to a browser or a dialog.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserInfo;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.FriendlyMessage;

/**
 * The rows of the profile's "change photo" and "change name" menus (ChatProfileClickListener):
 * 0 upload a new photo, 1 use the Google account's photo, 2 change the photo on the Google
 * account, 3 type a new name, 4 use the Google account's name.
 */
public final class ProfileMenuAction implements Runnable {
    public final ProfileFragment profile;
    public final int action;

    public ProfileMenuAction(ProfileFragment profile, int action) {
        this.profile = profile;
        this.action = action;
    }

    @Override
    public void run() {
        // A null context means the fragment is no longer attached, so nothing is started.
        if (profile.getContext() == null) {
            return;
        }
        // google is null when nobody is signed in or the user has no Google sign-in, and then rows
        // 1 and 4 do nothing.
        UserInfo google = ProfileFragment.googleProvider(FirebaseAuth.getInstance().getCurrentUser());
        switch (action) {
            case 0: {
                // Request code 3101 is the picked image that onActivityResult crops and uploads.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                profile.startActivityForResult(Intent.createChooser(intent, profile.getString(R.string.chat_upload_new_photo)), 3101);
                return;
            }
            case 1:
                // No photo URL means the row is silently ignored, and the current photo stays.
                if (google != null && google.getPhotoUrl() != null) {
                    ProfileFragment.updatePhotoUrl(profile, google.getPhotoUrl().toString());
                }
                return;
            case 2:
                profile.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://myaccount.google.com/personal-info")));
                return;
            case 3:
                profile.showEditNameDialog();
                return;
            default: {
                // Every action other than 0 to 3, not only 4, ends up on this name path.
                String name = google == null ? null : google.getDisplayName();
                // The name is checked after trimming, so a name made only of spaces is rejected,
                // for example "   " becomes "".
                if (name == null || FriendlyMessage.isInvalidDisplayName(name.trim())) {
                    return;
                }
                // The same save path as the name dialog (ClickHandler3 kind 1).
                profile.setNameUploading(true);
                // The fragment is marked as uploading before the work goes to the background, so
                // the UI shows progress before the save can finish.
                Clock3 nameUpdate = new Clock3(profile, name.trim(), false, 27);
                BackgroundExecutor.execute(new TaskRunnable3(14, name.trim(), nameUpdate));
                return;
            }
        }
    }
}
