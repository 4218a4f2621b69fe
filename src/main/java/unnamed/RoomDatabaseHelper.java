package unnamed;

import android.widget.Toast;

import com.talnotor.iss_free.R;

/**
 * One class for several of the app's small callbacks; kind selects the role. Kind 11: the profile's
 * avatar upload result (target is the ProfileFragment).
 */
public final class RoomDatabaseHelper implements AvatarUploadTask.Callback {
    public final Object target;
    public final int kind;

    public RoomDatabaseHelper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAvatarUploaded(String photoUrl) {
        ProfileFragment fragment = (ProfileFragment) target;
        fragment.setPictureUploading(false);
        ProfileFragment.updatePhotoUrl(fragment, photoUrl);
    }

    @Override
    public void onAvatarUploadFailed(Exception e) {
        ProfileFragment fragment = (ProfileFragment) target;
        fragment.setPictureUploading(false);
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), R.string.profile_avatar_upload_failed, Toast.LENGTH_LONG).show();
        }
    }
}
