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
        // Kept in the sign-in profile, where the profile dialog reads the user's photo (as the
        // name change keeps the name).
        com.google.firebase.auth.FirebaseUser user = com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            user.updateProfile(new com.google.firebase.auth.UserProfileChangeRequest.Builder().setPhotoUri(android.net.Uri.parse(photoUrl)).build());
        }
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
