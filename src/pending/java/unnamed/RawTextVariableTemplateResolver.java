/*
 * Builds a RawTextVariable from JSON during template parsing. resolve casts its arguments to the
 * raw-text template and JSONObject types, then delegates to parseRawTextVariable, which resolves
 * the raw_text_variable field through the template's value and wraps the resulting string.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONObject;

public final class RawTextVariableTemplateResolver implements TemplateResolver {

    @Override // com.yandex.div.serialization.TemplateResolver
    public final Object resolve(ParsingContext context, EntityTemplate template, Object data) {
        // A template of another type, or data that is not a JSONObject, throws ClassCastException
        // here.
        return parseRawTextVariable(context, (RawTextTemplate) template, (JSONObject) data);
    }

    /**
     * All three arguments must be non-null. "raw_text_variable" is resolved against
     * template.rawTextVariable, and a non-String result fails the cast.
     */
    public static RawTextVariable parseRawTextVariable(ParsingContext context, RawTextTemplate template, JSONObject data) {
        // The null checks run first, so a missing argument is reported by its name before any
        // parsing.
        Preconditions3.checkNotNull(context, "context");
        Preconditions3.checkNotNull(template, "template");
        Preconditions3.checkNotNull(data, "data");
        Object resolved = JsonFieldResolver.resolve(context, template.rawTextVariable, data, "raw_text_variable");
        // A null resolution is rejected here instead of producing a variable.
        Preconditions3.checkExpressionNotNull(resolved, "resolve(context, templat…ata, \"raw_text_variable\")");
        String str = (String) resolved;
        return new RawTextVariable(str);
    }
}
