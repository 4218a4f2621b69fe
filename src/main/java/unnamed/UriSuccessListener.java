/*
 * Success callback for a task whose result is a Uri: it converts the Uri to a string and passes
 * it, with the stored caption, width and height, to ChatFragment.sendImageMessage, leaving two
 * arguments null.
 */
package unnamed;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.talnotor.iss_free.fragments.ChatFragment;

public final class UriSuccessListener implements OnSuccessListener {
    public final ChatFragment fragment;
    public final String caption;
    public final int width;
    public final int height;

    public UriSuccessListener(ChatFragment chatFragment, String str, int i, int i2) {
        this.fragment = chatFragment;
        this.caption = str;
        this.width = i;
        this.height = i2;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // A result of any other type throws ClassCastException here.
        Uri uri = (Uri) obj;
        ChatFragment chatFragment = this.fragment;
        String uri2 = uri.toString();
        chatFragment.sendImageMessage(this.caption, uri2, null, null, this.width, this.height);
    }
}
