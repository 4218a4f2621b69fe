/*
 * Tracks per-view-holder layout info for a RecyclerView. infoMap maps each holder to a pooled
 * RecyclableItem whose type is a bit set: 4 marks first filled, 8 marks second filled, and bit 1
 * can be cleared separately. Records come from RecyclableItem's pool and go back to it, with type
 * and positions reset, once no position bits remain or the holder is removed. A record released
 * this way must not be used again. layoutViews holds holders separately and is cleared only by
 * removeViewHolder.
 */
package unnamed;

import androidx.collection.ArrayMap;

public final class ViewInfoStore {
    public final ArrayMap infoMap = new ArrayMap();
    public final LongSparseMap layoutViews = new LongSparseMap();

    /**
     * Reuses the holder's record or obtains one from the pool. It overwrites second and sets bit 8
     * without touching other bits.
     */
    public final void recordPostInfo(androidx.recyclerview.widget.p viewHolder, ItemPosition itemPosition) {
        RecyclableItem recyclableItem = (RecyclableItem) this.infoMap.getOrDefault(viewHolder, null);
        if (recyclableItem == null) {
            recyclableItem = RecyclableItem.obtain();
            this.infoMap.put(viewHolder, recyclableItem);
        }
        recyclableItem.second = itemPosition;
        recyclableItem.type |= 8;
    }

    /**
     * Returns null when there is no record or bit i is not set. Otherwise clears bit i and returns
     * first for 4 or second for 8. For example, type 12 popped with 8 leaves 4, returns second and
     * keeps the record; popping 4 next leaves 0 and recycles it. Any other i with a matching bit
     * throws.
     */
    public final ItemPosition popFromInfo(androidx.recyclerview.widget.p viewHolder, int i) {
        ArrayMap arrayMap = this.infoMap;
        int index = arrayMap.indexOfKey(viewHolder);
        if (index >= 0) {
            RecyclableItem recyclableItem = (RecyclableItem) arrayMap.valueAt(index);
            if (recyclableItem != null) {
                int flags = recyclableItem.type;
                if ((flags & i) != 0) {
                    int remaining = (~i) & flags;
                    recyclableItem.type = remaining;
                    ItemPosition itemPosition;
                    if (i == 4) {
                        itemPosition = recyclableItem.first;
                    } else if (i == 8) {
                        itemPosition = recyclableItem.second;
                    } else {
                        throw new IllegalArgumentException("Must provide flag PRE or POST");
                    }
                    // Only bits 4 and 8 keep a record alive, so a record with just bit 1 left is
                    // still recycled. Its fields are nulled first so the pooled object holds no
                    // positions.
                    if ((remaining & 12) == 0) {
                        arrayMap.removeAt(index);
                        recyclableItem.type = 0;
                        recyclableItem.first = null;
                        recyclableItem.second = null;
                        RecyclableItem.POOL.release(recyclableItem);
                    }
                    return itemPosition;
                }
            }
        }
        return null;
    }

    public final void markNotChanged(androidx.recyclerview.widget.p viewHolder) {
        RecyclableItem recyclableItem = (RecyclableItem) this.infoMap.getOrDefault(viewHolder, null);
        if (recyclableItem != null) {
            // -2 is every bit except 1, so only bit 1 is cleared and a missing record is ignored.
            recyclableItem.type &= -2;
        }
    }

    /**
     * Scans layoutViews from the end and marks only the first matching slot DELETED, setting
     * garbage so the map can compact later instead of shifting now. The info record is then
     * removed and returned to the pool.
     */
    public final void removeViewHolder(androidx.recyclerview.widget.p viewHolder) {
        LongSparseMap views = this.layoutViews;
        int index = views.size() - 1;
        while (true) {
            if (index < 0) {
                break;
            } else if (viewHolder == views.valueAt(index)) {
                Object[] objArr = views.values;
                Object obj = objArr[index];
                Object obj2 = LongSparseMap.DELETED;
                if (obj != obj2) {
                    objArr[index] = obj2;
                    views.garbage = true;
                }
                break;
            } else {
                index--;
            }
        }
        RecyclableItem recyclableItem = (RecyclableItem) this.infoMap.remove(viewHolder);
        if (recyclableItem != null) {
            recyclableItem.type = 0;
            recyclableItem.first = null;
            recyclableItem.second = null;
            RecyclableItem.POOL.release(recyclableItem);
        }
    }
}
