package unnamed;

/**
 * Holds the ValueSource given at construction.
 */
public final class WrappedSource3 extends HolderBase {
   public final ValueSource source;

   public WrappedSource3(ValueSource source) {
      this.source = source;
   }
}
