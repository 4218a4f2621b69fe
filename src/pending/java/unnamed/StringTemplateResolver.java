/*
 * Builds a StringValue from a StringValueTemplate and JSON data by resolving the "value" key as a
 * string expression. resolve is the generic TemplateResolver entry point; it casts its arguments
 * and delegates to the static parser.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONObject;

public final class StringTemplateResolver implements TemplateResolver {
    public static StringValue parseStringTemplate(ParsingContext parsingContext, StringValueTemplate template, JSONObject jSONObject) {
        // Each argument is checked for null under the name given here before any parsing.
        Preconditions3.checkNotNullParameter(parsingContext, "context");
        Preconditions3.checkNotNullParameter(template, "template");
        Preconditions3.checkNotNullParameter(jSONObject, "data");
        // The template's value field is passed with the JSON so both inform the result, typed as a
        // string through TYPE_HELPER_STRING.
        Expression resolveExpression = JsonFieldResolver.resolveExpression(parsingContext, template.value, jSONObject, "value", TypeHelpersKt.TYPE_HELPER_STRING);
        Preconditions3.checkNotNullExpressionValue(resolveExpression, "resolveExpression(contex\u2026lue\", TYPE_HELPER_STRING)");
        return new StringValue(resolveExpression);
    }

    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) {
        // Callers must pass a StringValueTemplate and a JSONObject; other types fail with
        // ClassCastException.
        return parseStringTemplate(parsingContext, (StringValueTemplate) entityTemplate, (JSONObject) obj);
    }
}
