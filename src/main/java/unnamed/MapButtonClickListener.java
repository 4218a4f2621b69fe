/*
 * Handles clicks on the map screen's controls, with kind, fixed at construction, selecting one of
 * ten actions on the OrbitManager's activity and state. The actions open chat, settings, the
 * passes screen or the drawer, change the fullscreen state, dismiss the not-live notice, share the
 * current fact or toggle the weather overlay, and each also logs an analytics event. The cases
 * that call MainActivity methods cast the manager's activity, so it must be a MainActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.activities.SettingsActivity;

import java.text.DateFormat;
import java.util.Date;

public final class MapButtonClickListener implements View.OnClickListener {
    /**
     * Chosen once per listener; any value outside 0 to 8 runs the menu case.
     */
    public final int kind;
    public final OrbitManager manager;

    public MapButtonClickListener(OrbitManager orbitManager, int i) {
        this.kind = i;
        this.manager = orbitManager;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                Analytics eventTracker = Analytics.getInstance();
                OrbitManager orbitManager = this.manager;
                eventTracker.logRawEvent(orbitManager.activity, "Open chat from map");
                ((MainActivity) orbitManager.activity).openChatFragment();
                return;
            }
            case 1: {
                Analytics eventTracker = Analytics.getInstance();
                OrbitManager orbitManager = this.manager;
                eventTracker.logRawEvent(orbitManager.activity, "Map settings");
                // An interstitial is requested only when the settings ad is not already loaded,
                // and before the settings screen is opened.
                if (!orbitManager.settings.isLoaded) {
                    orbitManager.settings.requestInterstitial(orbitManager.activity);
                }
                // mapReady is set to true on every settings click, before the activity starts.
                orbitManager.mapReady = true;
                Intent intent = new Intent(orbitManager.activity, SettingsActivity.class);
                orbitManager.activity.startActivity(intent);
                return;
            }
            case 2: {
                Analytics eventTracker = Analytics.getInstance();
                OrbitManager orbitManager = this.manager;
                eventTracker.logRawEvent(orbitManager.activity, "Expand map");
                ((MainActivity) orbitManager.activity).enterChatFullscreen();
                return;
            }
            case 3: {
                Analytics eventTracker = Analytics.getInstance();
                OrbitManager orbitManager = this.manager;
                eventTracker.logRawEvent(orbitManager.activity, "ISS Detector from map");
                Intent intent = new Intent(orbitManager.activity, PassesActivity.class);
                orbitManager.activity.startActivity(intent);
                return;
            }
            case 4: {
                Analytics eventTracker = Analytics.getInstance();
                OrbitManager orbitManager = this.manager;
                eventTracker.logRawEvent(orbitManager.activity, "Map collapsed");
                ((MainActivity) orbitManager.activity).exitChatFullscreen();
                return;
            }
            case 5: {
                Analytics eventTracker = Analytics.getInstance();
                OrbitManager orbitManager = this.manager;
                eventTracker.logRawEvent(orbitManager.activity, "Understand map not live");
                // The layer fades to fully transparent. What happens after the fade is up to the
                // ZoomAnimationListener built with this listener and 15.
                orbitManager.notLiveMessageLayer.animate().alpha(0.0f).setListener(new ZoomAnimationListener(this, 15));
                return;
            }
            case 6: {
                OrbitManager orbitManager = this.manager;
                Context context = orbitManager.activity;
                String str = orbitManager.factText.getText().toString();
                // The fact's timestamp is read as milliseconds for the Date below.
                long j = orbitManager.issFact.getTimestamp();
                // Any exception from here on is caught and ignored, so a failed share leaves the
                // screen unchanged.
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.app_name));
                    Date date = new Date(j);
                    // Date style 2 is MEDIUM and time style 3 is SHORT, in the device
                    // configuration's locale. The text is the formatted time, a blank line, the
                    // fact, a blank line, the handle and then the share link.
                    intent.putExtra("android.intent.extra.TEXT", DateFormat.getDateTimeInstance(2, 3, context.getResources().getConfiguration().locale).format(date) + "\n\n" + str + "\n\n@isslivenow\n" + context.getString(R.string.share_link_fact));
                    // The share is logged only after the intent is built, so an exception while
                    // building skips both the event and the chooser.
                    Analytics.getInstance().logRawEvent(context, "share_fact");
                    context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_via)));
                } catch (Exception e) {
                }
                return;
            }
            case 7: {
                OrbitManager orbitManager = this.manager;
                // Hiding or showing the overlay happens before the event is logged, unlike most
                // cases.
                orbitManager.hideWeatherOverlay();
                Analytics.getInstance().logRawEvent(orbitManager.activity, "Set clouds invisible");
                return;
            }
            case 8: {
                OrbitManager orbitManager = this.manager;
                orbitManager.showWeatherOverlay();
                Analytics.getInstance().logRawEvent(orbitManager.activity, "Set clouds visible");
                return;
            }
            default: {
                Analytics eventTracker = Analytics.getInstance();
                OrbitManager orbitManager = this.manager;
                eventTracker.logRawEvent(orbitManager.activity, "Open menu from map");
                MainActivity activity = (MainActivity) orbitManager.activity;
                // With the drawer open on the start side, all drawers close; otherwise
                // closeDrawerAndHideKeyboard is called.
                if (((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(androidx.core.view.GravityCompat.START)) {
                    ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawers();
                } else {
                    activity.closeDrawerAndHideKeyboard();
                }
                return;
            }
        }
    }
}
