/*
 * Stores trees by path in a trie in which a node either holds a whole tree at its own path or a
 * map from path segment to child nodes. put and remove keep that split by pushing work into an
 * existing value, or by breaking a value into child nodes before removing beneath it. collect
 * walks down to each value node, resolves that value against the sync tree's complete tree at that
 * path, applies it as an overwrite, gathers the resulting events and reprocesses transactions for
 * the affected path.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class KeyTrie {
    /**
     * When non-null, this node owns its whole subtree, and children are not consulted.
     */
    public OrderedTree value;
    public HashMap children;

    public KeyTrie() {
        this.value = null;
        this.children = null;
    }

    /**
     * pathToSubtree tracks the path of this node. carry holds the child operation trees map in
     * first, the event list that is filled in second and the DatabaseImpl in third. A value node
     * is the end of the walk for its branch.
     */
    public final void collect(ResourceId pathToSubtree, FieldAccessor carry) {
        if (this.value != null) {
            DatabaseImpl database = (DatabaseImpl) carry.third;
            OrderedTree completeTree = database.syncTree.calcCompleteTree(pathToSubtree, new ArrayList());
            HashMap childOperationTrees = (HashMap) carry.first;
            OrderedTree resolved = NasaPlusSorter.resolve(this.value, new TreeSnapshot(completeTree), childOperationTrees);
            List events = database.syncTree.applyOverwrite(pathToSubtree, resolved);
            ((ArrayList) carry.second).addAll(events);
            database.processTransactions(database.affectedPath(pathToSubtree));
            return;
        }
        HashMap map = this.children;
        if (map != null) {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                DataKey dataKey = (DataKey) entry.getKey();
                ((KeyTrie) entry.getValue()).collect(pathToSubtree.child(dataKey), carry);
            }
        }
    }

    /**
     * Returns true when this node is left empty, which tells the parent to drop it. An empty path
     * clears everything. When the value's isRedNode() is true, nothing is removed and the call
     * returns false. Any other value is first split into child nodes by ChildPutVisitor, and the
     * removal is then retried on the new structure.
     */
    public final boolean remove(ResourceId path) {
        if (path.isEmpty()) {
            this.value = null;
            this.children = null;
            return true;
        }
        if (this.value != null) {
            if (this.value.isRedNode()) {
                return false;
            }
            ChildrenTree childrenTree = (ChildrenTree) this.value;
            this.value = null;
            childrenTree.forEachChild(new ChildPutVisitor(this, path), false);
            return remove(path);
        }
        // With neither value nor children there is nothing under the path, so the node counts as
        // empty.
        if (this.children == null) {
            return true;
        }
        DataKey front = path.getFront();
        ResourceId rest = path.popFront();
        if (this.children.containsKey(front) && ((KeyTrie) this.children.get(front)).remove(rest)) {
            this.children.remove(front);
        }
        // The empty map is discarded so that an empty node always has both fields null.
        if (this.children.isEmpty()) {
            this.children = null;
            return true;
        }
        return false;
    }

    /**
     * An empty path replaces this node's contents. Under an existing value, the tree is written
     * into that value instead of creating children. Otherwise missing child nodes are created
     * along the path, one segment per level.
     */
    public final void put(ResourceId path, OrderedTree tree) {
        if (path.isEmpty()) {
            this.value = tree;
            this.children = null;
            return;
        }
        if (this.value != null) {
            this.value = this.value.updateChild(path, tree);
            return;
        }
        if (this.children == null) {
            this.children = new HashMap();
        }
        DataKey front = path.getFront();
        if (!this.children.containsKey(front)) {
            this.children.put(front, new KeyTrie());
        }
        ((KeyTrie) this.children.get(front)).put(path.popFront(), tree);
    }
}
