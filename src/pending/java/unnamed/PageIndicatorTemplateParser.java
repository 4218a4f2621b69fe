/*
 * Builds PageIndicatorData for a DivKit page indicator by resolving each property from a parsed
 * template together with the raw JSON. Four properties, animated, item_count, offset and overflow,
 * are optional and fall back to PageIndicatorDefaults, while id is required. resolve is the
 * TemplateResolver entry point and only casts its arguments before delegating to parseTemplate.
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

public final class PageIndicatorTemplateParser implements TemplateResolver {
    public static PageIndicatorData parseTemplate(ParsingContext parsingContext, PageIndicatorTemplate template, JSONObject json) {
        // All three arguments pass through NullChecks before any field is resolved.
        NullChecks.checkNotNullParameter(parsingContext, "context");
        NullChecks.checkNotNullParameter(template, "template");
        NullChecks.checkNotNullParameter(json, "data");
        TypeHelper typeHelper = TypeHelpersKt.TYPE_HELPER_BOOLEAN;
        ValueMapper valueMapper = ParsingConvertersKt.ANY_TO_BOOLEAN;
        Expression expression = PageIndicatorDefaults.ANIMATED;
        // The default is passed to the resolver and also used when it returns null, so a null
        // result falls back to the default.
        Expression resolveOptionalExpression = JsonFieldResolver.resolveOptionalExpression(parsingContext, template.animated, json, "animated", typeHelper, valueMapper, expression);
        if (resolveOptionalExpression != null) {
            expression = resolveOptionalExpression;
        }
        TypeHelper typeHelper2 = TypeHelpersKt.TYPE_HELPER_STRING;
        // id has no default: resolveExpression is used instead of the optional form, and its
        // result is checked on the next line.
        Expression resolveExpression = JsonFieldResolver.resolveExpression(parsingContext, template.id, json, "id", typeHelper2);
        NullChecks.checkNotNullExpressionValue(resolveExpression, "resolveExpression(contex\u2026\"id\", TYPE_HELPER_STRING)");
        TypeHelper typeHelper3 = TypeHelpersKt.TYPE_HELPER_INT;
        // item_count and offset share the int helper and the NUMBER_TO_INT converter, differing
        // only in key and default.
        ValueMapper valueMapper2 = ParsingConvertersKt.NUMBER_TO_INT;
        Expression expression2 = PageIndicatorDefaults.ITEM_COUNT;
        Expression resolveOptionalExpression2 = JsonFieldResolver.resolveOptionalExpression(parsingContext, template.itemCount, json, "item_count", typeHelper3, valueMapper2, expression2);
        if (resolveOptionalExpression2 != null) {
            expression2 = resolveOptionalExpression2;
        }
        Expression expression3 = PageIndicatorDefaults.OFFSET;
        Expression resolveOptionalExpression3 = JsonFieldResolver.resolveOptionalExpression(parsingContext, template.offset, json, "offset", typeHelper3, valueMapper2, expression3);
        if (resolveOptionalExpression3 != null) {
            expression3 = resolveOptionalExpression3;
        }
        TypeHelper typeHelper4 = PageIndicatorDefaults.OVERFLOW_TYPE_HELPER;
        // overflow strings map to OverflowMode through its FROM_STRING mapper and use a type
        // helper of their own.
        ValueMapper valueMapper3 = OverflowMode.FROM_STRING;
        Expression expression4 = PageIndicatorDefaults.OVERFLOW;
        Expression resolveOptionalExpression4 = JsonFieldResolver.resolveOptionalExpression(parsingContext, template.overflow, json, "overflow", typeHelper4, valueMapper3, expression4);
        if (resolveOptionalExpression4 != null) {
            expression4 = resolveOptionalExpression4;
        }
        // Constructor order is animated, id, item_count, offset, overflow; keep it in step with
        // PageIndicatorData.
        return new PageIndicatorData(expression, resolveExpression, expression2, expression3, expression4);
    }

    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object data) {
        // Throws ClassCastException when the template is not a PageIndicatorTemplate or data is
        // not a JSONObject.
        return parseTemplate(parsingContext, (PageIndicatorTemplate) entityTemplate, (JSONObject) data);
    }
}
