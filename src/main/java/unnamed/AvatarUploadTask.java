package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Uploads a chat user's new avatar (the cropped image) to chat_avatars/&lt;email key&gt;.jpg and hands
 * its download URL, or the failure, to the callback on the main thread.
 */
public final class AvatarUploadTask implements Runnable {
    /** Receives the result of an avatar upload. */
    public interface Callback {
        void onAvatarUploaded(String photoUrl);

        void onAvatarUploadFailed(Exception e);
    }

    public final Context context;
    public final Uri imageUri;
    public final Callback callback;
    public final String email;

    public AvatarUploadTask(Context context, Uri imageUri, Callback callback, String email) {
        this.context = context;
        this.imageUri = imageUri;
        this.callback = callback;
        this.email = email;
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        byte[] bytes;
        try (InputStream in = context.getContentResolver().openInputStream(imageUri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (Exception e) {
            main.post(() -> callback.onAvatarUploadFailed(e));
            return;
        }
        StorageReference ref = FirebaseStorage.getInstance().getReference("chat_avatars")
                .child(email.trim().replace(".", ",") + ".jpg");
        ref.putBytes(bytes)
                .addOnSuccessListener(snapshot -> ref.getDownloadUrl()
                        .addOnSuccessListener(uri -> main.post(() -> callback.onAvatarUploaded(uri.toString())))
                        .addOnFailureListener(e -> main.post(() -> callback.onAvatarUploadFailed(e))))
                .addOnFailureListener(e -> main.post(() -> callback.onAvatarUploadFailed(e)));
    }
}
