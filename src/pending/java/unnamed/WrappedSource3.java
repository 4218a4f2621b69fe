package unnamed;

/**
 * WrappedSource that holds the ValueSource given at construction.
 */
public final class WrappedSource3 extends WrappedSource {
   public final ValueSource source;

   public WrappedSource3(ValueSource source) {
      this.source = source;
   }
}
