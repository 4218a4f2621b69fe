/*
 * A sorted map whose smallest keys live in an array list of at most capacity entries, with the
 * remaining larger keys in a TreeMap overflow. Every key in the list stays smaller than every key
 * in the overflow. Lookups binary-search the list before asking the overflow. Inserts that land
 * beyond capacity go straight to the overflow, and removals from the list pull the overflow's
 * smallest entry back in. Every mutator first checks the immutable flag.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Map that keeps up to {@code capacity} entries sorted in an array list and
 * the rest in a TreeMap overflow. Setting {@code immutable} freezes it.
 */
public final class SmartArrayMap extends AbstractMap {
    public static final int ZERO_VALUE = 0;

    /**
     * Maximum length of entryList. Keys whose sorted position would fall at or beyond this index
     * are stored in overflow instead.
     */
    public final int capacity;

    /**
     * Sorted ascending by key. It starts as the shared empty list and is replaced by an ArrayList
     * on the first insert.
     */
    public List entryList;

    public Map overflow;

    public boolean immutable;

    /**
     * Created lazily by entrySet and then reused, so every call returns the same view.
     */
    public volatile MapEntrySetView entrySetCache;

    /**
     * Descending view of the overflow TreeMap, set together with it in sortedOverflow.
     */
    public Map descendingOverflow;

    /**
     * All three collections begin as the shared immutable empties, so a map that is never written
     * allocates nothing.
     */
    public SmartArrayMap(int i) {
        this.capacity = i;
        this.entryList = Collections.EMPTY_LIST;
        this.descendingOverflow = Collections.EMPTY_MAP;
        this.overflow = Collections.EMPTY_MAP;
    }

    /**
     * Once immutable is set, every mutator throws UnsupportedOperationException before it changes
     * anything.
     */
    public final void checkMutable() {
        if (this.immutable) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Binary search over the sorted entry list; returns the index of the key,
     * or {@code -(insertionPoint + 1)} when it is absent.
     */
    public final int search(Comparable k2) {
        int n = this.entryList.size();

        // Checks the last key first. With keys [2,5,9], searching 12 gives a positive comparison
        // and returns -(3+1) = -4, an insertion point of 3, without running the binary search.
        int n2 = n - 1;
        if (n2 >= 0) {
            int n3 = k2.compareTo(((ArrayMapEntry) this.entryList.get(n2)).key);
            if (n3 > 0) {
                return -(n + 1);
            }
            if (n3 == 0) {
                return n2;
            }
        }
        int n4 = 0;
        n = n2;
        n2 = n4;
        // For example, searching 6 in [2,5,9] probes index 1, where 6 > 5, then index 2, where 6 <
        // 9. The range then closes and the method returns -(2+1) = -3, an insertion point of 2.
        while (n2 <= n) {
            n4 = n2 + n >> 1;
            int n5 = k2.compareTo(((ArrayMapEntry) this.entryList.get(n4)).key);
            if (n5 < 0) {
                n = n4 - 1;
                continue;
            }
            if (n5 > 0) {
                n2 = n4 + 1;
                continue;
            }
            return n4;
        }
        return -(n2 + 1);
    }

    public final SortedMap sortedOverflow() {
        this.checkMutable();
        // The empty default map is replaced by a TreeMap on first need. A later TreeMap that has
        // been emptied is kept.
        if (this.overflow.isEmpty() && !(this.overflow instanceof TreeMap)) {
            TreeMap treeMap = new TreeMap();
            this.overflow = treeMap;
            this.descendingOverflow = treeMap.descendingMap();
        }
        return (SortedMap) this.overflow;
    }

    public final Entry entryAt(int n) {
        return (Entry) this.entryList.get(n);
    }

    public final Iterable overflowEntries() {
        if (!this.overflow.isEmpty()) {
            return this.overflow.entrySet();
        }
        // When the overflow is empty, a shared empty iterable is returned instead of a new entry
        // set.
        return AdSizeHelper.emptyIterable;
    }

    @Override
    public final void clear() {
        this.checkMutable();
        if (!this.entryList.isEmpty()) {
            this.entryList.clear();
        }
        if (!this.overflow.isEmpty()) {
            this.overflow.clear();
        }
    }

    @Override
    public final boolean containsKey(Object object) {
        Comparable k2 = (Comparable) object;
        // The key must be Comparable, or the cast throws ClassCastException.
        if (this.search(k2) >= 0) {
            return true;
        }
        return this.overflow.containsKey(k2);
    }

    @Override
    public final Set entrySet() {
        if (this.entrySetCache == null) {
            this.entrySetCache = new MapEntrySetView(this, 1);
        }
        return this.entrySetCache;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SmartArrayMap)) {
            return super.equals(object);
        }
        SmartArrayMap other = (SmartArrayMap) object;
        int n = this.size();
        if (n != other.size()) {
            return false;
        }
        // If the two lists differ in length, the map falls back to comparing entry sets. If they
        // match, it compares entries pairwise and then compares the overflows, which happens only
        // when this map has overflow entries.
        int n2 = this.entryList.size();
        if (n2 != other.entryList.size()) {
            return ((AbstractSet) this.entrySet()).equals(other.entrySet());
        }
        int n3 = 0;
        while (n3 < n2) {
            if (this.entryAt(n3).equals(other.entryAt(n3))) {
                n3++;
                continue;
            }
            return false;
        }
        if (n2 != n) {
            return this.overflow.equals(other.overflow);
        }
        return true;
    }

    @Override
    public final Object get(Object object) {
        Comparable k2 = (Comparable) object;
        int n = this.search(k2);
        if (n >= 0) {
            return ((ArrayMapEntry) this.entryList.get(n)).value;
        }
        return this.overflow.get(k2);
    }

    @Override
    public final int hashCode() {
        // Sums the entry hashes, as Map's contract requires, so maps holding equal content hash
        // alike however it is split between list and overflow.
        int n = 0;
        int n2 = this.entryList.size();
        int n3 = 0;
        while (n3 < n2) {
            n += ((ArrayMapEntry) this.entryList.get(n3)).hashCode();
            ++n3;
        }
        if (this.overflow.size() > 0) {
            n += this.overflow.hashCode();
        }
        return n;
    }

    @Override
    public final Object put(Object object, Object object2) {
        return this.put2((Comparable) object, object2);
    }

    public final Object put2(Comparable object, Object object2) {
        this.checkMutable();
        int n = this.search(object);
        if (n >= 0) {
            return ((ArrayMapEntry) this.entryList.get(n)).setValue(object2);
        }
        this.checkMutable();
        if (this.entryList.isEmpty() && !(this.entryList instanceof ArrayList)) {
            this.entryList = new ArrayList(this.capacity);
        }
        // After n += 1, -n is the insertion point. For a full list [2,5,9] with capacity 3,
        // putting 12 gives n = -3, so 3 >= 3 and the entry goes to the overflow.
        if (-(n += 1) >= this.capacity) {
            return this.sortedOverflow().put(object, object2);
        }
        // Putting 6 into the full list [2,5,9] evicts 9 to the overflow first. The list becomes
        // [2,5,6], so list keys stay below overflow keys.
        if (this.entryList.size() == this.capacity) {
            ArrayMapEntry last = (ArrayMapEntry) this.entryList.remove(this.capacity - 1);
            this.sortedOverflow().put(last.key, last.value);
        }
        this.entryList.add(-n, new ArrayMapEntry(this, object, object2));
        return null;
    }

    @Override
    public final Object remove(Object object) {
        this.checkMutable();
        Comparable k2 = (Comparable) object;
        int n = this.search(k2);
        if (n >= 0) {
            return this.removeAt(n);
        }
        // A key missing from both parts returns null.
        if (this.overflow.isEmpty()) {
            return null;
        }
        return this.overflow.remove(k2);
    }

    public final Object removeAt(int n) {
        this.checkMutable();
        Object v2 = ((ArrayMapEntry) this.entryList.remove(n)).value;
        // The overflow's smallest key is appended at the end of the list. This keeps the list
        // sorted, because every overflow key is larger than every list key.
        if (!this.overflow.isEmpty()) {
            Iterator iterator = this.sortedOverflow().entrySet().iterator();
            Map.Entry entry = (Map.Entry) iterator.next();
            this.entryList.add(new ArrayMapEntry(this, (Comparable) entry.getKey(), entry.getValue()));
            iterator.remove();
        }
        return v2;
    }

    @Override
    public final int size() {
        // Counts both parts, so the size can exceed capacity.
        return this.entryList.size() + this.overflow.size();
    }

}
