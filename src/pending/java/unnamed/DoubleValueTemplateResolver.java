/*
 * Resolves a ValueTemplate2 against JSON data into a ValueData that holds a name and a
 * double-typed expression. parse checks its three arguments, resolves the name field and then the
 * value field, and builds the result. resolve is the TemplateResolver entry point, which casts its
 * arguments and delegates to parse.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONObject;

public final class DoubleValueTemplateResolver implements TemplateResolver {
    public static ValueData parse(ParsingContext parsingEnv, ValueTemplate2 valueTemplate, JSONObject jsonObject) {
        Preconditions3.checkNotNullParameter(parsingEnv, "context");
        Preconditions3.checkNotNullParameter(valueTemplate, "template");
        Preconditions3.checkNotNullParameter(jsonObject, "data");
        // The resolved name is later cast to String.
        Object resolve = JsonFieldResolver.resolve(parsingEnv, valueTemplate.name, jsonObject, "name");
        // A null result from either resolve step fails the not-null check right after it, so no
        // partial ValueData is built.
        Preconditions3.checkNotNullExpressionValue(resolve, "resolve(context, template.name, data, \"name\")");
        // The value is resolved as an expression, using the double type helper and the
        // number-to-double converter.
        Expression expression = JsonFieldResolver.resolveExpression(parsingEnv, valueTemplate.value, jsonObject, "value", TypeHelpersKt.TYPE_HELPER_DOUBLE, ParsingConvertersKt.NUMBER_TO_DOUBLE);
        Preconditions3.checkNotNullExpressionValue(expression, "resolveExpression(contex\u2026DOUBLE, NUMBER_TO_DOUBLE)");
        return new ValueData(expression, (String) resolve);
    }

    @Override // com.yandex.div.serialization.TemplateResolver
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) {
        // The casts assume this resolver's template type and a JSONObject; anything else throws
        // ClassCastException.
        return parse(parsingContext, (ValueTemplate2) entityTemplate, (JSONObject) obj);
    }
}
