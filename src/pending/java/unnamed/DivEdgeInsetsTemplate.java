/*
 * Template for edge insets in the Div JSON layout format. It holds one Field per side (left,
 * right, top, bottom, start, end) and one for the unit. The constructor rejects each missing field
 * by name. Serialization is handed to DivParserComponent together with the built-in parsing
 * context.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class DivEdgeInsetsTemplate implements JSONSerializable, JsonTemplate {
    public final Field bottom;
    public final Field end;
    public final Field left;
    public final Field right;
    public final Field start;
    public final Field top;
    public final Field unit;

    static {
        Expression.Companion companion = Expression.Companion;
        companion.constant(0L);
        companion.constant(0L);
        companion.constant(0L);
        companion.constant(0L);
        companion.constant(BaseValue.DP);
    }

    public DivEdgeInsetsTemplate(Field bottom, Field end, Field left, Field right, Field start, Field top, Field unit) {
        ParamChecks.checkNotNull(bottom, "bottom");
        ParamChecks.checkNotNull(end, "end");
        ParamChecks.checkNotNull(left, "left");
        ParamChecks.checkNotNull(right, "right");
        ParamChecks.checkNotNull(start, "start");
        ParamChecks.checkNotNull(top, "top");
        ParamChecks.checkNotNull(unit, "unit");
        this.bottom = bottom;
        this.end = end;
        this.left = left;
        this.right = right;
        this.start = start;
        this.top = top;
        this.unit = unit;
    }

    @Override // com.yandex.div.json.JSONSerializable
    public final JSONObject writeToJSON() {
        // Fetches the DivParserComponent from the built-in parser component on every call rather
        // than keeping it.
        DivParserComponent divParserComponent = (DivParserComponent) BuiltInParserKt.getBuiltInParserComponent().W2.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        // Fails with NullPointerException if no component was obtained, before toJson runs.
        divParserComponent.getClass();
        return DivParserComponent.toJson(builtInParsingContext, this);
    }
}
