/*
 * Turns a template and its JSON data into a new ResolvedEntity once context, template and data
 * pass non-null checks.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONObject;

public final class EntityTemplateResolver implements TemplateResolver {

    @Override
    public final Object resolve(ParsingContext context, EntityTemplate template, Object data) {
        // These casts run before the null checks, so data of the wrong type fails here rather than
        // in Preconditions3.
        TemplateData typedTemplate = (TemplateData) template;
        JSONObject typedData = (JSONObject) data;

        Preconditions3.requireNotNull(context, "context");
        Preconditions3.requireNotNull(typedTemplate, "template");
        Preconditions3.requireNotNull(typedData, "data");

        return new ResolvedEntity();
    }
}
