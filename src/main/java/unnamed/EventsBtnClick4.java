/*
 * Click handler that opens a stored link in the in-app browser, passing it as the
 * "intent_extra_url" extra.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talnotor.iss_free.activies.BrowserActivity;

/** Opens a link of a content screen (kind 2: the Artemis mission update) in the in-app browser. */
public final class EventsBtnClick4 implements View.OnClickListener {
    public final int kind;
    public final Activity activity;
    public final String url;

    public EventsBtnClick4(int kind, Activity activity, String url) {
        this.kind = kind;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // A null or empty link makes the tap do nothing, so the browser is never opened without a
        // link.
        if (url == null || url.isEmpty()) {
            return;
        }
        activity.startActivity(new Intent(activity, BrowserActivity.class).putExtra("intent_extra_url", url));
    }
}
