/*
 * Single-method function type mapping one untyped value to another.
 */
package unnamed;

public interface ValueMapper extends kotlin.Function<Object> {
  Object invoke(Object value);
}
