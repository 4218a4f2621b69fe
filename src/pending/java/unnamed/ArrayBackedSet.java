/*
 * Keeps a set in two parallel arrays: hashes holds element hash codes in ascending order, and
 * values holds each element at the same index, with null stored under hash 0. A lookup
 * binary-searches the hash and then scans the run of equal hashes for an equals match, while
 * inserts and removals shift the tail of both arrays. Capacity grows to 4, then 8, then by half
 * each time, and it shrinks once removals leave the arrays under a third full. Arrays of capacity
 * 4 and 8 go to two static pools shared by all instances under the class lock.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class ArrayBackedSet implements Collection, Set {
    // Recycled array pairs of capacity 4 and 8: slot 0 links to the next cached pair, slot 1 holds its hash array.
    public static Object[] smallPool;
    public static int smallPoolSize;
    /**
     * Pool for capacity-8 pairs, linked the same way as smallPool; largePoolSize counts its
     * entries, at most 10.
     */
    public static Object[] largePool;
    public static int largePoolSize;

    /**
     * Shared zero-length arrays for an empty set; recycleArrays ignores them because their length
     * is neither 4 nor 8.
     */
    public static final int[] EMPTY_INTS = new int[0];

    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Created by the first iterator call and reused after that.
     */
    public CollectionWrapper viewCache;

    /**
     * Only the first size slots are meaningful, and they stay in ascending order.
     */
    public int[] hashes;

    public Object[] values;

    public int size;

    /**
     * Capacity 0 shares the empty arrays, and 4 or 8 may take a pooled pair.
     */
    public ArrayBackedSet(int i) {
        if (i == 0) {
            this.hashes = EMPTY_INTS;
            this.values = EMPTY_OBJECTS;
        } else {
            allocate(i);
        }
        this.size = 0;
    }

    /**
     * The value array itself becomes the pool node: slot 0 links to the previous head, slot 1
     * keeps the hash array, and slots 2 to count - 1 are cleared so a pooled array holds no
     * elements. Arrays of any other length, or arrays arriving when the pool already holds 10, are
     * simply dropped.
     */
    public static void recycleArrays(int[] hashArray, Object[] valueArray, int count) {
        if (hashArray.length == 8) {
            synchronized (ArrayBackedSet.class) {
                int poolSize = largePoolSize;
                if (poolSize < 10) {
                    valueArray[0] = largePool;
                    valueArray[1] = hashArray;
                    for (int i = count - 1; i >= 2; i--) {
                        valueArray[i] = null;
                    }
                    largePool = valueArray;
                    largePoolSize = poolSize + 1;
                }
            }
            return;
        }
        if (hashArray.length == 4) {
            synchronized (ArrayBackedSet.class) {
                int poolSize = smallPoolSize;
                if (poolSize < 10) {
                    valueArray[0] = smallPool;
                    valueArray[1] = hashArray;
                    for (int i = count - 1; i >= 2; i--) {
                        valueArray[i] = null;
                    }
                    smallPool = valueArray;
                    smallPoolSize = poolSize + 1;
                }
            }
        }
    }

    @Override
    public final boolean add(Object obj) {
        int index;
        int hash;
        // null has no hashCode, so it is looked up separately and stored under hash 0.
        if (obj == null) {
            index = indexOfNull();
            hash = 0;
        } else {
            hash = obj.hashCode();
            index = indexOf(hash, obj);
        }
        if (index >= 0) {
            return false;
        }
        // A miss returns the complement of the insertion point, so ~index recovers it: -3 gives
        // insertAt 2.
        int insertAt = ~index;
        int count = this.size;
        int[] oldHashes = this.hashes;
        // Full arrays grow to 4 below 4 elements and to 8 from 4 to 7; from 8 on they grow by
        // half, so 8 becomes 12 and 12 becomes 18.
        if (count >= oldHashes.length) {
            int newCapacity = 8;
            if (count >= 8) {
                newCapacity = (count >> 1) + count;
            } else if (count < 4) {
                newCapacity = 4;
            }
            Object[] oldValues = this.values;
            allocate(newCapacity);
            int[] newHashes = this.hashes;
            if (newHashes.length > 0) {
                // Copying keeps every index in place, so insertAt stays valid, and the old pair is
                // then offered to the pool.
                System.arraycopy(oldHashes, 0, newHashes, 0, oldHashes.length);
                System.arraycopy(oldValues, 0, this.values, 0, oldValues.length);
            }
            recycleArrays(oldHashes, oldValues, this.size);
        }
        int currentSize = this.size;
        // Shifts the tail right by one to open a gap: hashes [3, 7, 9] plus hash 5 gives insertAt
        // 1 and [3, 5, 7, 9].
        if (insertAt < currentSize) {
            int[] currentHashes = this.hashes;
            int next = insertAt + 1;
            System.arraycopy(currentHashes, insertAt, currentHashes, next, currentSize - insertAt);
            Object[] currentValues = this.values;
            System.arraycopy(currentValues, insertAt, currentValues, next, this.size - insertAt);
        }
        this.hashes[insertAt] = hash;
        this.values[insertAt] = obj;
        this.size++;
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        // Reserves room for every incoming element at once, so the adds do not regrow the arrays
        // step by step; duplicates can leave spare capacity.
        int required = collection.size() + this.size;
        int[] oldHashes = this.hashes;
        boolean z = false;
        if (oldHashes.length < required) {
            Object[] oldValues = this.values;
            allocate(required);
            if (this.size > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, this.size);
                System.arraycopy(oldValues, 0, this.values, 0, this.size);
            }
            recycleArrays(oldHashes, oldValues, this.size);
        }
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            z |= add(it.next());
        }
        return z;
    }

    @Override
    public final void clear() {
        int count = this.size;
        // With no elements nothing is released, even if arrays were allocated.
        if (count != 0) {
            recycleArrays(this.hashes, this.values, count);
            this.hashes = EMPTY_INTS;
            this.values = EMPTY_OBJECTS;
            this.size = 0;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return (obj == null ? indexOfNull() : indexOf(obj.hashCode(), obj)) >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    /**
     * For capacities 4 and 8 it first pops a pooled pair: the pooled Object[] becomes values, its
     * slot 1 supplies hashes, and both link slots are cleared. Otherwise it makes fresh arrays. It
     * replaces the fields without copying, so callers keep references to the old arrays and copy
     * the contents themselves.
     */
    public final void allocate(int i) {
        if (i == 8) {
            synchronized (ArrayBackedSet.class) {
                Object[] cached = largePool;
                if (cached != null) {
                    this.values = cached;
                    largePool = (Object[]) cached[0];
                    this.hashes = (int[]) cached[1];
                    cached[1] = null;
                    cached[0] = null;
                    largePoolSize--;
                    return;
                }
            }
        } else if (i == 4) {
            synchronized (ArrayBackedSet.class) {
                Object[] cached = smallPool;
                if (cached != null) {
                    this.values = cached;
                    smallPool = (Object[]) cached[0];
                    this.hashes = (int[]) cached[1];
                    cached[1] = null;
                    cached[0] = null;
                    smallPoolSize--;
                    return;
                }
            }
        }
        this.hashes = new int[i];
        this.values = new Object[i];
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Set)) {
            return false;
        }
        // Equal to any Set of the same size that contains each element; a ClassCastException or
        // NullPointerException from the other set's contains counts as unequal.
        Set set = (Set) obj;
        if (this.size != set.size()) {
            return false;
        }
        try {
            for (int i = 0; i < this.size; i++) {
                if (!set.contains(this.values[i])) {
                    return false;
                }
            }
            return true;
        } catch (ClassCastException | NullPointerException e) {
            return false;
        }
    }

    /**
     * Returns the element's index, or the complement of its insertion point, and an empty set
     * gives -1, meaning position 0. The binary search may land anywhere in the run of equal
     * hashes, so the run is scanned forward and then backward. A miss points just past the run:
     * for hashes [2, 5, 5, 8] and an absent element with hash 5, the result is ~3.
     */
    public final int indexOf(int hash, Object obj) {
        int count = this.size;
        if (count == 0) {
            return -1;
        }
        int found = ProfileUtil.binarySearchInts(count, hash, this.hashes);
        if (found < 0 || obj.equals(this.values[found])) {
            return found;
        }
        int end = found + 1;
        while (end < count && this.hashes[end] == hash) {
            if (obj.equals(this.values[end])) {
                return end;
            }
            end++;
        }
        for (int i = found - 1; i >= 0 && this.hashes[i] == hash; i--) {
            if (obj.equals(this.values[i])) {
                return i;
            }
        }
        return ~end;
    }

    /**
     * Same search as indexOf, for null: hash 0 and an identity test take the place of equals.
     */
    public final int indexOfNull() {
        int count = this.size;
        if (count == 0) {
            return -1;
        }
        int found = ProfileUtil.binarySearchInts(count, 0, this.hashes);
        if (found < 0 || this.values[found] == null) {
            return found;
        }
        int end = found + 1;
        while (end < count && this.hashes[end] == 0) {
            if (this.values[end] == null) {
                return end;
            }
            end++;
        }
        for (int i = found - 1; i >= 0 && this.hashes[i] == 0; i--) {
            if (this.values[i] == null) {
                return i;
            }
        }
        return ~end;
    }

    @Override
    public final int hashCode() {
        // Sums the stored hashes, with null counting as 0, which matches the Set rule that a set's
        // hash is the sum of its elements' hashes; int overflow wraps.
        int[] currentHashes = this.hashes;
        int count = this.size;
        int result = 0;
        for (int i = 0; i < count; i++) {
            result += currentHashes[i];
        }
        return result;
    }

    @Override
    public final boolean isEmpty() {
        return this.size <= 0;
    }

    @Override
    public final Iterator iterator() {
        // The wrapper and its set view are built once and cached, and iterators come from that
        // view.
        if (this.viewCache == null) {
            this.viewCache = new CollectionWrapper(this, 1);
        }
        CollectionWrapper collectionWrapper = this.viewCache;
        if (collectionWrapper.entrySet == null) {
            collectionWrapper.entrySet = new MapEntrySet(collectionWrapper, 1);
        }
        return ((MapEntrySet) collectionWrapper.entrySet).iterator();
    }

    public final void removeAt(int i) {
        Object[] oldValues = this.values;
        Object removed = oldValues[i];
        int count = this.size;
        // Removing the only element returns the arrays to the pool and restores the shared empty
        // ones.
        if (count <= 1) {
            recycleArrays(this.hashes, oldValues, count);
            this.hashes = EMPTY_INTS;
            this.values = EMPTY_OBJECTS;
            this.size = 0;
            return;
        }
        int[] oldHashes = this.hashes;
        int length = oldHashes.length;
        int minCapacity = 8;
        // Capacity 30 holding 9 elements shrinks to 13 (9 + 4), and 8 or fewer elements shrink to
        // 8; this path never pools the old arrays.
        if (length > 8 && count < oldHashes.length / 3) {
            // Shrink the backing arrays once they are mostly empty.
            allocate(count > 8 ? count + (count >> 1) : minCapacity);
            this.size--;
            // The prefix before i and the tail after i are copied into the new arrays, closing the
            // gap.
            if (i > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, i);
                System.arraycopy(oldValues, 0, this.values, 0, i);
            }
            int newSize = this.size;
            if (i < newSize) {
                int next = i + 1;
                System.arraycopy(oldHashes, next, this.hashes, i, newSize - i);
                System.arraycopy(oldValues, next, this.values, i, this.size - i);
            }
            return;
        }
        int newSize = count - 1;
        this.size = newSize;
        if (i < newSize) {
            int next = i + 1;
            System.arraycopy(oldHashes, next, oldHashes, i, newSize - i);
            Object[] currentValues = this.values;
            System.arraycopy(currentValues, next, currentValues, i, this.size - i);
        }
        // Clears the freed last slot so the set no longer references the removed element.
        this.values[this.size] = null;
    }

    @Override
    public final boolean remove(Object obj) {
        int index = obj == null ? indexOfNull() : indexOf(obj.hashCode(), obj);
        if (index < 0) {
            return false;
        }
        removeAt(index);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        Iterator it = collection.iterator();
        boolean z = false;
        while (it.hasNext()) {
            z |= remove(it.next());
        }
        return z;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        boolean z = false;
        // Walks from the end, so the left shift in removeAt never moves an unvisited element into
        // an index already passed.
        for (int i = this.size - 1; -1 < i; i--) {
            if (!collection.contains(this.values[i])) {
                removeAt(i);
                z = true;
            }
        }
        return z;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object[] toArray() {
        int count = this.size;
        Object[] result = new Object[count];
        System.arraycopy(this.values, 0, result, 0, count);
        return result;
    }

    @Override
    public final String toString() {
        if (isEmpty()) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(this.size * 14);
        sb.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            Object obj = this.values[i];
            // A set that contains itself prints "(this Set)" instead of recursing into its own
            // toString without end.
            if (obj != this) {
                sb.append(obj);
            } else {
                sb.append("(this Set)");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final Object[] toArray(Object[] array) {
        // A too-small array is replaced by a new one of the same component type, and a larger one
        // gets null right after the last element, as the Collection toArray rule asks.
        if (array.length < this.size) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), this.size);
        }
        System.arraycopy(this.values, 0, array, 0, this.size);
        if (array.length > this.size) {
            array[this.size] = null;
        }
        return array;
    }
}
