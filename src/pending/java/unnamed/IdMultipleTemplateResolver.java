/*
 * Builds IdMultipleData from an IdMultipleTemplate and JSON data using the Div field resolvers.
 * parseTemplate resolves "id" as a required string expression and "multiple" as an optional
 * boolean expression, converting raw values with ANY_TO_BOOLEAN. resolve is the untyped
 * TemplateResolver entry point and casts before delegating. A template of another type, or data
 * that is not a JSONObject, therefore throws ClassCastException there.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONObject;

public final class IdMultipleTemplateResolver implements TemplateResolver {
    public static IdMultipleData parseTemplate(ParsingContext context, IdMultipleTemplate template, JSONObject data) {
        // Each argument is checked by its parameter name before any field is resolved.
        Preconditions3.checkNotNullParameter(context, "context");
        Preconditions3.checkNotNullParameter(template, "template");
        Preconditions3.checkNotNullParameter(data, "data");
        return new IdMultipleData(JsonFieldResolver.resolveExpression(context, template.idTemplate, data, "id", TypeHelpersKt.TYPE_HELPER_STRING), JsonFieldResolver.resolveOptionalExpression(context, template.multipleTemplate, data, "multiple", TypeHelpersKt.TYPE_HELPER_BOOLEAN, ParsingConvertersKt.ANY_TO_BOOLEAN));
    }

    @Override
    public final Object resolve(ParsingContext context, EntityTemplate template, Object data) {
        return parseTemplate(context, (IdMultipleTemplate) template, (JSONObject) data);
    }
}
