/*
 * Keeps one lazily created holder of Firebase Storage and Realtime Database references and uploads
 * a story in stages. First the image goes to Storage and its download URL is fetched. Then one
 * multi-path update writes the story record both under stories and inside the user's index. Each
 * stage reports a failure to the same callback with the error message, while onSuccess comes only
 * after the database update.
 */
package unnamed;

import android.net.Uri;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The stories store: each story under stories/<storyId>, and each user's index under
 * user_stories/<emailKey> (name, photo and the user's stories); story images are kept in Storage
 * under stories/<emailKey>/.
 */
public final class ActivityFragmentHolder {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ActivityFragmentHolder instance;

    /**
     * Typed Object, so each use casts it back to FirebaseStorage or DatabaseReference.
     */
    public final Object storage;
    public final Object storiesRef;
    public final Object usersRef;
    public final Object databaseRef;

    public ActivityFragmentHolder() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        this.storage = FirebaseStorage.getInstance();
        this.storiesRef = database.getReference("stories");
        this.usersRef = database.getReference("user_stories");
        // Refers to the same user_stories reference as usersRef.
        this.databaseRef = this.usersRef;
    }

    /**
     * synchronized, so two first calls from different threads share one instance.
     */
    public static synchronized ActivityFragmentHolder getInstance() {
        if (instance == null) {
            instance = new ActivityFragmentHolder();
        }
        return instance;
    }

    /**
     * Uploads the image file, then writes the story and the user's index entry in one update. The
     * callback hears about the success, or about the first step that failed.
     */
    public void uploadStory(String email, String displayName, String avatarUrl, File imageFile, StoryUploadCallback callback) {
        // Checked before any upload so no image is stored for a blank user; the callback receives
        // INVALID_USER.
        if (email == null || email.trim().isEmpty()) {
            callback.onError("INVALID_USER");
            return;
        }
        String emailKey = email.replace(".", ",");
        StorageReference imageRef = ((FirebaseStorage) this.storage).getReference("stories")
                .child(emailKey).child(UUID.randomUUID().toString() + ".jpg");
        // The nested listeners set the order: the URL is requested only after putFile succeeds,
        // and saveStory runs only with that URL.
        imageRef.putFile(Uri.fromFile(imageFile))
                .addOnSuccessListener(snapshot -> imageRef.getDownloadUrl()
                        .addOnSuccessListener(uri -> saveStory(email, emailKey, displayName, avatarUrl, uri.toString(), callback))
                        .addOnFailureListener(e -> callback.onError(e.getMessage())))
                .addOnFailureListener(e -> callback.onError(e.getMessage()));
    }

    private void saveStory(String email, String emailKey, String displayName, String avatarUrl, String mediaUrl, StoryUploadCallback callback) {
        DatabaseReference stories = (DatabaseReference) this.storiesRef;
        // push() makes a new key locally; a null key ends with NO_STORY_ID, and the image already
        // uploaded stays in Storage.
        String storyId = stories.push().getKey();
        if (storyId == null) {
            callback.onError("NO_STORY_ID");
            return;
        }
        HashMap<String, Object> story = new HashMap<>();
        story.put("storyId", storyId);
        story.put("userId", email);
        story.put("mediaUrl", mediaUrl);
        // Filled in by the server when the write is applied, not taken from the device clock.
        story.put("timestamp", ServerValue.TIMESTAMP);
        Map<String, Object> updates = new HashMap<>();
        // The paths start at the database root, so updateChildren writes the story and the index
        // fields together or not at all.
        updates.put("stories/" + storyId, story);
        String userPath = "user_stories/" + emailKey + "/";
        updates.put(userPath + "userId", email);
        updates.put(userPath + "userName", displayName);
        updates.put(userPath + "userPhotoUrl", avatarUrl);
        updates.put(userPath + "hasNewStories", true);
        // The same story map is stored a second time, inside the user's index.
        updates.put(userPath + "stories/" + storyId, story);
        // Uses the root reference rather than storiesRef because the update paths start at the
        // root.
        FirebaseDatabase.getInstance().getReference().updateChildren(updates)
                .addOnSuccessListener(result -> callback.onSuccess())
                .addOnFailureListener(e -> callback.onError(e.getMessage()));
    }
}
