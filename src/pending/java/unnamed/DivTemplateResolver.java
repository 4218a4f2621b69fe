/*
 * Resolves a div entity template against JSON data. It checks which variant the template is and
 * hands it to the matching parser, which it gets from the component through getValue, then wraps
 * the parser's result in the matching entity type. resolve is the TemplateResolver entry point; it
 * only casts its arguments before delegating.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONException;
import org.json.JSONObject;

public final class DivTemplateResolver implements TemplateResolver {
    public final DivComponent component;

    public DivTemplateResolver(DivComponent component) {
        this.component = component;
    }

    public final ResolvedEntity parseTemplate(ParsingContext context, EntityVariantTemplate template, JSONObject data) throws JSONException {
        // Only the two known variants are handled; any other subtype, or a null template, throws
        // NoWhenBranchMatchedException.
        if (template instanceof PrimaryEntityTemplate) {
            return new PrimaryEntity(((PrimaryTemplateParser) this.component.primaryParser.getValue()).parse(context, ((PrimaryEntityTemplate) template).value, data));
        }
        if (template instanceof SecondaryEntityTemplate) {
            return new SecondaryEntity(((SecondaryTemplateParser) this.component.secondaryParser.getValue()).parse(context, ((SecondaryEntityTemplate) template).value, data));
        }
        throw new NoWhenBranchMatchedException();
    }

    @Override // com.yandex.div.serialization.TemplateResolver
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        // The casts throw ClassCastException if the template is not an EntityVariantTemplate or
        // the data is not a JSONObject; null data passes through.
        return parseTemplate(parsingContext, (EntityVariantTemplate) entityTemplate, (JSONObject) obj);
    }
}
