/*
 * Value provider that keeps the ValueTarget delegate given at construction.
 */
package unnamed;

public final class ValueHolder3 extends ValueProvider {
   public final ValueTarget delegate;

   public ValueHolder3(ValueTarget delegate) {
      super();
      this.delegate = delegate;
   }

}
