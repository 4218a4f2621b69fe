/*
 * Turns a gradient template and its JSON data into a ProviderSource that holds an angle
 * expression, a color_map list and a colors expression list. resolve is the generic
 * TemplateResolver entry point; it only casts its arguments and then delegates to parseGradient,
 * which resolves each field through JsonFieldResolver with the field's own type helper, converter
 * and validator.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelper;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.json.expressions.ExpressionList;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class GradientTemplateResolver implements TemplateResolver {

    /**
     * Supplies the nested color_map template resolver and entity parser.
     */
    public final DivComponent component;

    public GradientTemplateResolver(DivComponent divComponent) {
        ParameterChecks.checkNotNull(divComponent, "component");
        this.component = divComponent;
    }

    @Override
    public final Object resolve(ParsingContext context,
                                EntityTemplate template,
                                Object data) throws JSONException {
        // Both casts throw ClassCastException unless the template is a GradientTemplate and the
        // data is a JSONObject.
        return parseGradient(context, (GradientTemplate) template, (JSONObject) data);
    }

    public final ProviderSource parseGradient(ParsingContext context,
                                              GradientTemplate template,
                                              JSONObject data) throws JSONException {
        ParameterChecks.checkNotNull(context, "context");
        ParameterChecks.checkNotNull(template, "template");
        ParameterChecks.checkNotNull(data, "data");

        TypeHelper int32Helper = TypeHelpersKt.TYPE_HELPER_INT;
        z03 numToIntConverter = ParsingConvertersKt.NUMBER_TO_INT;
        tk1 validator = DefaultExpressions.angleValidator;
        Expression defaultAngle = DefaultExpressions.defaultAngle;

        // The angle is read as a number converted to int and checked by angleValidator, with
        // defaultAngle passed in as the resolver's fallback.
        Expression angle = JsonFieldResolver.resolveOptionalExpression(
                context,
                template.angle,
                data,
                "angle",
                int32Helper,
                numToIntConverter,
                validator,
                defaultAngle
        );

        // If the resolver still returns null, the angle falls back to defaultAngle here.
        if (angle == null) {
            angle = defaultAngle;
        }

        // No default is substituted for color_map or colors, so whatever the resolvers return for
        // a missing field goes into the ProviderSource unchanged.
        List stops = JsonFieldResolver.resolveOptionalList(
                context,
                template.colorMap,
                data,
                "color_map",
                this.component.colorMapTemplateResolver,
                this.component.colorMapEntityParser,
                DefaultExpressions.colorMapValidator
        );

        // Each colors entry is converted from a string to a color int, and colorsValidator checks
        // the list.
        ExpressionList colors = JsonFieldResolver.resolveOptionalExpressionList(
                context,
                template.colors,
                data,
                "colors",
                TypeHelpersKt.TYPE_HELPER_COLOR,
                ParsingConvertersKt.STRING_TO_COLOR_INT,
                DefaultExpressions.colorsValidator
        );

        return new ProviderSource(angle, stops, colors);
    }
}
