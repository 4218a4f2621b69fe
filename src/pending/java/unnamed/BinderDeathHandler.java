/*
 * Runs when a remote binder dies and drops the matching entry from the CustomTabsService map b,
 * which is keyed by IBinder and holds the death recipient linked for that binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import androidx.browser.customtabs.CustomTabsService;

import java.util.NoSuchElementException;

public final class BinderDeathHandler implements IBinder.DeathRecipient {
    public final TabsServiceBinder sessionHolder;

    public final CallbackHolder binderHolder;

    public BinderDeathHandler(TabsServiceBinder sessionHolder,
            CallbackHolder binderHolder) {
        this.sessionHolder = sessionHolder;
        this.binderHolder = binderHolder;
    }

    @Override
    public final void binderDied() {

        final TabsServiceBinder serviceBinder = sessionHolder;
        final CallbackHolder callbackHolder = binderHolder;
        final CustomTabsService customTabsService = serviceBinder.service;
        try {

            // The map is locked so that the lookup, unlink and removal happen as one step against
            // other users of the same map.
            synchronized (customTabsService.b) {
                IInterface callback = callbackHolder.callback;
                IBinder asBinder;
                if (callback == null) {
                    asBinder = null;
                } else {
                    asBinder = callback.asBinder();
                }
                if (asBinder == null) {
                    return;
                }
                // If the stored recipient is not registered, unlinkToDeath throws
                // NoSuchElementException, which is caught below, so the map entry is then left in
                // place.
                asBinder.unlinkToDeath((IBinder.DeathRecipient) customTabsService.b.getOrDefault(asBinder, null), 0);
                customTabsService.b.remove(asBinder);
            }
        } catch (NoSuchElementException ignored) {
            return;
        }
    }
}
