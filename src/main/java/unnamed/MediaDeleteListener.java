/*
 * When an earlier task completes, this listener resolves a Firebase Storage reference for the
 * media URL and starts a delete through BaseUserGalleryActivity.deleteGalleryStorage. It first
 * resolves the reference straight from the URL. If that throws, it falls back to a path extracted
 * from the URL under the activity's storageRef and emailKey. A MediaDeleteFollowUp is then chained
 * with the same key, database reference, positions, index and items. The follow-up is attached in
 * every branch. An empty or unresolvable URL produces an already-failed task rather than skipping
 * it.
 */
package unnamed;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.database.DatabaseReference;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.talnotor.iss_free.activies.BaseUserGalleryActivity;

import java.util.ArrayList;

public final class MediaDeleteListener implements OnCompleteListener {

    public final BaseUserGalleryActivity activity;

    public final String key;
    public final String url;
    public final DatabaseReference storageRef;
    public final int[] positions;
    public final int index;
    public final ArrayList items;

    public MediaDeleteListener(BaseUserGalleryActivity activity, String key, String url, DatabaseReference storageRef, int positions[], int index, ArrayList items)
    {
        this.activity = activity;
        this.key = key;
        this.url = url;
        this.storageRef = storageRef;
        this.positions = positions;
        this.index = index;
        this.items = items;
    }
    
    /**
     * The incoming task's result and success are never read; completion alone triggers the delete.
     */
    public final void onComplete(Task task) {
    	int defaultIndex = BaseUserGalleryActivity.DEFAULT_VALUE;
    	String gallery;
		
    	// The call's value is unused; it throws NullPointerException if activity is null.
    	activity.getClass();
		
        AppHelpers.getUptimeLabel();
        String s = url;
        Task task2;
        gallery=key;
        // Null counts as empty here, and a failed task stands in so the follow-up still runs.
        if (TextUtils.isEmpty(s)) {
        	AppHelpers.logInfo("deleteGalleryMainMedia: URL vazia key=".concat(gallery));
        	task2=Tasks.forException(new IllegalArgumentException("empty media url"));
        } else {
            try
            {
            	// getReferenceFromUrl throws IllegalArgumentException for strings that are not
            	// valid storage URLs, which routes to the fallback.
            	task2=BaseUserGalleryActivity.deleteGalleryStorage(FirebaseStorage.getInstance().getReferenceFromUrl(s), "media", gallery);
            }catch(IllegalArgumentException e) {
        		AppHelpers.logWarningWithError("deleteGalleryMainMedia: getReferenceFromUrl falhou, fallback nome ficheiro key=".concat(gallery), e);
        		  String path = BaseUserGalleryActivity.extractStoragePath(s);
                      // The fallback needs a non-empty extracted path, a storageRef and a
                      // non-empty emailKey, and builds storageRef/emailKey/path.
                      if (!TextUtils.isEmpty(path) && activity.storageRef != null && !TextUtils.isEmpty(activity.emailKey)) {
                          task2 =BaseUserGalleryActivity.deleteGalleryStorage(activity.storageRef.child(activity.emailKey).child(path), "media", gallery);
                      } else {
                    	  AppHelpers.logInfo("deleteGalleryMainMedia: imposs\u00edvel resolver ref key=".concat(gallery));
                          task2 = Tasks.forException(new IllegalArgumentException("cannot resolve media ref"));
                      }
              	
            }
        }
        int ai[] = positions;
        DatabaseReference root = storageRef;
        int itemIndex = index;
        MediaDeleteFollowUp followDelete = new MediaDeleteFollowUp(activity, gallery, root, ai, itemIndex, items);
                task2.addOnCompleteListener(followDelete);
    }
    

}
