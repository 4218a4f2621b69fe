/*
 * Turns a variable template plus its JSON data into a resolved variable for the Div parsing
 * pipeline. The generic resolve method casts its arguments and calls resolveTemplate, which checks
 * each argument for null and then picks a branch by the template's concrete type. The eight
 * branches are math, integer, color, string, boolean, url, list and array. Each branch takes its
 * parser from the shared ParsingComponent, resolves the template's data against the JSON object,
 * and wraps the result in the matching resolved-variable type. Any other template type throws
 * NoWhenBranchMatchedException.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONObject;

public final class DivTemplateResolver7 implements TemplateResolver {

    /**
     * Holds one parser provider per variable kind; each branch of resolveTemplate reads only the
     * provider for its own kind through getValue().
     */
    public final ParsingComponent component;

    public DivTemplateResolver7(ParsingComponent component) {
        // Rejects a null component at construction, so later getValue() calls always have a
        // component to read.
        Preconditions3.requireNonNull(component, "component");
        this.component = component;
    }

    public final ResolvedVariable resolveTemplate(ParsingContext parsingContext,
                               VariableTemplate templateBuilder,
                               JSONObject object) {

        // All three arguments are checked before any branch is chosen, so a null argument fails
        // under its given name ("context", "template" or "data") instead of inside a parser.
        Preconditions3.requireNonNull(parsingContext, "context");
        Preconditions3.requireNonNull(templateBuilder, "template");
        Preconditions3.requireNonNull(object, "data");

        // The instanceof checks run in order, and the first class the template belongs to decides
        // the branch. Each branch then casts to that same class to read its value field.
        if (templateBuilder instanceof MathVarTemplate) {
            // resolve is static, so the fetched parser is not used for the call. parser.getClass()
            // only dereferences it, which throws NullPointerException here if the provider
            // returned null.
            MathTemplateJsonParser parser = (MathTemplateJsonParser) this.component.mathTemplateJsonParser.getValue();
            MathVarTemplateData template = ((MathVarTemplate) templateBuilder).value;
            parser.getClass();
            // The result is wrapped so that every kind leaves through the single ResolvedVariable
            // return type.
            MathVarValue resolved = MathTemplateJsonParser.resolve(parsingContext, template, object);
            return new ResolvedMathVariable(resolved);
        } else if (templateBuilder instanceof IntegerVarTemplate) {
            IntegerTemplateJsonParser parser = (IntegerTemplateJsonParser) this.component.integerTemplateJsonParser.getValue();
            IntegerVarTemplateData template = ((IntegerVarTemplate) templateBuilder).value;
            parser.getClass();
            IntegerVarValue resolved = IntegerTemplateJsonParser.resolve(parsingContext, template, object);
            return new ResolvedIntegerVariable(resolved);
        } else if (templateBuilder instanceof ColorVarTemplate) {
            ColorTemplateJsonParser parser = (ColorTemplateJsonParser) this.component.colorTemplateJsonParser.getValue();
            ColorVarTemplateData template = ((ColorVarTemplate) templateBuilder).value;
            parser.getClass();
            ColorVarValue resolved = ColorTemplateJsonParser.resolve(parsingContext, template, object);
            return new ResolvedColorVariable(resolved);
        } else if (templateBuilder instanceof StringVarTemplate) {
            StringTemplateJsonParser parser = (StringTemplateJsonParser) this.component.stringTemplateJsonParser.getValue();
            StringVarTemplateData template = ((StringVarTemplate) templateBuilder).value;
            parser.getClass();
            StringVarValue resolved = StringTemplateJsonParser.resolve(parsingContext, template, object);
            return new ResolvedStringVariable(resolved);
        } else if (templateBuilder instanceof BooleanVarTemplate) {
            BooleanTemplateJsonParser parser = (BooleanTemplateJsonParser) this.component.booleanTemplateJsonParser.getValue();
            BooleanVarTemplateData template = ((BooleanVarTemplate) templateBuilder).value;
            parser.getClass();
            BooleanVarValue resolved = BooleanTemplateJsonParser.resolve(parsingContext, template, object);
            return new ResolvedBooleanVariable(resolved);
        } else if (templateBuilder instanceof UrlVarTemplate) {
            UrlTemplateJsonParser parser = (UrlTemplateJsonParser) this.component.urlTemplateJsonParser.getValue();
            UrlVarTemplateData template = ((UrlVarTemplate) templateBuilder).value;
            parser.getClass();
            UrlVarValue resolved = UrlTemplateJsonParser.resolve(parsingContext, template, object);
            return new ResolvedUrlVariable(resolved);
        } else if (templateBuilder instanceof ListVarTemplate) {
            ListTemplateJsonParser parser = (ListTemplateJsonParser) this.component.listTemplateJsonParser.getValue();
            ListVarTemplateData template = ((ListVarTemplate) templateBuilder).value;
            parser.getClass();
            ListVarValue resolved = ListTemplateJsonParser.resolve(parsingContext, template, object);
            return new ResolvedListVariable(resolved);
        } else if (templateBuilder instanceof ArrayVarTemplate) {
            ArrayTemplateJsonParser parser = (ArrayTemplateJsonParser) this.component.arrayTemplateJsonParser.getValue();
            ArrayVarTemplateData template = ((ArrayVarTemplate) templateBuilder).value;
            parser.getClass();
            ArrayVarValue resolved = ArrayTemplateJsonParser.resolve(parsingContext, template, object);
            return new ResolvedArrayVariable(resolved);
        } else {
            // Reached for any VariableTemplate subclass not listed above; a new variable kind
            // needs its own branch before this point.
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final Object resolve(ParsingContext context, EntityTemplate templateBuilder, Object object) {
        // Links the generic TemplateResolver interface to the typed method. The casts throw
        // ClassCastException if the template is not a VariableTemplate or the data is not a
        // JSONObject.
        return resolveTemplate(context, (VariableTemplate) templateBuilder, (JSONObject) object);
    }

}
