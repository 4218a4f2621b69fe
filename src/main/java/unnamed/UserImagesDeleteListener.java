/*
 * Deletes each file in a Firebase Storage listing. It holds no state, so one shared instance
 * serves every listing.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageReference;

/** Deletes every stored file listed under the user's image folder. */
public final class UserImagesDeleteListener implements OnSuccessListener<ListResult> {
    public static final UserImagesDeleteListener INSTANCE = new UserImagesDeleteListener();

    private UserImagesDeleteListener() {
    }

    @Override
    public void onSuccess(ListResult result) {
        // Only the files listed directly are deleted; sub-folders (prefixes) are not visited. Each
        // delete runs on its own, and its result is not observed.
        for (StorageReference item : result.getItems()) {
            item.delete();
        }
    }
}
