/*
 * Turns an animator template plus its JSON data into a StringValue2 that holds the resolved
 * animator_id string.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONObject;

public final class AnimatorTemplateResolver implements TemplateResolver {
    public static StringValue2 resolveTemplate(ParsingContext parsingContext, AnimatorTemplate animatorTemplate, JSONObject jSONObject) {
        Preconditions3.checkNotNullParameter(parsingContext, "context");
        Preconditions3.checkNotNullParameter(animatorTemplate, "template");
        Preconditions3.checkNotNullParameter(jSONObject, "data");
        // Resolves animator_id from the template's animatorId field and the data object. The check
        // that follows throws if the result is null, so the cast below never yields a null value.
        Object resolve = JsonFieldResolver.resolve(parsingContext, animatorTemplate.animatorId, jSONObject, "animator_id");
        Preconditions3.checkNotNullExpressionValue(resolve, "resolve(context, templat…rId, data, \"animator_id\")");
        return new StringValue2((String) resolve);
    }

    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) {
        // Untyped entry point for the interface; a template or data object of the wrong type fails
        // with ClassCastException.
        return resolveTemplate(parsingContext, (AnimatorTemplate) entityTemplate, (JSONObject) obj);
    }
}
