/*
 * Converts IntegerValue objects to and from JSON. deserialize and serialize cast their arguments
 * and delegate to the two static methods. Reading takes the "value" field as an int expression,
 * converting numbers with NUMBER_TO_INT. Writing emits "type": "integer" together with the
 * expression under "value". Reading ignores the type tag, so a written object parses back to the
 * same expression.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONObject;

public final class IntegerValueSerializer implements Serializer, Deserializer {
   public static IntegerValue parseIntegerValue(ParsingContext context, JSONObject data) {
      Preconditions3.checkNotNullParameter(context, "context");
      Preconditions3.checkNotNullParameter(data, "data");
      Expression expression = JsonExpressionParser.readExpression(
         context, data, "value", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT
      );
      // The result passes a not-null check before being wrapped, so IntegerValue is never built
      // around a null expression.
      Preconditions3.checkNotNullExpressionValue(expression, "readExpression(context, \u2026ELPER_INT, NUMBER_TO_INT)");
      return new IntegerValue(expression);
   }

   public static JSONObject writeIntegerValue(ParsingContext context, IntegerValue value) {
      Preconditions3.checkNotNullParameter(context, "context");
      Preconditions3.checkNotNullParameter(value, "value");
      JSONObject json = new JSONObject();
      JsonPropertyParser.write(context, json, "type", "integer");
      JsonExpressionParser.writeExpression(context, json, "value", value.value);
      return json;
   }

   /**
    * The cast means any data that is not a JSONObject fails with ClassCastException.
    */
   @Override
   public final Object deserialize(ParsingContext context, Object data) {
      return parseIntegerValue(context, (JSONObject)data);
   }

   @Override
   public final Object serialize(ParsingContext context, Object value) {
      // Likewise, a value that is not an IntegerValue fails the cast.
      return writeIntegerValue(context, (IntegerValue)value);
   }
}
