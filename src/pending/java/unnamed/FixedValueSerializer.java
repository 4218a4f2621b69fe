/*
 * Reads and writes the fixed-size value form, which has two parts. The first is an optional unit
 * expression that defaults to UnitValueDefaults.unitDefaultValue. The second is a required integer
 * value expression checked by VALUE_VALIDATOR. Writing emits type "fixed" together with unit and
 * value, while parsing ignores any type key. The interface methods only cast and delegate to the
 * two static helpers.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelper;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONObject;

public final class FixedValueSerializer implements Serializer, Deserializer {
   public static UnitValue parseFixed(ParsingContext context, JSONObject data) {
      Preconditions3.checkNotNull(context, "context");
      Preconditions3.checkNotNull(data, "data");
      Object defaultValue = UnitValue.DEFAULT_VALUE;
      TypeHelper unitType = UnitValueDefaults.unitType;
      ValueMapper fromString = StringConverters.FROM_STRING;
      Expression unitDefault = UnitValueDefaults.unitDefaultValue;
      // Unit strings are converted with FROM_STRING and checked against unitType; an absent unit
      // yields unitDefault.
      Expression unit = JsonExpressionParser.readOptionalExpression(context, data, "unit", unitType, fromString, unitDefault);
      // Extra fallback so unit is never null in the returned UnitValue.
      if (unit == null) {
         unit = unitDefault;
      }

      // value is required: numbers are narrowed to int through NUMBER_TO_INT and then checked by
      // VALUE_VALIDATOR.
      Expression value = JsonExpressionParser.readExpression(context, data, "value", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, UnitValueDefaults.VALUE_VALIDATOR);
      Preconditions3.checkNotNullExpressionValue(value, "readExpression(context, …_TO_INT, VALUE_VALIDATOR)");
      return new UnitValue(unit, value);
   }

   public static JSONObject serializeFixed(ParsingContext context, UnitValue value) {
      Preconditions3.checkNotNull(context, "context");
      Preconditions3.checkNotNull(value, "value");
      JSONObject object = new JSONObject();
      // The type discriminator is written first, so the output names its form.
      JsonPropertyParser.write(context, object, "type", "fixed");
      ValueMapper toString = StringConverters.TO_STRING;
      // unit is written back to a string with TO_STRING; value needs no converter.
      JsonExpressionParser.writeExpression(context, object, "unit", value.unit, toString);
      JsonExpressionParser.writeExpression(context, object, "value", value.value);
      return object;
   }

   @Override
   public final Object deserialize_2(ParsingContext context, Object data) {
      return parseFixed(context, (JSONObject)data);
   }

   @Override
   public final Object serialize(ParsingContext context, Object value) {
      return serializeFixed(context, (UnitValue)value);
   }
}
