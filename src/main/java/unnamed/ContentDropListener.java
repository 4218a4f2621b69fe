/*
 * Takes content dropped or pasted into the chat and passes the first item that has a URI to the
 * chat fragment as an image, which consumes the whole payload. In every other case the payload is
 * returned unchanged, so the default handling goes on.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;

import com.talnotor.iss_free.fragments.ChatFragment;

public final class ContentDropListener implements OnReceiveContentListener {
    public final ChatFragment fragment;

    public ContentDropListener(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public final ContentInfoCompat onReceiveContent(View view, ContentInfoCompat windowInsets) {
        ChatFragment chatFragment = this.fragment;
        Context context = chatFragment.getContext();
        // A fragment with no context cannot read preferences, so the content is handed back
        // untouched.
        if (context == null) {
            return windowInsets;
        }
        ClipData clipData = windowInsets.getClip();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    // Only the first item with a URI is checked. If photo attachments are off or
                    // the chat is unavailable, the whole payload goes back and later items are not
                    // tried.
                    if (!AppPreferences.isChatPhotoAttachEnabled(context) || !chatFragment.isChatAvailable()) {
                        return windowInsets;
                    }
                    chatFragment.onImageSelected(uri);
                    // Returning null marks all content as consumed, including any remaining clip
                    // items.
                    return null;
                }
            }
        }
        return windowInsets;
    }
}
