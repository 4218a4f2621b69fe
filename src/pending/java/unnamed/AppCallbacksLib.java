/*
 * Implements several unrelated callback interfaces over one stored object, rootNode, whose actual
 * type depends on how the instance was built. Each method casts rootNode to the type it needs,
 * such as a HashSet, an AppContext, a List, a PurchaseScreen or a ConnectionHandler. A method is
 * therefore usable only on an instance built around that type; otherwise the cast throws a
 * ClassCastException. size records which construction role was chosen, and rootNode is public and
 * not final, so it can be replaced after construction.
 */
package unnamed;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import androidx.fragment.app.Fragment;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.Preference;

import com.google.android.gms.internal.play_billing.zzbt;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.session.gauges.GaugeManager;
import com.talnotor.iss_free.activies.ArtemisEyesActivity;
import com.talnotor.iss_free.activies.ModuleNavigationWebViewActivity2;
import com.talnotor.iss_free.activies.PaywallActivity;
import com.talnotor.iss_free.entity.ActiveUsersValue;
import com.talnotor.iss_free.entity.IssFactData;
import com.talnotor.iss_free.entity.UserIdValue;
import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Holds the AppCallbacks roles that only bundled library code starts, or that nothing starts; stays out of the build.
public final class AppCallbacksLib implements TimedEventSource, PaywallCallback, ResultFunction, ConnectionListener {
    /**
     * A role code rather than a count: 1, 12, 13 or any other value selects what rootNode holds.
     */
    public final int size;
    public Object rootNode;
    /**
     * Shared by all instances and created once when the class loads. It is the size-1 fallback
     * when the reflective lookup fails.
     */
    public static final SimpleInfoFactory defaultFactory = new SimpleInfoFactory(1);

    /**
     * Stores the object as given with no check against size, leaving the caller to make the type
     * and role agree.
     */
    public AppCallbacksLib(Object object,int size) {
        this.size = size;
        this.rootNode = object;
    }

    /**
     * Size 1 holds a composite info factory, size 13 leaves `rootNode` null, and any other size
     * holds a HashSet used by getSnapshot.
     */
    public AppCallbacksLib(int size) {
        this.size = size;
        switch (size) {
            case 1:
                InfoFactory schemaFactory = null;
                try {
                    // Looked up reflectively. If the class or its getInstance method is absent, or
                    // the call throws, `defaultFactory` is used instead.
                    Class<?> protoClass = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory");
                    Method method = protoClass.getDeclaredMethod("getInstance");
                    schemaFactory = (InfoFactory) method.invoke(null);
                } catch (Exception e) {
                    schemaFactory = defaultFactory;
                }
                // The shared SimpleInfoFactory instance is placed first, and the looked-up or
                // fallback factory second.
                InfoFactory[] factories = new InfoFactory[] {SimpleInfoFactory.instance, schemaFactory};
                CompositeInfoFactory messagesInfoFactory = new CompositeInfoFactory();
                messagesInfoFactory.factories = factories;
                Charset charset = ProtoInternal.CHARSET;
                rootNode = messagesInfoFactory;
                break;
            case 13:
                break;
            default:
                // Every size other than 1 and 13 gets a fresh empty set, which getSnapshot later
                // locks on and wraps.
                this.rootNode = new HashSet();
        }
    }

    /**
     * The product list is cast to zzbt, so a list of any other type throws here rather than later
     * in getItems.
     */
    public AppCallbacksLib(ProductQueryBuilder builder) {
        this.size = 12;
        this.rootNode = (zzbt) builder.productList;
    }



    private void onIgnoredError(DbError databaseError) {
    }

    /**
     * Reads under the set's own lock. The result is a read-only view backed by the set, so it
     * reflects later changes to it.
     */
    public Set getSnapshot() {
        Set snapshot;
        synchronized((HashSet) this.rootNode) {
            snapshot = Collections.unmodifiableSet((HashSet) this.rootNode);
        }

        return snapshot;
    }

    /**
     * True only when the identifier is empty and the logger accepts level 3. Any non-empty
     * identifier gives false without touching the logger.
     */
    public boolean canAutoSignIn() {
        AppContext appContext = (AppContext) this.rootNode;
        if (TextUtils.isEmpty(appContext.identifier)) {
            AppLogger logger = appContext.logger;
            // The logger must pass checkInitialized before its level is asked.
            AppContext.checkInitialized(logger);
            return logger.isLoggable(3);
        }
        return false;
    }

    /**
     * Position 0, view type 1 and index -1 are fixed answers that ignore their arguments.
     */
    @Override
    public long getPosition(int index) {
        return 0L;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int findIndex(long l) {
        return -1;
    }

    /**
     * The argument is ignored; the stored list is returned as is.
     */
    @Override
    public List getItems(long l) {
        return (List) this.rootNode;
    }

    /**
     * The argument is ignored. The host's registry is preferred, and the hosting activity's
     * registry is the fallback.
     */
    @Override
    public Object apply(Object ignored) {
        // rootNode must be a PurchaseScreen; it is handled through its Fragment type.
        Fragment fragment = (PurchaseScreen) this.rootNode;
        androidx.fragment.app.d host = fragment.host;
        if (host != null) {
            return host.m.getActivityResultRegistry();
        }
        return fragment.requireHostActivity().getActivityResultRegistry();
    }

    /**
     * The connection Bundle is dropped, and the handler receives no arguments.
     */
    @Override
    public void onConnected(Bundle bundle) {
        ((ConnectionHandler)this.rootNode).onConnected();
    }

    /**
     * The suspension cause is passed through unchanged.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        ((ConnectionHandler)this.rootNode).onConnectionSuspended(cause);
    }

}
