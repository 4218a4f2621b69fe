/*
 * Converts a slide transition between JSON and SlideTransition. fromJson reads five optional
 * expression properties, and each one falls back to its ExpressionDefaults3 default when the
 * reader returns null. The interpolator goes through the easing type helper and
 * ColorValue.FROM_STRING. The four page properties share the double type helper and
 * NUMBER_TO_DOUBLE, but each has its own validator. toJson writes the same five keys plus type
 * "slide". deserialize and serialize only cast their argument and delegate to these static
 * methods.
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

public final class SlideTransitionJsonParser implements Serializer, Deserializer {
    public static SlideTransition fromJson(ParsingContext parsingContext, JSONObject jSONObject) {
        Preconditions3.requireNotNull(parsingContext, "context");
        Preconditions3.requireNotNull(jSONObject, "data");
        // The default is passed to the reader and is also applied again below when the reader
        // returns null, so the interpolator is never null.
        Expression readOptionalExpression = JsonExpressionParser.readOptionalExpression(parsingContext, jSONObject, "interpolator", ExpressionDefaults3.easingTypeHelper, ColorValue.FROM_STRING, ExpressionDefaults3.defaultEasing);
        if (readOptionalExpression == null) {
            readOptionalExpression = ExpressionDefaults3.defaultEasing;
        }
        Expression expression = readOptionalExpression;
        // The same type helper and mapper serve all four numeric fields; only the validator and
        // the default differ between them.
        TypeHelper typeHelper = TypeHelpersKt.TYPE_HELPER_DOUBLE;
        ValueMapper valueMapper = ParsingConvertersKt.NUMBER_TO_DOUBLE;
        ExpressionValidator expressionValidator = ExpressionDefaults3.validator0;
        // Both alpha fields start from defaultAlpha and both scale fields from defaultScale, but
        // each field is checked by a distinct validator0 to validator3.
        Expression defaultValue = ExpressionDefaults3.defaultAlpha;
        Expression readOptionalExpression2 = JsonExpressionParser.readOptionalExpression(parsingContext, jSONObject, "next_page_alpha", typeHelper, valueMapper, expressionValidator, defaultValue);
        if (readOptionalExpression2 != null) {
            defaultValue = readOptionalExpression2;
        }
        ExpressionValidator expressionValidator2 = ExpressionDefaults3.validator1;
        Expression defaultValue2 = ExpressionDefaults3.defaultScale;
        Expression readOptionalExpression3 = JsonExpressionParser.readOptionalExpression(parsingContext, jSONObject, "next_page_scale", typeHelper, valueMapper, expressionValidator2, defaultValue2);
        if (readOptionalExpression3 != null) {
            defaultValue2 = readOptionalExpression3;
        }
        ExpressionValidator expressionValidator3 = ExpressionDefaults3.validator2;
        Expression defaultValue3 = ExpressionDefaults3.defaultAlpha;
        Expression readOptionalExpression4 = JsonExpressionParser.readOptionalExpression(parsingContext, jSONObject, "previous_page_alpha", typeHelper, valueMapper, expressionValidator3, defaultValue3);
        if (readOptionalExpression4 != null) {
            defaultValue3 = readOptionalExpression4;
        }
        ExpressionValidator expressionValidator4 = ExpressionDefaults3.validator3;
        Expression defaultValue4 = ExpressionDefaults3.defaultScale;
        Expression readOptionalExpression5 = JsonExpressionParser.readOptionalExpression(parsingContext, jSONObject, "previous_page_scale", typeHelper, valueMapper, expressionValidator4, defaultValue4);
        if (readOptionalExpression5 != null) {
            defaultValue4 = readOptionalExpression5;
        }
        // The argument order must be interpolator, next alpha, next scale, previous alpha,
        // previous scale, matching the SlideTransition fields that toJson reads.
        return new SlideTransition(expression, defaultValue, defaultValue2, defaultValue3, defaultValue4);
    }

    public static JSONObject toJson(ParsingContext context, SlideTransition value) {
        Preconditions3.requireNotNull(context, "context");
        Preconditions3.requireNotNull(value, "value");
        JSONObject jSONObject = new JSONObject();
        // The interpolator is written with ColorValue.TO_STRING, the counterpart of the
        // FROM_STRING used when reading. The numeric fields need no converter.
        JsonExpressionParser.writeExpression(context, jSONObject, "interpolator", value.interpolator, ColorValue.TO_STRING);
        JsonExpressionParser.writeExpression(context, jSONObject, "next_page_alpha", value.nextPageAlpha);
        JsonExpressionParser.writeExpression(context, jSONObject, "next_page_scale", value.nextPageScale);
        JsonExpressionParser.writeExpression(context, jSONObject, "previous_page_alpha", value.previousPageAlpha);
        JsonExpressionParser.writeExpression(context, jSONObject, "previous_page_scale", value.previousPageScale);
        // The type discriminator is written on output, but fromJson never reads or checks it.
        JsonPropertyParser.write(context, jSONObject, "type", "slide");
        return jSONObject;
    }

    @Override // com.yandex.div.serialization.Deserializer
    public final Object deserialize(ParsingContext parsingContext, Object obj) {
        // The cast throws ClassCastException when obj is not a JSONObject.
        return fromJson(parsingContext, (JSONObject) obj);
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return toJson(parsingContext, (SlideTransition) obj);
    }
}
