/*
 * Adapts one of two array-backed collections to the abstract operations of MapCollectionsBase.
 * Kind 0 treats source as an ArrayMap2, whose array holds entries as interleaved pairs. Any other
 * kind treats it as an ArrayBackedSet, where each element serves as both key and value. The
 * map-only operations getMap and setValueAt throw UnsupportedOperationException for the set.
 */
package unnamed;

import java.util.Map;

public final class CollectionWrapper extends MapCollectionsBase {
   // 0 wraps an ArrayMap2, any other value an ArrayBackedSet
   public final int kind;
   public final Object source;

   public CollectionWrapper(Object source, int kind) {
      super();
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final void clear2() {
      switch (this.kind) {
         case 0:
            ((ArrayMap2)this.source).clear();
            break;
         default:
            ((ArrayBackedSet)this.source).clear();
      }
   }

   @Override
   public final Object getColumn(int index, int colOffset) {
      switch (this.kind) {
         case 0:
            // Each entry occupies two slots, so entry i starts at 2i and colOffset picks the slot
            // within the pair: entry 3 with offset 1 reads array[7]. The set ignores colOffset.
            return ((ArrayMap2)this.source).array[(index << 1) + colOffset];
         default:
            return ((ArrayBackedSet)this.source).values[index];
      }
   }

   @Override
   public final Map getMap() {
      switch (this.kind) {
         case 0:
            return (ArrayMap2)this.source;
         default:
            throw new UnsupportedOperationException("not a map");
      }
   }

   @Override
   public final int getSize() {
      switch (this.kind) {
         case 0:
            return ((ArrayMap2)this.source).size;
         default:
            return ((ArrayBackedSet)this.source).size;
      }
   }

   @Override
   public final int indexOfKey(Object key) {
      switch (this.kind) {
         case 0:
            return ((ArrayMap2)this.source).indexOfKey(key);
         default:
            ArrayBackedSet set = (ArrayBackedSet)this.source;
            // Null has no hashCode, so it is found by its own lookup; other keys are searched by
            // hash code together with the key.
            return key == null ? set.indexOfNull() : set.indexOf(key.hashCode(), key);
      }
   }

   @Override
   public final int indexOfValue(Object value) {
      switch (this.kind) {
         case 0:
            return ((ArrayMap2)this.source).indexOfValue(value);
         default:
            ArrayBackedSet set = (ArrayBackedSet)this.source;
            // A set's values are its keys, so this repeats the key lookup.
            return value == null ? set.indexOfNull() : set.indexOf(value.hashCode(), value);
      }
   }

   @Override
   public final void insertEntry(Object key, Object value) {
      switch (this.kind) {
         case 0:
            ((ArrayMap2)this.source).put(key, value);
            break;
         default:
            ((ArrayBackedSet)this.source).add(key);
      }
   }

   @Override
   public final void removeAt(int offset) {
      switch (this.kind) {
         case 0:
            ((ArrayMap2)this.source).removeAt(offset);
            break;
         default:
            ((ArrayBackedSet)this.source).removeAt(offset);
      }
   }

   @Override
   public final Object setValueAt(int index, Object value) {
      switch (this.kind) {
         case 0:
            return ((ArrayMap2)this.source).setValueAt(index, value);
         default:
            throw new UnsupportedOperationException("not a map");
      }
   }
}
