/*
 * Template for a size constraint with three template fields, constrained, maxSize and minSize,
 * each required to be non-null at construction. writeToJSON does not build the JSON itself: it
 * fetches the SizeConstraintTemplateSerializer from the built-in parser component and serializes
 * this template with the built-in parsing context.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class SizeConstraintTemplate implements JSONSerializable, JsonTemplate {
    public final Field constrained;
    public final Field maxSize;
    public final Field minSize;

    public SizeConstraintTemplate(Field constrained, Field maxSize, Field minSize) {
        Preconditions3.checkNotNullParameter(constrained, "constrained");
        Preconditions3.checkNotNullParameter(maxSize, "maxSize");
        Preconditions3.checkNotNullParameter(minSize, "minSize");
        this.constrained = constrained;
        this.maxSize = maxSize;
        this.minSize = minSize;
    }

    @Override
    public final JSONObject writeToJSON() {
        return ((SizeConstraintTemplateSerializer) BuiltInParserKt.getBuiltInParserComponent().r9.getValue())
                .serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
