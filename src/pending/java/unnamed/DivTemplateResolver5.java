/*
 * Resolves a value template against JSON data and returns the matching resolved value. A string
 * template goes through the component's string template resolver and comes back as
 * ResolvedStringValue. A delegating holder goes through the holder resolver and comes back as
 * ResolvedDelegatingValue. Any other template type throws NoWhenBranchMatchedException. The
 * resolvers are read from the component's lazy holders on each call. The untyped resolve entry
 * point casts its arguments, so a wrong entity or data type throws ClassCastException.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONObject;

public final class DivTemplateResolver5 implements TemplateResolver {
    public final DivComponent component;

    public DivTemplateResolver5(DivComponent divComponent) {
        Preconditions3.checkNotNull(divComponent, "component");
        this.component = divComponent;
    }

    public final ResolvedValue resolveTemplate(ParsingContext parsingContext, ValueTemplate template, JSONObject data) {
        Preconditions3.checkNotNull(parsingContext, "context");
        Preconditions3.checkNotNull(template, "template");
        Preconditions3.checkNotNull(data, "data");
        boolean z = template instanceof StringValueTemplate;
        DivComponent divComponent = this.component;
        if (z) {
            // The resolver instance only serves as a receiver; the parse itself is a static call.
            StringTemplateResolver stringTemplateResolver = (StringTemplateResolver) divComponent.stringTemplateResolver.getValue();
            StringTemplate stringTemplate = ((StringValueTemplate) template).source;
            // getClass throws NullPointerException if the lazy holder returned null, before the
            // static call runs.
            stringTemplateResolver.getClass();
            return new ResolvedStringValue(StringTemplateResolver.parseStringTemplate(parsingContext, stringTemplate, data));
        }
        // The branches cover only these two template subtypes.
        if (!(template instanceof DelegatingHolder2)) {
            throw new NoWhenBranchMatchedException();
        }
        DelegatingHolderResolver holderResolver = (DelegatingHolderResolver) divComponent.delegatingHolderResolver.getValue();
        DelegatingHolderImpl delegatingHolderImpl = ((DelegatingHolder2) template).source;
        holderResolver.getClass();
        return new ResolvedDelegatingValue(DelegatingHolderResolver.resolveHolder(parsingContext, delegatingHolderImpl, data));
    }

    @Override // com.yandex.div.serialization.TemplateResolver
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) {
        return resolveTemplate(parsingContext, (ValueTemplate) entityTemplate, (JSONObject) obj);
    }
}
