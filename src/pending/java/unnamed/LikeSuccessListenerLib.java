// Holds the LikeSuccessListener types that nothing in the app starts (2 and 3: story views); stays out of the build.
package unnamed;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.UserGalleryActivity;

import java.io.File;
import java.util.HashMap;

/**
 * onSuccess picks its work from type and casts the untyped fields to the classes that case needs;
 * result is never read, and a type other than 2 or 3 makes it return without effect.
 */
public final class LikeSuccessListenerLib implements OnSuccessListener {
    public final int type;
    public final Object target;
    public final Comparable key;
    public final Object value;
    public final Object extra;

    public LikeSuccessListenerLib(Object target, Comparable key, Object value, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.key = key;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (type) {
            case 2: { // ActivityFragmentHolder - update the user's stories
                // For type 2, target must be an ActivityFragmentHolder, key and value Strings and
                // extra a CallbackAdapter4; any other class throws ClassCastException here or on
                // the casts below.
                ActivityFragmentHolder holder = (ActivityFragmentHolder) target;
                String userId = KeyUtils.normalizeKey((String) key);
                CallbackAdapter4 adapter = (CallbackAdapter4) extra;
                // normalizeKey can return null; the toast reports it and no lookup is made.
                if (userId == null) {
                    AppHelpers.logWarning("updateUserStoriesAfterDeletion aborted: empty userId");
                    adapter.showToast("INVALID_USER_OR_STORY");
                } else {
                    // The lookup is a one-shot read of that user node; value is cast to String and
                    // passed on with the same ref and adapter, so FieldAccessor carries the rest
                    // of the update.
                    Query userRef = ((DatabaseReference) holder.usersRef).child(userId);
                    userRef.addOneShotListener(
                            new FieldAccessor((String) value, userRef, adapter)
                    );
                }
                break;
            }

            case 3: { // LifecycleHelper - count the view and stamp the viewer
                // For type 3, target must be a LifecycleHelper, key the image key, value the
                // viewer's email string and extra the image's DatabaseReference.
                LifecycleHelper helper = (LifecycleHelper) target;
                AppHelpers.getUptimeLabel();
                ActivityFragmentHolder fragmentHolder = (ActivityFragmentHolder) helper.fragmentHolder;
                DatabaseReference imageRef = (DatabaseReference) extra;
                // Reads viewCount once; MultiHandler2 receives the image ref for the follow-up.
                imageRef.child("viewCount").addOneShotListener(
                        new MultiHandler2(imageRef, 15)
                );

                // The read above is only started here, so this cleanup and the timestamp write
                // below run without waiting for the view count.
                HashMap pendingViews = (HashMap) fragmentHolder.pendingViews;
                String imageKey = (String) key;
                // Removes the key from both maps so pendingViews and pendingViewData stay in step.
                if (pendingViews.containsKey(imageKey)) {
                    pendingViews.remove(imageKey);
                    ((HashMap) fragmentHolder.pendingViewData).remove(imageKey);
                    AppHelpers.getUptimeLabel();
                }

                AppHelpers.getUptimeLabel();
                // Dots become commas so the viewer email can serve as a child key.
                String viewerKey = ((String) value).replace(".", ",");

                AppHelpers.getUptimeLabel();
                DatabaseReference viewerRef = ((DatabaseReference) fragmentHolder.usersRef).child(viewerKey);
                HashMap update = new HashMap<>();
                // updateChildren writes only lastViewUpdate, set from the device clock in
                // milliseconds, and leaves the user's other children as they are.
                update.put("lastViewUpdate", System.currentTimeMillis());
                viewerRef.updateChildren(update).addOnSuccessListener(new LogSuccessListener(1))
                        .addOnFailureListener(new LogFailureListener(4));
                break;
            }

        }
    }
}
