/*
 * Holds a fixed key-value pair that compares, hashes and prints by content, with null allowed for
 * either part.
 */
package unnamed;

import java.util.Map;

public final class ImmutableMapEntry implements Map.Entry, Collection2 {
    public final Object key;
    public final Object value;

    @Override // java.util.Map.Entry
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Only instances of this class can be equal, so another Map.Entry with the same key and
        // value gives false.
        if (!(other instanceof ImmutableMapEntry)) {
            return false;
        }
        ImmutableMapEntry that = (ImmutableMapEntry) other;
        if (!Preconditions3.equal(this.key, that.key)) {
            return false;
        }
        if (!Preconditions3.equal(this.value, that.value)) {
            return false;
        }
        return true;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    public final int hashCode() {
        Object key = this.key;
        int hashCode = key == null ? 0 : key.hashCode();
        Object value = this.value;
        // The hash is 31 times the key hash plus the value hash, with null counting as 0; key hash
        // 2 and value hash 5 give 67.
        return ((hashCode * 31) + (value != null ? value.hashCode() : 0));
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        // Any attempt to change the value throws, so the pair stays as constructed.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final String toString() {
        Object obj = this.key;
        Object obj2 = this.value;
        return "MapEntry(key=" + obj + ", value=" + obj2 + ")";
    }

    public ImmutableMapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
