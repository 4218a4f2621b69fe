/*
 * Turns a template plus JSON data into a NamedArrayValue once context, template and data have
 * passed non-null checks. The "name" field is resolved as a plain string, and "value" is resolved
 * as an expression typed with the JSON-array helper. resolve is the generic TemplateResolver entry
 * point and only casts its arguments before delegating.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.TypeHelper;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONObject;

public final class ArrayTemplateResolver implements TemplateResolver {
    public static NamedArrayValue resolveArray(ParsingContext parsingContext, NamedArrayValueTemplate entity, JSONObject json) {
        Preconditions3.checkParameterNotNull(parsingContext, "context");
        Preconditions3.checkParameterNotNull(entity, "template");
        Preconditions3.checkParameterNotNull(json, "data");
        String stringValue = (String) JsonFieldResolver.resolve(parsingContext, entity.name, json, "name");
        // Checks that the resolved name is not null, using the call text as the message.
        Preconditions3.checkNotNullExpressionValue(stringValue, "resolve(context, template.name, data, \"name\")");
        TypeHelper helper = TypeHelpersKt.TYPE_HELPER_JSON_ARRAY;
        Expression arrayValue = JsonFieldResolver.resolveExpression(parsingContext, entity.value, json, "value", helper);
        // Same non-null check for the array expression.
        Preconditions3.checkNotNullExpressionValue(arrayValue, "resolveExpression(contex\u2026, TYPE_HELPER_JSON_ARRAY)");
        // The constructor takes the expression first and the name second.
        return new NamedArrayValue(arrayValue, stringValue);
    }

    @Override // com.yandex.div.serialization.TemplateResolver
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entity, Object json) {
        // Throws ClassCastException if entity is not a NamedArrayValueTemplate or json is not a
        // JSONObject.
        return resolveArray(parsingContext, (NamedArrayValueTemplate) entity, (JSONObject) json);
    }
}
