/*
 * Turns a template plus its JSON data into a DoubleValue whose single field is the expression
 * resolved for the value key.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelper;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONObject;

public final class DoubleTemplateResolver implements TemplateResolver {

    public static DoubleValue parseTemplate(ParsingContext context, DoubleTemplate template, JSONObject data) {
        Preconditions3.checkNotNullParameter(context, "context");
        Preconditions3.checkNotNullParameter(template, "template");
        Preconditions3.checkNotNullParameter(data, "data");

        ValueMapper converter =
                ParsingConvertersKt.NUMBER_TO_DOUBLE;
        TypeHelper typeHelper =
                TypeHelpersKt.TYPE_HELPER_DOUBLE;

        // resolveExpression gets both the template's value field and the data, with
        // NUMBER_TO_DOUBLE as converter and the double type helper as validator.
        Expression value =
                JsonFieldResolver.resolveExpression(
                        context,
                        template.value,
                        data,
                        "value",
                        typeHelper,
                        converter);
        Preconditions3.checkNotNullExpressionValue(value, "resolveExpression(contex\u2026DOUBLE, NUMBER_TO_DOUBLE)");

        return new DoubleValue(value);
    }

    @Override
    public final Object resolve(ParsingContext context, EntityTemplate template, Object data) {
        // Entry point for the generic TemplateResolver interface; a template or data of another
        // type throws ClassCastException.
        return parseTemplate(context, (DoubleTemplate) template, (JSONObject) data);
    }
}
