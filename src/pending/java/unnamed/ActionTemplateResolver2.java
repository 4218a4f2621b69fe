/*
 * Resolves a content entity template against JSON data into a ContentEntity. The nested "content"
 * field goes through the component's content template resolver and parser. resolve is the
 * TemplateResolver entry point: it casts the generic arguments and delegates to parseTemplate.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionTemplateResolver2 implements TemplateResolver {
    public final DivComponent component;

    public ActionTemplateResolver2(DivComponent divJsonComponent) {
        // The component supplies the nested resolver and parser used by every later resolve call,
        // so it is required at construction.
        Preconditions3.requireParam(divJsonComponent, "component");
        this.component = divJsonComponent;
    }

    public final ContentEntity parseTemplate(ParsingContext parsingContext, ContentEntityTemplate template, JSONObject jSONObject) throws JSONException {
        Preconditions3.requireParam(parsingContext, "context");
        Preconditions3.requireParam(template, "template");
        Preconditions3.requireParam(jSONObject, "data");
        // Combines the template's content field with the "content" key of the data. The result
        // must be non-null before it is wrapped.
        EntityContent content = (EntityContent) JsonFieldResolver.resolve(parsingContext, template.content, jSONObject, "content", this.component.contentTemplateResolver, this.component.contentEntityParser);
        Preconditions3.requireValue(content, "resolve(context, templat…dContentJsonEntityParser)");
        return new ContentEntity(content);
    }

    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        // Throws ClassCastException if the caller passes a different template type or data that is
        // not a JSONObject.
        return parseTemplate(parsingContext, (ContentEntityTemplate) entityTemplate, (JSONObject) obj);
    }
}
