/*
 * ValueProvider that only keeps a reference to its ApiKeyFormatter source.
 */
package unnamed;

public final class ValueHolder4 extends ValueProvider {
   public final ApiKeyFormatter source;

   public ValueHolder4(ApiKeyFormatter source) {
      this.source = source;
   }
}
