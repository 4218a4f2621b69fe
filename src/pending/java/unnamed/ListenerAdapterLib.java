package unnamed;

import com.google.firebase.database.ValueEventListener;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.maps.model.LatLng;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.ManualLocationActivity;
import com.talnotor.iss_free.activies.PaywallActivity;
import com.talnotor.iss_free.entity.ChatRulesValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
// The roles of ListenerAdapter that only bundled library code starts (library internals): kept apart so that the app's roles build.
public final class ListenerAdapterLib implements ChangeListener, AnalyticsEventSink, CursorSource, ValueResolver, SubscriberFactory, UriResolver {
    public final int kind;
    public Object target;

    public ListenerAdapterLib(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable th) throws T {
        throw (T) th;
    }

    public ListenerAdapterLib(Context context) {
        this.kind = 7;
        DnsServerReader dnsServerReader = new DnsServerReader(context);
        this.target = dnsServerReader;
    }

    @Override
    public final void logAdEvent(Bundle bundle) {
        ((EventLoggerImpl) ((EventLogger) this.target)).logEvent("clx", "_ae", bundle);
    }

    @Override
    public final Subscriber newSubscriber(TranslationHelper ir) {
        return new AdapterSubscriber(this);
    }

    @Override
    public final StoreHandle getOrCreateStore(String str, StoreConfig storeConfig) {
        // Built on first call only; later calls return the same store whatever str is, and
        // storeConfig is ignored.
        if (((MemoryStore) this.target) == null) {
            this.target = new MemoryStore(str, null, true);
        }
        return (MemoryStore) this.target;
    }

    @Override
    public final Cursor query(Uri uri, String[] strArr, String[] strArr2) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        // Null when no provider matched the Uri at construction.
        if (contentProviderClient == null) {
            return null;
        }
        try {
            // strArr2 fills the single ? placeholder; no sort order or cancellation signal.
            return contentProviderClient.query(uri, strArr, "query = ?", strArr2, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public final TypefaceHolder resolve(Uri uri) {
        return new ContentUriLoader(1, uri, ((ContentResolver) this.target));
    }

    public final void cancelAll(LifecycleDelegate lifecycleDelegate) {
        PendingActionQueue pendingActionQueue = (PendingActionQueue) this.target;
        // Set before the pending actions run so they see the new delegate; they run in queue
        // order, then the queue and pendingState are reset.
        pendingActionQueue.delegate = lifecycleDelegate;
        Iterator it = ((LinkedList) pendingActionQueue.pendingActions).iterator();
        while (it.hasNext()) {
            ((PendingAction) it.next()).execute();
        }
        ((LinkedList) pendingActionQueue.pendingActions).clear();
        pendingActionQueue.pendingState = null;
    }

    @Override
    public final void onAdded(MenuModel menuModel, MenuItemModel menuItemModel) {
        ((SubmenuPopup) this.target).hoverHandler.removeCallbacksAndMessages(menuModel);
    }

    @Override
    public final void onRemoved(MenuModel menuModel, MenuItemModel menuItemModel) {
        SubmenuPopup submenuPopup = (SubmenuPopup) this.target;
        submenuPopup.hoverHandler.removeCallbacksAndMessages(null);
        ArrayList arrayList = submenuPopup.showingMenus;
        int size = arrayList.size();
        // -1 means the removed menu is not showing, so nothing is scheduled.
        int i = -1;
        for (int i2 = 0; i2 < size; i2++) {
            if (menuModel == ((ViewConfig) arrayList.get(i2)).listener) {
                i = i2;
                break;
            }
        }
        if (i != -1) {
            int i3 = i + 1;
            // The next menu, or null for the last one, is passed along; the menuModel token lets
            // onAdded cancel it. Posted at uptime 10000 it runs at 10200.
            submenuPopup.hoverHandler.postAtTime(new LibraryTaskRunner(this, i3 < arrayList.size() ? (ViewConfig) arrayList.get(i3) : null, menuItemModel, menuModel, 0), menuModel, SystemClock.uptimeMillis() + 200);
        }
    }

    @Override
    public final Object resolveValue(ResourceId ru, Object obj, Object obj2) {
        // obj must be a non-null Boolean; true returns obj2 as is, false delegates with null in
        // obj's place.
        return !((Boolean) obj).booleanValue() ? ((ValueResolver) this.target).resolveValue(ru, null, obj2) : obj2;
    }

    public ListenerAdapterLib(Context context, Uri uri) {
        this.kind = 6;
        // Null when no provider matches uri; query and close both allow that.
        ContentProviderClient acquireUnstableContentProviderClient = context.getContentResolver().acquireUnstableContentProviderClient(uri);
        this.target = acquireUnstableContentProviderClient;
    }

    public ListenerAdapterLib(AppLovinSdk appLovinSdk, AppLovinAdSize appLovinAdSize, Context context) {
        this.kind = 2;
        AppLovinAdView appLovinAdView = new AppLovinAdView(appLovinSdk, appLovinAdSize, context);
        this.target = appLovinAdView;
    }

    public ListenerAdapterLib() {
        this.kind = 9;
        BoundedCache boundedCache = new BoundedCache(500L);
        this.target = boundedCache;
    }

    @Override
    public final void close() {
        try {
            ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
            if (contentProviderClient != null) {
                // Checked before release(), so AutoCloseable clients are closed rather than
                // released.
                if (contentProviderClient instanceof AutoCloseable) {
                    ((AutoCloseable) contentProviderClient).close();
                    return;
                }
                if (contentProviderClient instanceof ExecutorService) {
                    ExecutorUtils.shutdown((ExecutorService) contentProviderClient);
                    return;
                }
                contentProviderClient.release();
            }
        } catch (Throwable th) {
            // Any failure leaves unchecked, keeping close() free of a throws clause.
            throw sneakyRethrow(th);
        }
    }
}
