/*
 * Div JSON template for a background, holding color, corner radius and paddings fields, each
 * checked for non-null in the constructor. writeToJSON takes a value from the built-in parser
 * component, casts it to BackgroundTemplateSerializer and serializes this template with the
 * built-in parsing context.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class BackgroundTemplate implements JSONSerializable, JsonTemplate {
    public final Field color;
    public final Field cornerRadius;
    public final Field paddings;

    public BackgroundTemplate(Field color, Field cornerRadius, Field paddings) {
        Preconditions3.checkParameterNotNull(color, "color");
        Preconditions3.checkParameterNotNull(cornerRadius, "cornerRadius");
        Preconditions3.checkParameterNotNull(paddings, "paddings");
        this.color = color;
        this.cornerRadius = cornerRadius;
        this.paddings = paddings;
    }

    @Override
    public final JSONObject writeToJSON() {
        return ((BackgroundTemplateSerializer) BuiltInParserKt.getBuiltInParserComponent().Y1.getValue()).serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
