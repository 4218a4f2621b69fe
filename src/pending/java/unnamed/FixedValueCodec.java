/*
 * Converts a fixed value between JSON and FixedValue in both directions. parseFixed reads an
 * optional unit expression and a required integer value; writeFixed emits a type tag of fixed
 * followed by unit and value. The serialize and deserialize_2 overrides cast their arguments and
 * delegate to these two.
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

public final class FixedValueCodec implements Serializer, Deserializer {

    public static FixedValue parseFixed(ParsingContext context, JSONObject data) {
        Preconditions3.checkNotNullParameter(context, "context");
        Preconditions3.checkNotNullParameter(data, "data");

        TypeHelper typeHelper = DefaultValues.TYPE_HELPER_UNIT;
        ValueMapper converter = BaseValue.FROM_STRING;

        // unit is optional: the default is passed to the reader, and strings become unit values
        // through BaseValue.FROM_STRING.
        Expression unit =
                JsonExpressionParser.readOptionalExpression(
                        context,
                        data,
                        "unit",
                        typeHelper,
                        converter,
                        DefaultValues.UNIT_DEFAULT_VALUE);

        // A null from the reader is replaced by the same default, so FixedValue receives the
        // default rather than null.
        if (unit == null) {
            unit = DefaultValues.UNIT_DEFAULT_VALUE;
        }

        // Unlike unit, value is required and read as an int expression.
        Expression value =
                JsonExpressionParser.readExpression(
                        context,
                        data,
                        "value",
                        TypeHelpersKt.TYPE_HELPER_INT,
                        ParsingConvertersKt.NUMBER_TO_INT);
        Preconditions3.checkNotNullExpressionValue(value, "readExpression(context, \u2026ELPER_INT, NUMBER_TO_INT)");

        return new FixedValue(unit, value);
    }

    public static JSONObject writeFixed(ParsingContext context, FixedValue value) {
        Preconditions3.checkNotNullParameter(context, "context");
        Preconditions3.checkNotNullParameter(value, "value");

        JSONObject json = new JSONObject();

        // parseFixed never reads this key; it is only written.
        JsonPropertyParser.write(context, json, "type", "fixed");

        JsonExpressionParser.writeExpression(
                context,
                json,
                "unit",
                value.unit,
                BaseValue.TO_STRING);

        JsonExpressionParser.writeExpression(
                context,
                json,
                "value",
                value.value);

        return json;
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        return writeFixed(context, (FixedValue) value);
    }

    @Override
    public final Object deserialize_2(ParsingContext context, Object data) {
        // Data that is not a JSONObject throws ClassCastException.
        return parseFixed(context, (JSONObject) data);
    }
}
