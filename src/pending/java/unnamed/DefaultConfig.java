/*
 * Holds a shared default duration: a UnitValue wrapping constant 15.
 */
package unnamed;

import com.yandex.div.json.expressions.Expression;

public abstract class DefaultConfig {

  public static final UnitValue DEFAULT_DURATION =
      new UnitValue(Expression.Companion.constant(15L));
}
