/*
 * Copies each visited entry into target, and before the first key that sorts strictly after START
 * it also puts START with the next value from source. sentFirst makes that insertion happen at
 * most once per instance; a key equal to START doesn't trigger it.
 */
package unnamed;

public final class FirstEntryEmitter extends ChampionBadgeUtilLib {
   public final TreeSource source;
   public final TreeTarget target;
   public boolean sentFirst;

   public FirstEntryEmitter(TreeSource source, TreeTarget target) {
      this.source = source;
      this.target = target;
      this.sentFirst = false;
   }

   @Override
   public final void onEntry(Object oKey, Object oValue) {
      DataKey key = (DataKey)oKey;
      OrderedTree value = (OrderedTree)oValue;
      if (!this.sentFirst && key.compareTo(DataKey.START) > 0) {
         this.sentFirst = true;
         this.target.put(DataKey.START, this.source.nextValue());
      }

      this.target.put(key, value);
   }
}
