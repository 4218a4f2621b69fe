/*
 * Opens a link tapped in a chat message with an ACTION_VIEW intent started from ChatFragment. Taps
 * while the fragment has no context are ignored, and a link no app can open is only logged.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.fragments.ChatFragment;

/** A link tapped in a chat message opens in the browser. */
public class UrlClickListener implements FriendlyMessage.OnUrlClickedListener {
    public final ChatFragment fragment;

    public UrlClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUrlClicked(String url) {
        // With no context the fragment is not attached, and starting an activity from it would
        // throw.
        if (fragment.getContext() == null) {
            return;
        }
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            IssLiveUtils.logDebug("UrlClickListener", "no app opens " + url);
        }
    }
}
