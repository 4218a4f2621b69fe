/*
 * Caches the map's hash code, with 0 meaning not yet computed. Each overridden mutator resets the
 * cache before delegating, so the next hashCode recomputes it from the current contents.
 */
package unnamed;

public final class HashCachingMap extends ArrayMap2 {
    public int cachedHash;

    @Override
    public final void clear() {
        this.cachedHash = 0;
        super.clear();
    }

    @Override
    public final int hashCode() {
        // A map whose real hash is 0 is recomputed on every call, since that value cannot be told
        // apart from an empty cache.
        if(this.cachedHash == 0) {
            this.cachedHash = super.hashCode();
        }

        return this.cachedHash;
    }

    @Override
    public final void putAll(ArrayMap map) {
        this.cachedHash = 0;
        super.putAll(map);
    }

    @Override
    public final Object removeAt(int index) {
        this.cachedHash = 0;
        return super.removeAt(index);
    }

    @Override
    public final Object setAt(int index, Object value) {
        this.cachedHash = 0;
        return super.setAt(index, value);
    }

    @Override
    public final Object put(Object key, Object value) {
        this.cachedHash = 0;
        return super.put(key, value);
    }
}
