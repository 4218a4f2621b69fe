/*
 * Immutable holder pairing an index and a label with a RolloutsStateSnapshot.
 */
package unnamed;

public final class TaggedRef {
   public final int index;
   public final RolloutsStateSnapshot source;
   public final String label;

   public TaggedRef(int index, RolloutsStateSnapshot source, String label) {
      this.index = index;
      this.source = source;
      this.label = label;
   }
}
