/*
 * Base for the expression value variants. getValue unwraps the payload of whichever concrete
 * subclass this is. writeToJSON hands the whole object to the built-in parser's
 * expressionValueSerializer with the built-in parsing context.
 */
package unnamed;

import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONObject;

public abstract class ExpressionValue
  implements JSONSerializable, JsonTemplate {
  /**
   * Chooses by runtime type. ProxyHolder2 gives delegate, ValueWrapper3 gives source, ProxyHolder
   * gives owner, and each ExpressionCase subclass gives its value field. Any other subclass throws
   * NoWhenBranchMatchedException, so a new subclass needs its own branch here. The checks run in
   * the order written, which matters only if one listed class extends another.
   */
  public final Object getValue() {
    Object owner;
    if ((this instanceof ProxyHolder2)) {
      owner = ((ProxyHolder2) this).delegate;
    } else if (!(this instanceof ValueWrapper3)) {
      if ((this instanceof ExpressionCase3)) {
        owner = ((ExpressionCase3) this).value;
      } else if ((this instanceof ExpressionCase4)) {
        owner = ((ExpressionCase4) this).value;
      } else if ((this instanceof ExpressionCase5)) {
        owner = ((ExpressionCase5) this).value;
      } else if ((this instanceof ExpressionCase6)) {
        owner = ((ExpressionCase6) this).value;
      } else if ((this instanceof ExpressionCase7)) {
        owner = ((ExpressionCase7) this).value;
      } else if ((this instanceof ExpressionCase8)) {
        owner = ((ExpressionCase8) this).value;
      } else if ((this instanceof ExpressionCase9)) {
        owner = ((ExpressionCase9) this).value;
      } else if ((this instanceof ExpressionCase10)) {
        owner = ((ExpressionCase10) this).value;
      } else if ((this instanceof ExpressionCase11)) {
        owner = ((ExpressionCase11) this).value;
      } else if ((this instanceof ExpressionCase12)) {
        owner = ((ExpressionCase12) this).value;
      } else if ((this instanceof ExpressionCase13)) {
        owner = ((ExpressionCase13) this).value;
      } else if ((this instanceof ExpressionCase14)) {
        owner = ((ExpressionCase14) this).value;
      } else if ((this instanceof ExpressionCase15)) {
        owner = ((ExpressionCase15) this).value;
      } else if ((this instanceof ProxyHolder)) {
        owner = ((ProxyHolder) this).owner;
      } else if ((this instanceof ExpressionCase17)) {
        owner = ((ExpressionCase17) this).value;
      } else if ((this instanceof ExpressionCase18)) {
        owner = ((ExpressionCase18) this).value;
      } else if ((this instanceof ExpressionCase19)) {
        owner = ((ExpressionCase19) this).value;
      } else {
        if (!(this instanceof ExpressionCase20)) {
          throw new NoWhenBranchMatchedException();
        }
        owner = ((ExpressionCase20) this).value;
      }
    } else {
      owner = ((ValueWrapper3) this).source;
    }
    return owner;
  }

  /**
   * Looks up the serializer and the parsing context on every call. The returned JSONObject is
   * exactly what the serializer produces.
   */
  @Override
  public final JSONObject writeToJSON() {
    return ((ExpressionValueSerializer) BuiltInParserKt.getBuiltInParserComponent().expressionValueSerializer.getValue()).serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
  }
}
