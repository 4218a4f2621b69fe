/*
 * One object handles both stages. As the completion listener of the media delete, it writes null
 * to the story's child, which removes it. It then registers itself as the success listener of that
 * write.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;

/**
 * Deleting a story: once its media file's delete completes (whether or not the file was still
 * there), the story's database entry is removed; once that removal succeeds, the viewer is told.
 */
public final class StoryDeleteListener implements OnCompleteListener, OnSuccessListener {
    public final ActivityFragmentHolder database;
    public final String storyId;
    public final String userId;
    public final CallbackAdapter4 view;

    public StoryDeleteListener(ActivityFragmentHolder database, String storyId, String userId, CallbackAdapter4 view) {
        this.database = database;
        this.storyId = storyId;
        this.userId = userId;
        this.view = view;
    }

    /**
     * The delete task's result is never inspected, so the database entry goes even when the file
     * delete failed; a failed removal reaches TaskFailureHandler instead of the toast.
     */
    @Override
    public void onComplete(Task task) {
        ((DatabaseReference) database.storiesRef).child(storyId).setValue(null)
                .addOnSuccessListener(this)
                .addOnFailureListener(new TaskFailureHandler(view, 0));
    }

    @Override
    public void onSuccess(Object result) {
        view.showToast("Story deleted");
    }
}
