/*
 * A mutable string-keyed map of ValidatedValue entries that hands out copies of itself and can
 * replace its contents from another source.
 */
package unnamed;

import java.util.HashMap;

public final class StringMapRegistry implements StringMapSource {
   public final HashMap map = new HashMap();

   @Override
   public final HashMap snapshot() {
      return new HashMap(this.map);
   }

   public final void copyFrom(StringMapSource source) {
      // Clearing happens before the source snapshot is taken, so passing this registry as its own
      // source leaves it empty.
      this.map.clear();
      this.map.putAll(source.snapshot());
   }

   @Override
   public final boolean contains(String key) {
      return this.map.containsKey(key);
   }

   @Override
   public final ValueWrapper4 get(String key) {
      // A missing key gives null.
      return (ValidatedValue)this.map.get(key);
   }

   public final void put(String key, ValidatedValue value) {
      this.map.put(key, value);
   }
}
