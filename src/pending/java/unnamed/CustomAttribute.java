/*
 * Immutable pair of key and value strings with value-based equality, hashing and a readable
 * toString.
 */
package unnamed;

public final class CustomAttribute extends EntryBase {
    public final String key;
    public final String value;

    public CustomAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof EntryBase) {
            CustomAttribute that = (CustomAttribute) obj;
            // Both fields are dereferenced here and in hashCode, so a null key or value throws
            // NullPointerException.
            if (this.key.equals(that.key) && this.value.equals(that.value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XORs the key hash with 1000003, multiplies the result by 1000003, then XORs in the value
        // hash, so equal pairs always give equal hashes.
        return (1000003 * (this.key.hashCode() ^ 1000003)) ^ this.value.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("CustomAttribute{key=");
        builder.append(this.key);
        builder.append(", value=");
        return StringUtils2.concat(builder, this.value, "}");
    }
}
