/*
 * Maps int keys to objects through two parallel arrays whose first size slots keep keys in
 * ascending order. Lookups use ProfileUtil.binarySearchInts, whose negative result is the
 * complement of the insertion point. put appends when the key exceeds the last stored key and
 * otherwise defers to insert. insert overwrites a matching key, reuses a DELETED slot or shifts
 * later entries right. When the arrays are full, both paths grow them to a quarter of the first (1
 * << i) - 12 that holds one more entry.
 */
package unnamed;

public final class SparseArray2 implements Cloneable {
    /**
     * Sentinel marking a removed value; get treats such a slot as absent and insert can reuse it
     * in place.
     */
    public static final Object DELETED = new Object();
    public int size;
    public int[] keys;
    public Object[] values;

    /**
     * Picks the smallest (1 << i) - 12 that is at least 40, starting at i = 4: 4 and 20 are too
     * small and 52 fits, so both arrays start with 52 / 4 = 13 slots.
     */
    public SparseArray2() {
        int i = 4;
        int size;
        while (true)
            if (i < 32) {
                int n = (1 << i) - 12;
                if (40 <= n) {
                    size = n;
                    break;
                }
                ++i;
            } else {
                size = 40;
                break;
            }
        size /= 4;

        this.keys = new int[size];
        this.values = new Object[size];
    }

    public final void put(int key, Object value) {
        final int size = this.size;
        // A key not above the last stored key could break the ascending order or duplicate a key,
        // so it goes through insert, which searches and then overwrites or shifts.
        if (size != 0 && key <= this.keys[size - 1]) {
            insert(key, value);
            return;
        }
        if (size >= this.keys.length) {
            // Grow to the next size bucket that fits one more entry.
            int n3 = (size + 1) * 4;
            // Example: with 13 full slots, n3 is 56; 52 is too small and 116 fits, so capacity
            // becomes 29. If no bucket fits, n3 stays (size + 1) * 4 and capacity becomes exactly
            // size + 1.
            for (int i = 4; i < 32; ++i) {
                final int bucket = (1 << i) - 12;
                if (n3 <= bucket) {
                    n3 = bucket;
                    break;
                }
            }
            final int[] keys4 = new int[n3 / 4];
            final Object[] values4 = new Object[n3 / 4];
            final int[] keys5 = this.keys;
            System.arraycopy(keys5, 0, keys4, 0, keys5.length);
            final Object[] values5 = this.values;
            System.arraycopy(values5, 0, values4, 0, values5.length);
            this.keys = keys4;
            this.values = values4;
        }
        this.keys[size] = key;
        this.values[size] = value;
        this.size = size + 1;
    }

    @Override
    public final SparseArray2 clone() {
        try {
            final SparseArray2 sparseArray2 = (SparseArray2) super.clone();
            // The arrays are cloned so that writes to either map leave the other unaffected, while
            // the value objects themselves stay shared.
            sparseArray2.keys = this.keys.clone();
            sparseArray2.values = this.values.clone();
            return sparseArray2;
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
    }

    /**
     * Returns the fallback n2 when the key is absent or its slot holds DELETED.
     */
    public final Object get(final int n, final Integer n2) {
        final int[] keys = this.keys;
        final int binarySearchInt = ProfileUtil.binarySearchInts(this.size, n, keys);
        if (binarySearchInt >= 0) {
            final Object o = this.values[binarySearchInt];
            if (o != SparseArray2.DELETED) {
                return o;
            }
        }
        return n2;
    }

    public final void insert(int n, Object o) {
        final int[] keys = this.keys;
        final int binarySearchInt = ProfileUtil.binarySearchInts(this.size, n, keys);
        if (binarySearchInt >= 0) {
            this.values[binarySearchInt] = o;
            return;
        }
        final int n2 = ~binarySearchInt;
        // A DELETED slot at the insertion point lies between the neighbouring keys, so writing
        // there keeps the order without shifting or growing.
        if (n2 < this.size && this.values[n2] == SparseArray2.DELETED) {
            this.keys[n2] = n;
            this.values[n2] = o;
            return;
        }
        if (this.size >= this.keys.length) {
            // Grow to the next size bucket that fits one more entry.
            int n3 = (this.size + 1) * 4;
            for (int i = 4; i < 32; ++i) {
                final int bucket = (1 << i) - 12;
                if (n3 <= bucket) {
                    n3 = bucket;
                    break;
                }
            }
            final int[] keys2 = new int[n3 / 4];
            final Object[] values = new Object[n3 / 4];
            final int[] keys3 = this.keys;
            System.arraycopy(keys3, 0, keys2, 0, keys3.length);
            final Object[] values2 = this.values;
            System.arraycopy(values2, 0, values, 0, values2.length);
            this.keys = keys2;
            this.values = values;
        }
        // Example: keys [2, 5, 9] and key 7 give insertion point 2, so one entry moves: 9 shifts
        // to index 3 and 7 goes in at index 2.
        final int moved = this.size - n2;
        if (moved != 0) {
            final int[] keys4 = this.keys;
            final int next = n2 + 1;
            System.arraycopy(keys4, n2, keys4, next, moved);
            final Object[] values3 = this.values;
            System.arraycopy(values3, n2, values3, next, this.size - n2);
        }
        this.keys[n2] = n;
        this.values[n2] = o;
        ++this.size;
    }

    @Override
    public final String toString() {
        if (this.size <= 0) {
            return "{}";
        }
        final StringBuilder sb = new StringBuilder(this.size * 28);
        sb.append('{');
        for (int i = 0; i < this.size; ++i) {
            if (i > 0) {
                sb.append(", ");
            }
            final int n = this.keys[i];
            sb.append(n);
            sb.append('=');
            final Object o = this.values[i];
            // A map that contains itself prints (this Map) instead of recursing into its own
            // toString.
            if (o != this) {
                sb.append(o);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
