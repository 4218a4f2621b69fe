/*
 * Map key pairing an object matched by reference with a tag matched by value, so equal keys need
 * the same instance and equal tags.
 */
package unnamed;

public final class IdentityKey {
    public final String tag;
    public final Object key;

    public IdentityKey(Object key, String tag) {
        this.key = key;
        this.tag = tag;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IdentityKey)) return false;

        IdentityKey that = (IdentityKey) o;

        return key == that.key && tag.equals(that.tag);

    }

    @Override
    public final int hashCode() {
        // identityHashCode agrees with the reference test in equals; a null tag throws in both
        // methods.
        int result = System.identityHashCode(key);
        result = 31 * result + tag.hashCode();
        return result;
    }
}
