/*
 * Reads and writes the template for the "expression" type, whose single field "condition" is a
 * boolean expression. parseTemplate reads "condition" and falls back to a parent template's
 * condition. writeTemplate writes the condition and tags the object with type "expression". The
 * interface methods cast their arguments and delegate to these two, and the deserialize overload
 * without a parent and deserializeValue go through DeserializerDefaults with this serializer.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.internal.template.Field;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExpressionTemplateSerializer implements Serializer, TemplateDeserializer {
    public static ExpressionTemplate parseTemplate(ParsingContext parsingContext, ExpressionTemplate expressionTemplate, JSONObject jSONObject) {
        // The result of this check is passed to the field reader, together with the parent's
        // condition, which is null when there is no parent template.
        boolean hasContextData = StringUtil.hasContextData(parsingContext, "context", jSONObject, "data");
        // The condition is read under restrictPropertyOverride and converted with ANY_TO_BOOLEAN,
        // so the field must yield a boolean.
        Field readFieldWithExpression = JsonFieldParser.readFieldWithExpression(ParsingContextKt.restrictPropertyOverride(parsingContext), jSONObject, "condition", TypeHelpersKt.TYPE_HELPER_BOOLEAN, hasContextData, expressionTemplate == null ? null : expressionTemplate.condition, ParsingConvertersKt.ANY_TO_BOOLEAN);
        Preconditions3.checkNotNullExpressionValue(readFieldWithExpression, "readFieldWithExpression(…ondition, ANY_TO_BOOLEAN)");
        return new ExpressionTemplate(readFieldWithExpression);
    }

    public static JSONObject writeTemplate(ParsingContext parsingContext, ExpressionTemplate expressionTemplate) {
        Preconditions3.checkNotNull(parsingContext, "context");
        Preconditions3.checkNotNull(expressionTemplate, "value");
        JSONObject jSONObject = new JSONObject();
        // The condition is written as an expression field, and the type key marks the object as an
        // expression template when it is read back.
        JsonFieldParser.writeExpressionField(parsingContext, jSONObject, "condition", expressionTemplate.condition);
        JsonPropertyParser.write(parsingContext, jSONObject, "type", "expression");
        return jSONObject;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) {
        // The parent must be an ExpressionTemplate or null, and the data must be a JSONObject, or
        // the casts throw.
        return parseTemplate(parsingContext, (ExpressionTemplate) entityTemplate, (JSONObject) obj);
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext parsingContext, Object obj) throws JSONException {
        // With no parent template, deserialization goes through DeserializerDefaults, which
        // receives this serializer.
        return DeserializerDefaults.deserializeTemplate(this, parsingContext, obj);
    }

    /**
     * Value deserialization goes through DeserializerDefaults as well, again with this serializer.
     */
    public final Object deserializeValue(ParsingContext parsingContext, Object obj) throws JSONException {
        return DeserializerDefaults.deserializeValue(this, parsingContext, obj);
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        // obj must be an ExpressionTemplate or the cast throws.
        return writeTemplate(parsingContext, (ExpressionTemplate) obj);
    }
}
