/*
 * Resolves a StateTemplate and its JSON into a TemplateValue. The value pairs a required string
 * state_id expression with an optional boolean temporary expression that defaults to true. resolve
 * is the untyped TemplateResolver entry point; it casts its arguments and delegates to
 * resolveState.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelper;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONObject;

public final class StateTemplateResolver implements TemplateResolver {

    /**
     * A null context, template or data fails the parameter check first. The state_id expression
     * must resolve. temporary accepts any value ANY_TO_BOOLEAN can convert and otherwise uses
     * TRUE_VALUE. A null result also falls back to that default.
     */
    public static TemplateValue resolveState(ParsingContext context, StateTemplate template, JSONObject data) {
        Preconditions3.checkNotNullParameter(context, "context");
        Preconditions3.checkNotNullParameter(template, "template");
        Preconditions3.checkNotNullParameter(data, "data");
        TypeHelper helper = TypeHelpersKt.TYPE_HELPER_STRING;
        Expression stateId = JsonFieldResolver.resolveExpression(context, template.stateId, data, "state_id", helper);
        Preconditions3.checkNotNullExpressionValue(stateId, "resolveExpression(contex\u2026_id\", TYPE_HELPER_STRING)");
        TypeHelper booleanHelper = TypeHelpersKt.TYPE_HELPER_BOOLEAN;
        ValueMapper mapper = ParsingConvertersKt.ANY_TO_BOOLEAN;
        Expression defaultValue = ExpressionDefaults5.TRUE_VALUE;
        Expression temporary = JsonFieldResolver.resolveOptionalExpression(context, template.temporary, data, "temporary",
                booleanHelper, mapper, defaultValue);
        Expression resolvedTemporary = temporary != null ? temporary : defaultValue;
        return new TemplateValue(stateId, resolvedTemporary);
    }

    @Override
    public final Object resolve(ParsingContext context, EntityTemplate template, Object data) {
        // Any template other than StateTemplate, or data other than JSONObject, throws
        // ClassCastException here.
        return resolveState(context, (StateTemplate) template, (JSONObject) data);
    }
}
