/*
 * Adapts one object to several interfaces: the constructor stores a role number in kind and an
 * object in target, and each method casts target to the type its role needs. A method called on an
 * instance built for another role fails with ClassCastException. The action-bar methods first call
 * initActionBar() on an ActivityDelegate target and then read its actionBar field. The content
 * methods must be used on an instance from the ClipData constructor: set the link URI, extras and
 * flags, then call build(). The node-filter methods compare an IndexedNode's old and new children,
 * report the differences to an optional handler, and return the updated node.
 */
package unnamed;

import com.google.firebase.storage.FirebaseStorage;
import androidx.fragment.app.Fragment;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import android.content.ClipData;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.widget.Toast;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.VideoPlayerActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.talnotor.iss_free.entity.MyBlockValue;
import com.talnotor.iss_free.entity.RemoteEventsValue;
import com.talnotor.iss_free.entity.WhatsNewValue;
import com.talnotor.iss_free.exceptions.InterstitialAdException;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.fragments.UnreadMessagesFragment;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;

// Holds the roles of MultiCallback2 that only bundled library code starts (or that nothing in the tree starts).
public final class MultiCallback2Lib implements ActionBarDelegate, IndicatorSetter, RankingStatsListener, ContentBuilder, BuildableContent, NodeFilter {
    /**
     * No method here reads kind. Behaviour depends only on the runtime type of target, so kind
     * works as a label.
     */
    public final int kind;
    /**
     * The object that every interface method casts. Its type must match the role that is used.
     */
    public final Object target;

    /**
     * The caller must pair kind with a target of the matching type, because nothing checks the two
     * against each other here.
     */
    public MultiCallback2Lib(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public MultiCallback2Lib self() {
        // Returns the same instance rather than a copy, so calls on the result act on this
        // adapter.
        return this;
    }

    @Override
    public boolean isFlagSet() {
        // initActionBar() has to run before actionBar is read, because the field can still be null
        // until the delegate creates the bar.
        ActivityDelegate activityDelegate = (ActivityDelegate) this.target;
        activityDelegate.initActionBar();
        ActionBarBase actionBarBase = activityDelegate.actionBar;
        // True only when an action bar exists after initialization and bit 4 of its display
        // options is set; a missing bar reads as false, not as an error.
        return (actionBarBase == null || (actionBarBase.getDisplayOptions() & 4) == 0) ? false : true;
    }

    @Override
    public Context getContext() {
        // Uses the delegate's themed context, the same context getHomeIcon resolves its attribute
        // against.
        return ((ActivityDelegate) this.target).getThemedContext();
    }

    @Override
    public Drawable getHomeIcon() {
        // Resolves one attribute against the themed context and returns the drawable it names. The
        // result can be null if the theme does not define it.
        Context context = ((ActivityDelegate) this.target).getThemedContext();
        // The drawable is read before recycle(), since the accessor must not be used after it is
        // recycled.
        FieldAccessor accessor = FieldAccessor.obtainAttributes(context, null, new int[]{R.attr.homeAsUpIndicator});
        // Index 0 refers to the only attribute in the array passed to obtainAttributes.
        Drawable drawable = accessor.getDrawable(0);
        accessor.recycle();
        return drawable;
    }

    @Override
    public void setListener(RankingStats rankingStats) {
        // The target must be a RankingStatsHolder. Here host only gates the update and is never
        // written.
        RankingStatsHolder holder = (RankingStatsHolder) this.target;
        // Without a host the new stats are dropped, not stored for later, and no change
        // notification fires.
        if (holder.host != null) {
            holder.rankingStats = rankingStats;
            holder.onRankingStatsChanged();
        }
    }

    @Override
    public void setCurrentItem(int mode) {
        ActivityDelegate activityDelegate = (ActivityDelegate) this.target;
        // initActionBar() runs first so the bar is created if needed; when it is still null the
        // mode change is silently skipped.
        activityDelegate.initActionBar();
        ActionBarBase actionBarBase = activityDelegate.actionBar;
        if (actionBarBase != null) {
            actionBarBase.setNavigationMode(mode);
        }
    }

    @Override
    public void onPageEvent(IndicatorDrawable indicatorDrawable, int mode) {
        ActivityDelegate activityDelegate = (ActivityDelegate) this.target;
        activityDelegate.initActionBar();
        ActionBarBase actionBarBase = activityDelegate.actionBar;
        if (actionBarBase != null) {
            // Logo is set before the navigation mode, and both are skipped together when there is
            // no bar.
            actionBarBase.setLogo(indicatorDrawable);
            actionBarBase.setNavigationMode(mode);
        }
    }

    @Override
    public boolean isEnabled() {
        // Always false, whatever the target is; onReset below also does nothing.
        return false;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void setImageUri(Uri uri) {
        // The content setters change the wrapped ContentInfo.Builder in place, so they must be
        // called before build() to show up in the result.
        ContentInfoHelper.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoHelper.setExtras((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public void setContentFlags(int flags) {
        ContentInfoHelper.setFlags((ContentInfo.Builder) this.target, flags);
    }

    @Override
    public ContentInfoWrapper build() {
        // Each call builds a new ContentInfo from the builder's current state and wraps it twice,
        // first in MultiTypeHolderLib and then in ContentInfoWrapper.
        return new ContentInfoWrapper(new MultiTypeHolderLib(((ContentInfo.Builder) this.target).build()));
    }

    /**
     * Fixes kind at 4 and wraps a fresh builder, so the ContentBuilder methods below always find a
     * ContentInfo.Builder.
     */
    public MultiCallback2Lib(ClipData clipData, int source) {
        this.kind = 4;
        this.target = ContentInfoHelper.newBuilder(clipData, source);
    }

    /**
     * Kind 15 takes the delegate, not the callback itself, as target.
     */
    public MultiCallback2Lib(FetchCallback fetchCallback) {
        this.kind = 15;
        this.target = fetchCallback.delegate;
    }

    @Override
    public Object countChildren(ResourceId resourceId, Object obj, Object count) {
        // Adds one to count when target has no entry for the id, otherwise passes it on; e.g.
        // count 3 and a null lookup give 4.
        return ((NodeMap) this.target).lookup(resourceId) == null ? ((Integer) count).intValue() + 1 : ((Integer) count).intValue();
    }

    @Override
    public IndexedNode updateNode(IndexedNode indexedNode, OrderedTree orderedTree) {
        // An empty node is returned as is; otherwise the tree is merged and the filter and
        // children are kept.
        return indexedNode.node.isEmpty() ? indexedNode : new IndexedNode(indexedNode.node.merge(orderedTree), indexedNode.indexFilter, indexedNode.children);
    }

    @Override
    public IndexedNode applyChildChange(IndexedNode indexedNode, DataKey dataKey, OrderedTree orderedTree, ResourceId resourceId, NodeTransformer nodeTransformer, MultiCallbackHandlerLib multiCallbackHandler) {
        // The target must be the NodeIndex that the assertion compares with the node's
        // indexFilter. Any other index fails the check.
        NodeIndex nodeIndex = (NodeIndex) this.target;
        // Precondition: the node must be indexed by this filter's index.
        Assertions.check("The index must match the filter", indexedNode.indexFilter == nodeIndex);
        // orderedTree2 is the whole current node and orderedTree3 is its old child at dataKey. The
        // branches below treat an empty old child as absent.
        OrderedTree orderedTree2 = indexedNode.node;
        OrderedTree orderedTree3 = orderedTree2.get(dataKey);
        // A child that is equal to the old one once resourceId is left out, and has the same
        // emptiness, yields no event and the same node.
        if (orderedTree3.withoutKey(resourceId).equals(orderedTree.withoutKey(resourceId)) && orderedTree3.isEmpty() == orderedTree.isEmpty()) {
            return indexedNode;
        }
        // Events are raised only when a handler is given. An empty new child means removed, an
        // empty old child means added, and anything else means changed, with the old value
        // attached.
        if (multiCallbackHandler != null) {
            if (orderedTree.isEmpty()) {
                if (orderedTree2.containsKey(dataKey)) {
                    // The removal event carries the old child's value, because the new one is
                    // empty.
                    IndexedNode forNode = IndexedNode.forNode(orderedTree3);
                    multiCallbackHandler.applyChildChange(new ChildChange(ChangeType.CHILD_REMOVED, forNode, dataKey, null, null));
                } else {
                    // Removing a child that is not there is allowed only when isRedNode() holds.
                    Assertions.check("A child remove without an old child only makes sense on a leaf node", orderedTree2.isRedNode());
                }
            } else if (orderedTree3.isEmpty()) {
                IndexedNode forNode2 = IndexedNode.forNode(orderedTree);
                // The added event carries only the new child. Its old-value slot stays null.
                multiCallbackHandler.applyChildChange(new ChildChange(ChangeType.CHILD_ADDED, forNode2, dataKey, null, null));
            } else {
                IndexedNode forNode3 = IndexedNode.forNode(orderedTree);
                IndexedNode forNode4 = IndexedNode.forNode(orderedTree3);
                // The changed event puts the new value in the node slot and the old value in the
                // last slot, so handlers can compare the two.
                multiCallbackHandler.applyChildChange(new ChildChange(ChangeType.CHILD_CHANGED, forNode3, dataKey, null, forNode4));
            }
        }
        // On an isRedNode() node an empty child leaves the node as it is instead of writing an
        // empty child.
        return (orderedTree2.isRedNode() && orderedTree.isEmpty()) ? indexedNode : indexedNode.updateChild(dataKey, orderedTree);
    }

    @Override
    public IndexedNode diffChildren(IndexedNode indexedNode, IndexedNode indexedNode2, MultiCallbackHandlerLib multiCallbackHandler) {
        // From here on, indexedNode is the old state and indexedNode3 is the new state.
        IndexedNode indexedNode3 = indexedNode2;
        NodeIndex nodeIndex = (NodeIndex) this.target;
        Assertions.check("Can't use IndexedNode that doesn't have filter's index", indexedNode3.indexFilter == nodeIndex);
        // Without a handler the new node is returned with no diff work.
        if (multiCallbackHandler == null) {
            return indexedNode3;
        }
        // All removals are reported before any add or change.
        Iterator it = indexedNode.node.iterator();
        while (it.hasNext()) {
            NamedChild namedChild = (NamedChild) it.next();
            // A key that is in the old node but not in the new one is reported as removed, with
            // the old child's value.
            if (!indexedNode3.node.containsKey(namedChild.key)) {
                IndexedNode forNode = IndexedNode.forNode(namedChild.node);
                multiCallbackHandler.applyChildChange(new ChildChange(ChangeType.CHILD_REMOVED, forNode, namedChild.key, null, null));
            }
        }
        // Adds and changes are reported only when the new node is not isRedNode(); the new node is
        // always returned unchanged.
        if (!indexedNode3.node.isRedNode()) {
            // Example: old children {a:1, b:2} and new children {b:3, c:4} give REMOVED a in the
            // first loop. This loop then gives CHANGED b (new 3, old 2) and ADDED c, in the new
            // node's iteration order.
            for (NamedChild namedChild2 : (Iterable<NamedChild>) indexedNode3.node) {
                DataKey dataKey = namedChild2.key;
                OrderedTree orderedTree = namedChild2.node;
                if (!indexedNode.node.containsKey(dataKey)) {
                    IndexedNode forNode2 = IndexedNode.forNode(orderedTree);
                    multiCallbackHandler.applyChildChange(new ChildChange(ChangeType.CHILD_ADDED, forNode2, dataKey, null, null));
                } else {
                    OrderedTree orderedTree2 = indexedNode.node.get(dataKey);
                    // Children that are equal yield no event, so a diff of identical nodes reports
                    // nothing.
                    if (!orderedTree2.equals(orderedTree)) {
                        IndexedNode forNode3 = IndexedNode.forNode(orderedTree);
                        IndexedNode forNode4 = IndexedNode.forNode(orderedTree2);
                        multiCallbackHandler.applyChildChange(new ChildChange(ChangeType.CHILD_CHANGED, forNode3, dataKey, null, forNode4));
                    }
                }
            }
        }
        // The handler only observes. Events do not alter the node that is returned.
        return indexedNode3;
    }

    @Override
    public NodeIndex getIndex() {
        // Returns the same NodeIndex that applyChildChange and diffChildren require on incoming
        // nodes.
        return (NodeIndex) this.target;
    }

    @Override
    public Object rewindBuffer() {
        // Only the position is reset to 0. The limit and contents stay, so a reader sees the same
        // bytes again, from index 0 up to the limit.
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        ((Buffer) byteBuffer).position(0);
        return byteBuffer;
    }

    /**
     * True only when the Play Store package reports versionCode 80837300 or higher. A missing
     * package manager or any exception gives false after a warning.
     */
    public boolean isPlayStoreVersionCompatible() {
        // The target must be an AppContext. It supplies both the context for the package lookup
        // and the logger for failures.
        AppContext appContext = (AppContext) this.target;
        try {
            // A null wrapper is handled on the warning path below, not as an exception.
            PackageManagerWrapper packageManager = PackageManagerWrappers.get(appContext.context);
            if (packageManager != null) {
                // The comparison uses >=, so a package reporting exactly the threshold version
                // counts as compatible.
                return packageManager.getPackageInfo(128, "com.android.vending").versionCode >= 80837300;
            }
            AppLogger appLogger = appContext.logger;
            // ensureInitialized is called on the logger before each warning, on both failure
            // paths.
            AppContext.ensureInitialized(appLogger);
            appLogger.warningLog.log("Failed to get PackageManager for Install Referrer Play Store compatibility check");
            return false;
        } catch (Exception e) {
            AppLogger appLogger2 = appContext.logger;
            AppContext.ensureInitialized(appLogger2);
            appLogger2.warningLog.logWithValue("Failed to retrieve Play Store version for Install Referrer", e);
            return false;
        }
    }


    // Moved from MultiCallback2: the player's prepared callback of a VideoPlayerActivity, which
    // nothing in the tree starts.
    public void onPrepared() {
        ((VideoPlayerActivity) this.target).videoView.play();
    }
}
