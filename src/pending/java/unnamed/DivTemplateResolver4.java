/*
 * Resolves a value template into a hashable entity by dispatching on the template's concrete type.
 * Unit templates go to the component's lazily created unit resolver and theme templates to its
 * theme view model, each given the context, the template's value and the JSON data. resolve is the
 * generic entry point and casts its arguments.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONObject;

public final class DivTemplateResolver4 implements TemplateResolver {
    public final DivComponent component;

    public DivTemplateResolver4(DivComponent divComponent) {
        // A null component fails here, before any lazy resolver could be reached.
        Preconditions3.checkNotNullParameter(divComponent, "component");
        this.component = divComponent;
    }

    public final HashableJsonEntity resolveTemplate(ParsingContext parsingContext, ValueTemplate valueTemplate, JSONObject jSONObject) {
        Preconditions3.checkNotNullParameter(parsingContext, "context");
        Preconditions3.checkNotNullParameter(valueTemplate, "template");
        Preconditions3.checkNotNullParameter(jSONObject, "data");
        boolean z = valueTemplate instanceof UnitTemplate;
        DivComponent divComponent = this.component;
        if (z) {
            // Unit results are wrapped in ValueHolder and theme results in ThemeHolder.
            return new ValueHolder(((UnitValueTemplateResolver) divComponent.unitValueResolverLazy.getValue()).resolveUnitValue(parsingContext, ((UnitTemplate) valueTemplate).value, jSONObject));
        }
        if (valueTemplate instanceof ThemeTemplate) {
            return new ThemeHolder(((ThemeViewModel) divComponent.themeValueViewModelLazy.getValue()).resolveThemeValue(parsingContext, ((ThemeTemplate) valueTemplate).value, jSONObject));
        }
        // Any other ValueTemplate subtype throws NoWhenBranchMatchedException.
        throw new NoWhenBranchMatchedException();
    }

    @Override // com.yandex.div.serialization.TemplateResolver
    public final Object resolve(ParsingContext context, EntityTemplate template, Object data) {
        // A template that is not a ValueTemplate, or data that is not a JSONObject, throws
        // ClassCastException.
        return resolveTemplate(context, (ValueTemplate) template, (JSONObject) data);
    }
}
