/*
 * Value key pairing a name with a boxed timestamp; two keys are equal only when both fields match.
 */
package unnamed;

public final class VersionedKey {
    public final String name;

    public final Long timestamp;

    public VersionedKey(String name, long timestamp) {
        this.name = name;
        // The long is autoboxed, so keys built here never hold a null timestamp.
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VersionedKey)) {
            return false;
        }
        VersionedKey other = (VersionedKey) obj;
        String str = other.name;
        // The name must be non-null, or equals and hashCode throw.
        if (!this.name.equals(str)) {
            return false;
        }
        Long l = other.timestamp;
        Long l2 = this.timestamp;
        // Null-safe: two null timestamps count as equal.
        return l2 != null ? l2.equals(l) : l == null;
    }

    @Override
    public final int hashCode() {
        // Same fields as equals, combined as 31 times the name hash plus the timestamp hash, with
        // 0 for null.
        return (this.name.hashCode() * 31) + (this.timestamp != null ? this.timestamp.hashCode() : 0);
    }
}
