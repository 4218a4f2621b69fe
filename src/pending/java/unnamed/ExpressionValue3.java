/*
 * Wraps one Expression as a value that can be hashed and written to JSON. The hash is computed on
 * first use and memoized in cachedHash. Serialization goes through ExpressionValue3JsonParser with
 * the built-in parsing context.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class ExpressionValue3 implements JSONSerializable, Hashable {

  public final Expression expression;

  public ExpressionValue3(Expression object) {

    this.expression = object;
  }
  /**
   * Stays null until the first hash() call fills it; expression is final, so the stored sum needs
   * no recomputing.
   */
  public Integer cachedHash;

    @Override
    public final int hash() {
      Integer num = this.cachedHash;
      if (num != null) {
          return num.intValue();
      }
      // The class identity's hash is added so that wrappers of other types holding the same
      // expression hash differently.
      int hash = ClassIdentity.classOf(ExpressionValue3.class).hashCode() + this.expression.hashCode();
      this.cachedHash = Integer.valueOf(hash);
      return hash;
    }

  @Override
  public JSONObject writeToJSON() {
    ExpressionValue3JsonParser divValueJsonEntityParser = (ExpressionValue3JsonParser)BuiltInParserKt.getBuiltInParserComponent().y.getValue();
    ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
    // Passes this object to the static serializer together with the built-in context.
    return ExpressionValue3JsonParser.serialize(builtInParsingContext, this);
  }
}
