/*
 * Resolves a parsed template against JSON data according to its concrete kind. Expression refs,
 * raw text refs and raw text variable refs each go to a resolver taken from the DivComponent
 * through getValue, and the result is wrapped in the holder that matches that kind. Any other kind
 * throws.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ComponentTemplateResolver implements TemplateResolver {
    public final DivComponent component;

    public ComponentTemplateResolver(DivComponent component) {
        Preconditions3.checkNotNull(component, "component");
        this.component = component;
    }

    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        // Unchecked casts: a template that is not a TemplateBase, or data that is not a
        // JSONObject, throws ClassCastException here.
        return resolveTemplate(parsingContext, (TemplateBase) entityTemplate, (JSONObject) obj);
    }

    public final ResolvedTemplate resolveTemplate(ParsingContext parsingContext, TemplateBase templateBase, JSONObject jSONObject) throws JSONException {
        // Null arguments are rejected here, before any resolver is looked up.
        Preconditions3.checkNotNull(parsingContext, "context");
        Preconditions3.checkNotNull(templateBase, "template");
        Preconditions3.checkNotNull(jSONObject, "data");
        if (templateBase instanceof ExpressionTemplateRef) {
            // The expression case calls resolve on the resolver instance, while the two raw text
            // cases call a static deserialize.
            return new ExpressionHolder(((ExpressionTemplateResolver) this.component.expressionResolver.getValue()).resolve(parsingContext, ((ExpressionTemplateRef) templateBase).value, jSONObject));
        } else if (templateBase instanceof RawTextTemplateRef) {
            RawTextTemplateResolver value = (RawTextTemplateResolver) this.component.rawTextResolver.getValue();
            // getClass() only forces a null check on the fetched resolver, because the deserialize
            // call below is static.
            value.getClass();
            return new RawTextHolder(RawTextTemplateResolver.deserialize(parsingContext, ((RawTextTemplateRef) templateBase).value, jSONObject));
        } else if (templateBase instanceof RawTextVariableRef) {
            RawTextVariableTemplateResolver value = (RawTextVariableTemplateResolver) this.component.variableResolver.getValue();
            value.getClass();
            return new ConfigHolder3(RawTextVariableTemplateResolver.deserialize(parsingContext, ((RawTextVariableRef) templateBase).value, jSONObject));
        } else {
            // Any other TemplateBase subtype ends here, so a new template kind needs its own
            // branch above.
            throw new NoWhenBranchMatchedException();
        }
    }
}
