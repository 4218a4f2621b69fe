/*
 * Dispatches many unrelated callback interfaces through one class: kind is fixed at construction,
 * and target holds the object that each method casts and forwards to. Each interface method
 * expects target to be one particular type, so an instance only suits the methods that match its
 * kind, and any other method throws ClassCastException. The int-only constructor fills target with
 * a HashMap, except for kind 19, which leaves it null. toString is the only method that reads
 * kind; the others rely on the caller to pick the right instance.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import android.content.res.AssetManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.UserArchivedGalleryActivity;
import com.talnotor.iss_free.entity.OnlineUser;
import com.talnotor.iss_free.entity.RemoteEventsValue;
import com.talnotor.iss_free.entity.ScheduledEventData;
import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;
import com.talnotor.iss_free.tv.TvMainActivity;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// Holds the kinds of EventCallbackHandler that only bundled library code starts.
public final class EventCallbackHandlerLib implements MenuCallback, ModelLoaderFactory, AssetFontLoader, TimelineSource, FontProvider, ValueListener, ReadyListener, HostProvider, AdLoadListener, ErrorListener {
    /**
     * Set by the constructor and never changed. Only toString reads it.
     */
    public final int kind;
    /**
     * Left non-final so the int-only constructor can either fill it or leave it null. Every
     * forwarding method casts it to the type it expects.
     */
    public Object target;

    public EventCallbackHandlerLib(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * For every kind except 19, target starts as an empty HashMap. For kind 19 it stays null.
     */
    public EventCallbackHandlerLib(int i) {
        this.kind = i;
        switch (this.kind) {
            case 19:
                return;
            default:
                this.target = new HashMap<>();
                new HashMap<>();
                return;
        }
    }

    /**
     * Only kind 15 appends the fragment host. Every other kind prints the default object text.
     */
    public final String toString() {
        switch (this.kind) {
            case 15:
                return super.toString() + "{fragment=" + ((FragmentHost) this.target) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Passes every argument unchanged to the DataLoader held in target.
     */
    @Override
    public final void onError(String str, int i, IOException iOException, byte[] bArr, Map map) {
        ((DataLoader) this.target).onError(str, i, iOException, bArr, map);
    }

    /**
     * Copies the builder's fields into a new Snapshot. The constructor takes the four nodes first,
     * then the two edges, then the state, which is not the order they are read here.
     */
    @Override
    public final Object createSnapshot() {
        Object empty = Snapshot.EMPTY;
        SnapshotBuilder snapshotBuilder = (SnapshotBuilder) this.target;
        Node nodeA = (Node) snapshotBuilder.nodeA;
        Edge edgeE = (Edge) snapshotBuilder.edgeE;
        Edge edgeF = (Edge) snapshotBuilder.edgeF;
        Node nodeB = (Node) snapshotBuilder.nodeB;
        Node nodeC = (Node) snapshotBuilder.nodeC;
        Node nodeD = (Node) snapshotBuilder.nodeD;
        SessionState state = (SessionState) snapshotBuilder.state;
        return new Snapshot(nodeA, nodeB, nodeC, nodeD, edgeE, edgeF, state);
    }

    /**
     * Empty body, so a ReadyListener notification has no effect for any kind.
     */
    @Override
    public final void onReady() {
    }

    @Override
    public final Object getHost() {
        // Returns target as it is, whatever its type. This includes null for a kind 19 instance
        // built with the int-only constructor.
        return this.target;
    }

    @Override
    public final void onPrepareMenu(MenuBuilder menuBuilder) {
        // Forwards menu preparation to the menu view's callback when one is set. Otherwise it does
        // nothing.
        MenuCallback callback = ((ActionMenuView) this.target).w;
        if (callback != null) {
            callback.onPrepareMenu(menuBuilder);
        }
    }

    @Override
    public final ModelRequest createRequest(TranslationHelper requestBuilder) {
        // The request builder is never read. Each call builds a new ModelRequestImpl from the
        // AssetManager in target and this handler.
        return new ModelRequestImpl(0, (AssetManager) this.target, this);
    }

    /**
     * Returns false when the menu view has no click listener. If `toolbar.H.a()` returns true, the
     * click counts as handled without asking the item listener.
     */
    @Override
    public final boolean onMenuItemClick(MenuBuilder subMenu, MenuItem item) {
        // A set listener must be a ToolbarMenuClickListener, because it is cast to one to reach
        // the toolbar.
        MenuItemClickListener listener = ((ActionMenuView) this.target).B;
        if (listener != null) {
            Toolbar toolbar = (Toolbar) ((ToolbarMenuClickListener) listener).toolbar;
            boolean onMenuItemSelected;
            if (toolbar.H.a()) {
                onMenuItemSelected = true;
            } else {
                // With no item listener on the toolbar the click is unhandled. Otherwise the
                // result comes from the wrapped callback's onMenuItemSelected, called with 0 as
                // the first argument.
                ToolbarItemListener itemListener = toolbar.J;
                onMenuItemSelected = itemListener != null ? ((ToolbarBarController) ((ActionBarItemListener) itemListener).owner).callbackWrapper.wrapped.onMenuItemSelected(0, item) : false;
            }
            if (onMenuItemSelected) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final TypefaceHolder loadFont(AssetManager assetManager, String str) {
        // Ignores target. Each call builds a new TypefaceLoader for the given asset path, with 0
        // as its last argument.
        return new TypefaceLoader(assetManager, str, 0);
    }

    @Override
    public final void onAdLoaded() {
        // Stores the loaded entry in the loader's cache under the config key, replacing any
        // earlier entry for that key. ConcurrentHashMap rejects null keys and values, so both must
        // be set before this fires.
        PendingAdTask task = (PendingAdTask) this.target;
        ((ConcurrentHashMap) ((ScarAdLoader) task.primary).cache).put(((AdConfig) task.tertiary).key, (AdEntry) task.secondary);
    }

}
