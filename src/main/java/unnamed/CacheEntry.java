/*
 * Mutable record that holds a cached value together with its timing, count and expiry fields.
 */
package unnamed;

public final class CacheEntry {
    public Object value;
    public long timestamp;
    public long lastAccess;
    public int count;
    public long expiry;
    public boolean expired;
}
