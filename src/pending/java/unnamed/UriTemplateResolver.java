/*
 * Turns a UriVariableTemplate and its JSON data into a UriVariable. The name field is resolved as
 * a required non-null string, and the value field as an expression whose result is converted to a
 * URI.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONObject;

public final class UriTemplateResolver implements TemplateResolver {
    public static UriVariable parse(ParsingContext parsingContext, UriVariableTemplate template, JSONObject data) {
        Preconditions3.checkNotNullParameter(parsingContext, "context");
        Preconditions3.checkNotNullParameter(template, "template");
        Preconditions3.checkNotNullParameter(data, "data");
        String str = (String) JsonFieldResolver.resolve(parsingContext, template.name, data, "name");
        Preconditions3.checkNotNullExpressionValue(str, "resolve(context, template.name, data, \"name\")");
        // UriVariable takes the value expression first and the name second.
        return new UriVariable(JsonFieldResolver.resolveExpression(parsingContext, template.value, data, "value", TypeHelpersKt.TYPE_HELPER_URI, ParsingConvertersKt.ANY_TO_URI), str);
    }

    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object data) {
        // The arguments are cast, so any other template type or non-JSONObject data fails with
        // ClassCastException.
        return parse(parsingContext, (UriVariableTemplate) entityTemplate, (JSONObject) data);
    }
}
