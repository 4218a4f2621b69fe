package unnamed;

/**
 * Immutable record of one entry's key, parent, size, count, times, metadata, tag, path and deleted
 * flag.
 */
public final class SortedEntry
        implements Comparable {
    public final int count;
    public final Metadata meta;
    public final String key;
    public final long size;
    public final SortedEntry parent;
    public final String path;
    public final long expiration;
    public final long createdAt;
    public final String tag;
    public final long lastAccess;
    public final boolean deleted;

    public SortedEntry(String key, SortedEntry parent, long size, int count, long expiration, Metadata metadata, String tag, String path, long createdAt, long lastAccess, boolean deleted) {
        this.key = key;
        this.parent = parent;
        this.size = size;
        this.count = count;
        this.expiration = expiration;
        this.meta = metadata;
        this.tag = tag;
        this.path = path;
        this.createdAt = createdAt;
        this.lastAccess = lastAccess;
        this.deleted = deleted;
    }

    @Override
    public int compareTo(Object object) {
        Long l;
        return (((l = (Long) object)).longValue() < (long) ((long) this.expiration)) ? 1 : (l.longValue() > (long) ((long) this.expiration)) ? -1 : 0;
    }
}
