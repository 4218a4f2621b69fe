/*
 * Turns a DivTemplate2 and its JSON data into a HashableChoice by branching on the template's
 * concrete type. DefaultImageScale templates go to the component's divEntityResolverA, and the
 * result is wrapped in DelegatingHolder. DivTemplateWrapperB templates go to divEntityResolverB,
 * and the result is wrapped in DivResultWrapperB. The generic resolve entry point casts its
 * arguments and forwards them to resolveTemplate, so callers must pass a DivTemplate2 and a
 * JSONObject.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONException;
import org.json.JSONObject;

public final class DivTemplateResolver6 implements TemplateResolver {
    public final DivComponent component;

    public DivTemplateResolver6(DivComponent component) {
        q90.n(component, "component");
        this.component = component;
    }

    public final HashableChoice resolveTemplate(ParsingContext context, DivTemplate2 template, JSONObject data) throws JSONException {
        q90.n(context, "context");
        q90.n(template, "template");
        q90.n(data, "data");
        if (template instanceof DefaultImageScale) {
            DefaultImageScale defaultImageScale = (DefaultImageScale) template;
            return new DelegatingHolder(((DivEntityResolverA) this.component.divEntityResolverA.getValue()).resolveTemplate(context, defaultImageScale.value, data));
        }
        // Any other subtype counts as unreachable: it throws NoWhenBranchMatchedException rather
        // than returning null.
        if (!(template instanceof DivTemplateWrapperB)) {
            throw new NoWhenBranchMatchedException();
        }
        DivTemplateWrapperB divTemplateWrapperB = (DivTemplateWrapperB) template;
        return new DivResultWrapperB(((DivEntityResolverB) this.component.divEntityResolverB.getValue()).resolveTemplate(context, divTemplateWrapperB.value, data));
    }

    @Override // TemplateResolver
    public final Object resolve(ParsingContext context, EntityTemplate template, Object data) throws JSONException {
        return resolveTemplate(context, (DivTemplate2) template, (JSONObject) data);
    }
}
