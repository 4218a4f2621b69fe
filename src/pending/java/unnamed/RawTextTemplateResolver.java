/*
 * Builds a RawText from a RawTextTemplate and its JSON data: the framework calls resolve, which
 * casts its arguments and passes them to deserialize, where each field is read through
 * JsonFieldResolver.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONObject;

public final class RawTextTemplateResolver implements TemplateResolver {

    public static RawText deserialize(ParsingContext parsingContext, RawTextTemplate template, JSONObject data) {
        // The locale is read as an optional string expression, unlike raw_text_variable, which
        // goes through the plain resolve.
        Expression locale = JsonFieldResolver.resolveOptionalExpression(parsingContext, template.locale, data, "locale", TypeHelpersKt.TYPE_HELPER_STRING);
        Object rawTextVariable = JsonFieldResolver.resolve(parsingContext, template.rawTextVariable, data, "raw_text_variable");
        return new RawText(
                locale,
                (String) rawTextVariable
        );
    }

    @Override
    public final Object resolve(ParsingContext context, EntityTemplate template, Object data) {
        // Both casts assume this resolver is only given a RawTextTemplate and a JSONObject; any
        // other type throws ClassCastException.
        return RawTextTemplateResolver.deserialize(
                context,
                (RawTextTemplate) template,
                (JSONObject) data
        );
    }
}
