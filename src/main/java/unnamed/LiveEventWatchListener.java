/*
 * Selects the channel's drawer item and hands it to the activity's menu handler, the same path a
 * drawer tap takes.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

import com.talnotor.iss_free.activies.MainActivity;

/**
 * "Watch" on the live event snackbar: switches the main screen to the channel of the running event,
 * as picking it in the drawer would.
 */
public final class LiveEventWatchListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int channel;

    public LiveEventWatchListener(MainActivity activity, int channel) {
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public void onClick(View view) {
        // A missing drawer or a channel outside 0 to size-1 does nothing; e.g. channel 5 with a
        // five-item menu is ignored.
        if (activity.navigationView == null || channel < 0 || channel >= activity.navigationView.getMenu().size()) {
            return;
        }
        MenuItem item = activity.navigationView.getMenu().getItem(channel);
        // The item is checked first, so the drawer shows the new channel before the handler runs.
        item.setChecked(true);
        activity.onMenuItemSelected(item);
    }
}
