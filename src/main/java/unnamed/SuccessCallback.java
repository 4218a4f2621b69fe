/*
 * Dispatches on kind, and only kind 1 does anything. For kind 1, target must be the
 * StorageReference that was deleted. The task's result is ignored.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;

/**
 * Success listener of a finished Storage task; kind 1: a chat user's uploaded image was deleted
 * (DeleteChatUserDataDatabase), which is logged with the file's path.
 */
public final class SuccessCallback implements OnSuccessListener<Object> {
    public final int kind;
    public final Object target;

    public SuccessCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 1:
                IssLiveUtils.logDebug("DeleteChatUserDataDatabase", "Imagem deletada: " + ((StorageReference) this.target).getPath());
                return;
            // Any other kind returns without doing anything.
            default:
                return;
        }
    }
}
