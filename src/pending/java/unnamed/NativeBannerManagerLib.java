/*
 * Serves as a listener for one metadata record, as a limit-and-range filter over ordered nodes,
 * and as a builder for a request, with each role reading the four public fields under its own
 * meaning. As a ValueEventListener, state holds the record key, comparator the
 * FullScreenImageActivity, position the list index and reversed whether to refresh the screen, and
 * the snapshot fills that index in the activity's lists. As an IndexedFilter, state is a
 * LocationSource whose range bounds and inner store are used, position is the child limit,
 * reversed the sort direction and comparator the NodeComparator. Filter calls first trim or update
 * the window, then hand the result to the store.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.entity.NativeInHouseBannerAdItemValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * The Firebase metadata listener, limited range filter and call builder roles that were merged into
 * NativeBannerManager; nothing in the app starts them, so they are kept out of the build.
 */
public final class NativeBannerManagerLib implements ValueEventListener, IndexedFilter {
    /**
     * Shared slot read by every role under a different cast: a String key in the metadata
     * callbacks, a LocationSource in the filter methods and an ExecuteCallback in buildQuery; a
     * cast that does not match the role throws ClassCastException.
     */
    public Object state;
    /**
     * List index in the metadata callbacks and maximum child count in the filter methods;
     * buildQuery also passes it to RequestWrapper.
     */
    public int position;
    /**
     * In onMetadataLoaded it decides whether the on-screen item is refreshed; in the filter
     * methods true makes the window keep the last children in comparator order rather than the
     * first.
     */
    public boolean reversed;
    /**
     * FullScreenImageActivity for the metadata callbacks, NodeComparator for the filter methods
     * and ApiFeature[] for buildQuery.
     */
    public Object comparator;

    /**
     * The limit is applied only by updateChild and applyChildrenUpdate; here the node passes
     * through untouched.
     */
    @Override
    public IndexedNode filterNoOp(IndexedNode indexedNode, OrderedTree node) {
        return indexedNode;
    }

    public RequestWrapper buildQuery() {
        // The state must be set before a request is built.
        WrappedService.checkArgument("execute parameter required", (ExecuteCallback) this.state != null);
        // The RequestWrapper receives this object with the comparator slot read as features, the
        // direction flag and the position.
        return new RequestWrapper(this, (ApiFeature[]) this.comparator, this.reversed, this.position);
    }

    @Override
    public void onLoadError(DatabaseError databaseError) {
        HashSet pendingKeys = ((FullScreenImageActivity) this.comparator).pendingMetadataKeys;
        String key = (String) this.state;
        // On failure the key leaves the pending set but metadataLoaded stays unchanged.
        pendingKeys.remove(key);
        AppLogger.log("Failed to load metadata key=" + key + ": " + databaseError.message);
    }

    /**
     * Returns the same store that updateChild and applyChildrenUpdate forward to, read from the
     * LocationSource in state.
     */
    @Override
    public MultiCallback2Lib getDelegate() {
        return (MultiCallback2Lib) (((LocationSource) this.state).store);
    }

    /**
     * Keeps a window of at most position in-range children: an update that changes nothing returns
     * the same node, one with room goes to the inner store, and a full window either replaces the
     * child, removes it and backfills from affectedTree, or evicts the edge child for a new one,
     * recording matching events when accumulator is given.
     */
    @Override
    public IndexedNode updateChild(IndexedNode indexedNode, DataKey key, OrderedTree child, ResourceId source, NodeTransformer affectedTree, MultiCallbackHandlerLib accumulator) {
        NamedNode namedNode = new NamedNode(key, child);
        LocationSource q = (LocationSource) this.state;
        // a child outside the range is treated as removed
        OrderedTree newChild = !q.isInRange(namedNode) ? NodeConstants.EMPTY_NODE : child;

        // If the stored child already equals the new one, the node is returned unchanged and no
        // events are recorded.
        if (!indexedNode.node.get(key).equals(newChild)) {
            OrderedTree node = indexedNode.node;
            // With fewer children than the limit there is still room, so the update goes straight
            // to the inner filter. From here on the node is exactly full.
            if (node.size() < this.position) {
                return ((MultiCallback2Lib) (q.store)).updateChild(indexedNode, key, newChild, source, affectedTree, accumulator);
            }

            Assertions.check(node.size() == this.position);
            NamedNode namedNode3 = new NamedNode(key, newChild);
            NamedNode historyItem = null;
            // The window edge is the child that leaves first when something better arrives. It is
            // the min key when reversed and the max key otherwise, read from the index when one is
            // built.
            boolean z = this.reversed;

            if (!z) {
                if (node instanceof SortedTreeNode) {
                    indexedNode.ensureIndexed();
                    if (Objects.objectsEqual(indexedNode.children, IndexedNode.EMPTY_CHILDREN)) {
                        DataKey key2 = ((SortedTreeNode) node).keyIterator.getMaxKey();
                        historyItem = new NamedNode(key2, node.get(key2));
                    } else {
                        historyItem = (NamedNode) indexedNode.children.node.getMaxKey();
                    }
                }
            } else {
                if (node instanceof SortedTreeNode) {
                    indexedNode.ensureIndexed();
                    if (Objects.objectsEqual(indexedNode.children, IndexedNode.EMPTY_CHILDREN)) {
                        DataKey key3 = ((SortedTreeNode) node).keyIterator.getMinKey();
                        historyItem = new NamedNode(key3, node.get(key3));
                    } else {
                        historyItem = (NamedNode) indexedNode.children.node.getMinKey();
                    }
                }
            }

            // Whether the possibly emptied new child lies in range; this and the emptiness check
            // decide whether it may hold a slot.
            boolean z2 = q.isInRange(namedNode3);
            boolean containsKey = node.containsKey(key);
            Object obj = this.comparator;

            // An existing key either stays in place or leaves and may be replaced; a key not yet
            // present can only enter by pushing out the edge child.
            if (containsKey) {
                OrderedTree node2 = node.get(key);

                NamedNode historyItem2;
                // This finds the first child past the edge in the full tree that is either this
                // key or not yet shown. That child can take the slot if this one drops out.
                for (historyItem2 = affectedTree.getChildAfterChild((NodeComparator) obj, historyItem, z);
                     historyItem2 != null;
                     historyItem2 = affectedTree.getChildAfterChild((NodeComparator) obj, historyItem2, z)) {
                    DataKey key4 = historyItem2.key;
                    if (!key4.equals(key) && !node.containsKey(key4)) {
                        break;
                    }
                }

                // With no such child the result defaults to 1, so an in-range, non-empty update
                // always stays in place.
                int compare = historyItem2 != null ? z ? ((NodeComparator) obj).compare(namedNode3, historyItem2) : ((NodeComparator) obj).compare(historyItem2, namedNode3) : 1;

                if (z2 && !newChild.isEmpty() && compare >= 0) {
                    // Change events are recorded only when an accumulator is given. The returned
                    // node is updated either way.
                    if (accumulator != null) {
                        IndexedNode indexedNodeC = IndexedNode.forNode(newChild);
                        IndexedNode indexedNodeC2 = IndexedNode.forNode(node2);
                        accumulator.applyChildChange(new ChildChange(ChangeType.CHILD_CHANGED, indexedNodeC, key, null, indexedNodeC2));
                    }
                    return indexedNode.updateChild(key, newChild);
                } else {
                    if (accumulator != null) {
                        IndexedNode node3 = IndexedNode.forNode(node2);
                        accumulator.applyChildChange(new ChildChange(ChangeType.CHILD_REMOVED, node3, key, null, null));
                    }
                    // Example: limit 3, forward order, window a, b, c; if b's update sorts after d
                    // or goes out of range, b is set empty and d, the first unshown child after c,
                    // is added when in range, so three children remain.
                    indexedNode = indexedNode.updateChild(key, NodeConstants.EMPTY_NODE);

                    // If no candidate exists or it is out of range, the window shrinks by one.
                    if (historyItem2 != null && q.isInRange(historyItem2)) {
                        OrderedTree node3 = historyItem2.node;
                        DataKey key5 = historyItem2.key;
                        if (accumulator != null) {
                            IndexedNode indexedNodeC3 = IndexedNode.forNode(node3);
                            accumulator.applyChildChange(new ChildChange(ChangeType.CHILD_ADDED, indexedNodeC3, key5, null, null));
                        }
                        return indexedNode.updateChild(key5, node3);
                    }
                    return indexedNode;
                }
            } else {
                // A new child that sorts at or ahead of the edge evicts it, so the window stays at
                // the limit. Its removal event is recorded before the add.
                if (!newChild.isEmpty() && z2 && (z ? ((NodeComparator) obj).compare(namedNode3, historyItem) : ((NodeComparator) obj).compare(historyItem, namedNode3)) >= 0) {
                    if (accumulator != null) {
                        DataKey key7 = historyItem.key;
                        OrderedTree node4 = historyItem.node;
                        IndexedNode indexedNodeC4 = IndexedNode.forNode(node4);
                        accumulator.applyChildChange(new ChildChange(ChangeType.CHILD_REMOVED, indexedNodeC4, key7, null, null));

                        IndexedNode indexedNodeC5 = IndexedNode.forNode(newChild);
                        accumulator.applyChildChange(new ChildChange(ChangeType.CHILD_ADDED, indexedNodeC5, key, null, null));
                    }
                    // Both changes land on the returned node: the new child is set and the edge
                    // child emptied.
                    return indexedNode.updateChild(key, newChild).updateChild(historyItem.key, NodeConstants.EMPTY_NODE);
                }
            }
        }
        // Reached when the child is unchanged, or a new key is empty, out of range or sorts past
        // the edge, in which case it is left out.
        return indexedNode;
    }

    @Override
    public void onMetadataLoaded(DataSnapshot dataSnapshot) {
        FullScreenImageActivity activity = (FullScreenImageActivity) this.comparator;
        HashSet pendingKeys = activity.pendingMetadataKeys;
        String key = (String) this.state;
        // The key is removed from the pending set whether or not the record exists.
        pendingKeys.remove(key);
        boolean exists = dataSnapshot.exists();
        int index = this.position;
        // A missing record is still marked loaded, which leaves the lists at their earlier values.
        if (!exists) {
            activity.metadataLoaded.set(index, true);
            return;
        }
        Long timestamp = dataSnapshot.child("timestamp").getValue(Long.class);
        String caption = dataSnapshot.child("caption").getValue(String.class);
        Object likesValue = dataSnapshot.child("likes").getValue();
        Object commentsValue = dataSnapshot.child("comments").getValue();
        Boolean commentsDisabled = dataSnapshot.child("commentsDisabled").getValue(Boolean.class);
        String type = dataSnapshot.child("type").getValue(String.class);
        Map comments = null;
        // Values read without a class are kept only as a Map; a list, number or string becomes
        // null.
        Map likes = likesValue instanceof Map ? (Map) likesValue : null;
        if (commentsValue instanceof Map) {
            comments = (Map) commentsValue;
        }
        // Each list write is guarded by its size, so an index past the end is skipped and does not
        // throw.
        if (index < activity.timestamps.size()) {
            // Missing fields fall back to defaults: timestamp 0, empty caption, comments enabled
            // and type "image". Likes and comments are kept only when they are maps.
            activity.timestamps.set(index, timestamp != null ? timestamp.longValue() : 0L);
        }
        if (index < activity.captions.size()) {
            activity.captions.set(index, caption == null ? "" : caption);
        }
        if (index < activity.likes.size()) {
            activity.likes.set(index, likes);
        }
        if (index < activity.comments.size()) {
            activity.comments.set(index, comments);
        }
        if (index < activity.commentsDisabled.size()) {
            activity.commentsDisabled.set(index, commentsDisabled != null && commentsDisabled);
        }
        // Keyed by the record key rather than the index, unlike the lists above.
        activity.mediaTypes.put(key, type == null ? "image" : type);
        activity.metadataLoaded.set(index, true);
        // When reversed is false the data is stored but nothing is redrawn.
        if (this.reversed) {
            ViewPager2 viewPager = activity.viewPager;
            int currentItem;
            if (viewPager != null) {
                currentItem = viewPager.getCurrentItem();
            } else {
                // Without a ViewPager the loaded index counts as the current one, so it is shown.
                currentItem = index;
            }
            // only refresh when the loaded item is the one on screen
            if (currentItem == index) {
                activity.showMetadata(currentItem);
            }
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Casts the comparator slot; the filter methods read the same slot directly.
     */
    @Override
    public NodeComparator getComparator() {
        return (NodeComparator) this.comparator;
    }

    /**
     * Builds a trimmed copy of the incoming node that holds at most position in-range children,
     * passes the old node and that copy to the store's applyChildrenUpdate, and returns the copy
     * rather than the store's result.
     */
    @Override
    public IndexedNode applyChildrenUpdate(IndexedNode indexedNode, IndexedNode indexedNode2, MultiCallbackHandlerLib accumulator) {
        boolean isLeafNode = indexedNode2.node.isLeafNode();
        Object obj = this.comparator;
        LocationSource q = (LocationSource) this.state;

        IndexedNode indexedNode5;
        // A leaf or empty update leaves nothing to limit, so the result is an empty node with this
        // comparator.
        if (isLeafNode || indexedNode2.node.isEmpty()) {
            indexedNode5 = new IndexedNode(NodeConstants.EMPTY_NODE, (NodeComparator) obj);
        } else {
            OrderedTree node = indexedNode2.node;
            OrderedTree node2 = NodeConstants.EMPTY_NODE;
            // The copy has its priority cleared, and children are trimmed from it one at a time.
            indexedNode5 = new IndexedNode(node.updatePriority(node2), indexedNode2.indexFilter, indexedNode2.children);

            Iterator<NamedNode> it = null;
            NamedNode namedNode = null;
            NamedNode namedNode2 = null;

            int i2 = 0;
            // Reverse order walks from the last child, swaps the start and end bounds and negates
            // comparisons, so the same loop keeps the last in-range children.
            if (this.reversed) {
                indexedNode2.ensureIndexed();
                if (Objects.objectsEqual(indexedNode2.children, IndexedNode.EMPTY_CHILDREN)) {
                    it = node.reverseIterator();
                } else {
                    it = new ReverseIterator(indexedNode2.children.node.reverseIterator(), 1);
                }
                namedNode = (NamedNode) q.endBound;
                namedNode2 = (NamedNode) q.startBound;
                i2 = -1;
            } else {
                // Forward order uses the node's own iterator and the bounds as given.
                it = indexedNode2.iterator();
                namedNode = (NamedNode) q.startBound;
                namedNode2 = (NamedNode) q.endBound;
                i2 = 1;
            }

            // keep at most `position` children that lie inside the bounds, drop the rest
            boolean z = false;
            int i3 = 0;
            while (it.hasNext()) {
                NamedNode next = it.next();

                // The sign flips the comparisons for reverse order. Children are skipped until the
                // first one reaches the start bound.
                if (!z && ((NodeComparator) obj).compare(namedNode, next) * i2 <= 0) {
                    z = true;
                }

                // Up to `position` children are kept, but only until one passes the end bound. For
                // example, with a limit of 2 and a, b, c, d all in bounds, a and b stay and c and
                // d are set empty.
                if (!z || i3 >= this.position || ((NodeComparator) obj).compare(next, namedNode2) * i2 > 0) {
                    indexedNode5 = indexedNode5.updateChild(next.key, NodeConstants.EMPTY_NODE);
                } else {
                    i3++;
                }
            }
        }
        ((MultiCallback2Lib) q.store).applyChildrenUpdate(indexedNode, indexedNode5, accumulator);
        return indexedNode5;
    }
}
