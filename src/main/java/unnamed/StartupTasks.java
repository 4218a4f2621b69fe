/*
 * Runs once the main screen is ready. It first queues the DNS check on the UI thread. Then, only
 * on API 25 or later, it builds four launcher shortcuts, each opening one activity, and replaces
 * the app's dynamic shortcuts with them. A failure to publish is recorded and swallowed, so
 * startup goes on.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.HelpActivity;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.activies.PeopleInSpaceActivity;
import com.talnotor.iss_free.activities.SkyExplorerActivity;

import java.util.ArrayList;

/**
 * What the main screen does once the remote config is in (MultiCallback2.onFrame): checks for an
 * ad-blocking DNS, and publishes the launcher's app shortcuts (visible passes, sky explorer, people
 * in space, help) with the icons SystemHelpers makes. Launcher shortcuts need API 25.
 */
public final class StartupTasks {
    private StartupTasks() {
    }

    public static void run(MainActivity activity) {
        // The ad-blocking DNS popup (remote config adblock_dns_action SHOW_POPUP) asks for Pro.
        activity.runOnUiThread(new TaskRunner3(activity, 3));
        // ShortcutManager does not exist below API 25, so the shortcut part is skipped; the check
        // queued above still runs.
        if (Build.VERSION.SDK_INT < 25) {
            return;
        }
        // getSystemService can return null, and then nothing is published.
        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
        if (manager == null) {
            return;
        }
        // setDynamicShortcuts replaces the whole set, so all four are collected for a single call;
        // the ids are fixed, so each run updates the same four shortcuts instead of adding copies.
        ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();
        shortcuts.add(shortcut(activity, "passes", R.string.shortcut_visible_passes, SystemHelpers.createRadarIcon(activity), PassesActivity.class));
        shortcuts.add(shortcut(activity, "sky_explorer", R.string.shortcut_sky_explorer, SystemHelpers.createMoonIcon(activity), SkyExplorerActivity.class));
        shortcuts.add(shortcut(activity, "people_in_space", R.string.shortcut_people_in_space, SystemHelpers.createGroupsIcon(activity), PeopleInSpaceActivity.class));
        shortcuts.add(shortcut(activity, "help", R.string.shortcut_help, SystemHelpers.createHelpIcon(activity), HelpActivity.class));
        try {
            manager.setDynamicShortcuts(shortcuts);
        } catch (Exception e) {
            // The launcher may refuse (rate limit, too many shortcuts); the app works without them.
            CrashReporter.getInstance().recordException(e);
        }
    }

    private static ShortcutInfo shortcut(MainActivity activity, String id, int labelRes, Icon icon, Class<?> target) {
        // The explicit class picks the target screen; ShortcutInfo rejects an intent that has no
        // action, which is why ACTION_VIEW is set.
        Intent intent = new Intent(Intent.ACTION_VIEW).setClass(activity, target);
        // The id identifies the shortcut across runs, and the label string is resolved here, so it
        // follows the locale in effect when the shortcuts are published.
        return new ShortcutInfo.Builder(activity, id)
                .setShortLabel(activity.getString(labelRes))
                .setIcon(icon)
                .setIntent(intent)
                .build();
    }
}
