/*
 * DivKit template for a checkbox holding three parsed Field values; writeToJSON serializes it with
 * the built-in parsing context through CheckboxJsonSerializer.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class CheckboxTemplate implements JSONSerializable, JsonTemplate {

    public final Field allowEmpty;

    public final Field labelId;

    public final Field variable;

    static {
        // Builds a constant FALSE expression and discards it.
        Expression.Companion.constant(Boolean.FALSE);
    }

    public CheckboxTemplate(Field allowEmpty,
            Field labelId,
            Field variable) {
        this.allowEmpty = allowEmpty;
        this.labelId = labelId;
        this.variable = variable;
    }

    @Override
    public final JSONObject writeToJSON() {
        // Resolves the lazily created serializer before serializing.
        BuiltInParserKt.getBuiltInParserComponent().t4.getValue();
        // The built-in context is fetched after the component value is resolved, then passed with
        // this template to the serializer.
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        return CheckboxJsonSerializer.serialize(builtInParsingContext, this);
    }
}
