/*
 * Receives the results of two lookups made for the gallery owner and hands control back through a
 * shared done array and a completion runnable. The violations result is not inspected. The
 * blacklist result compares every loaded entry, lowercased, with the owner's email, the device key
 * and the device id, and sets the activity's isUserBlocked flag on the first match.
 */
package unnamed;

import com.talnotor.iss_free.activies.UserGalleryActivity;
import com.talnotor.iss_free.entity.ChatBlackListValue;
import com.talnotor.iss_free.entity.ChatViolationsValue;

/**
 * One of the two checks the gallery owner passes before an upload: the chat violations record
 * and the chat blacklist. Each result sets its flag and runs the completion, which goes on only
 * once both flags are set. A blacklist entry matching the owner's email or this device blocks
 * the gallery.
 */
public final class AccessResultListener implements ViolationsCallback, BlacklistManager.Listener {
    public final UserGalleryActivity activity;
    /**
     * Shared by reference with the code that built this listener, so a flag set here is visible to
     * it.
     */
    public final boolean[] done;
    public final Runnable completion;

    public AccessResultListener(UserGalleryActivity activity, boolean[] done, Runnable completion) {
        this.activity = activity;
        this.done = done;
        this.completion = completion;
    }

    @Override
    public final void refreshViolations(ChatViolationsValue violations) {
        this.done[0] = true;
        this.completion.run();
    }

    @Override
    public final void onBlacklistLoaded() {
        BlacklistManager manager = this.activity.accessRequest;
        // Without a manager nothing is checked and the user stays unblocked.
        if (manager != null) {
            String email = this.activity.localGalleryOriginalEmail;
            // Both device values are lowercased so the comparisons below ignore case.
            String deviceKey = BannerAdFragment.getDeviceKey(this.activity).toLowerCase();
            String deviceId = BannerAdFragment.getDeviceId(this.activity).toLowerCase();
            for (ChatBlackListValue entry : manager.blacklist) {
                String value = entry.getValue().toLowerCase();
                if ((email != null && email.toLowerCase().contains(value)) || deviceKey.equals(value) || value.contains(deviceId)) {
                    this.activity.isUserBlocked = true;
                    break;
                }
            }
        }
        // Runs whether or not the manager was set, so a missing blacklist never stalls the
        // completion.
        this.done[0] = true;
        this.completion.run();
    }
}
