/*
 * Describes a tree whose children are keyed by DataKey, offering key lookups, updates that each
 * return an OrderedTree, ordered iteration, reversal and text formatting. EMPTY_TREE is one
 * EmptyTree shared through the interface.
 */
package unnamed;

import java.util.Iterator;

public interface OrderedTree extends Comparable, Iterable {
   EmptyTree EMPTY_TREE = new EmptyTree();

   int size();

   DataKey floorKey(DataKey key);

   OrderedTree withEntry(DataKey key, OrderedTree value);

   OrderedTree withoutKey(ResourceId path);

   String formatNode(HashVersion version);

   boolean containsKey(DataKey key);

   Object valueOrDefault(boolean raw);

   OrderedTree replaceSubtree(ResourceId path, OrderedTree value);

   String toDebugString();

   OrderedTree reversed();

   boolean isRedNode();

   Iterator orderedIterator();

   OrderedTree get(DataKey key);

   OrderedTree merge(OrderedTree other);

   Object getValue();

   boolean isEmpty();
}
