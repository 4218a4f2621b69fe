/*
 * Turns a parsed template plus its JSON data into a resolved result, choosing the parser by
 * template class. A `DivTemplateValue` goes through the component's gradient parser and is wrapped
 * as `ResolvedValue`. A `DivTemplateReference` goes through the reference parser and is wrapped as
 * `ResolvedReference`. Any other template class throws. The generic `resolve` entry point only
 * casts its arguments and delegates.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONException;
import org.json.JSONObject;

public final class GradientReferenceTemplateResolver implements TemplateResolver {
    public final DivComponent component;

    public GradientReferenceTemplateResolver(DivComponent component) {
        Preconditions3.checkNotNullParameter(component, "component");
        this.component = component;
    }

    public DivResolved resolveTemplate(ParsingContext context, BaseTemplate template, JSONObject data) throws JSONException {
        Preconditions3.checkNotNullParameter(context, "context");
        Preconditions3.checkNotNullParameter(template, "template");
        Preconditions3.checkNotNullParameter(data, "data");
        if (template instanceof DivTemplateValue) {
            return new ResolvedValue(((GradientTemplateParser) this.component.gradientParser.getValue()).parseGradient(context, ((DivTemplateValue) template).value, data));
        } else if (template instanceof DivTemplateReference) {
            return new ResolvedReference(((ReferenceTemplateParser) this.component.referenceParser.getValue()).parseReference(context, ((DivTemplateReference) template).reference, data));
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public Object resolve(ParsingContext context, EntityTemplate template, Object data)
    throws JSONException {
        return resolveTemplate(context, (BaseTemplate) template, (JSONObject) data);
    }
}
