/*
 * Pooled holder of two positions and a type. obtain takes an instance from the shared pool, or
 * allocates one when the pool returns null; a reused item keeps its old field values.
 */
package unnamed;

public final class RecyclableItem {
    public static final ObjectPool POOL = new ObjectPool(20);

    public ItemPosition first;
    public ItemPosition second;
    public int type;

    public static RecyclableItem obtain() {
        RecyclableItem item = (RecyclableItem) POOL.acquire();
        return item != null ? item : new RecyclableItem();
    }
}
