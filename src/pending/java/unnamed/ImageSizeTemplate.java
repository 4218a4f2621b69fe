/*
 * Holds the height, image URL and width fields of an image-size template, and all three must be
 * non-null. It serializes itself to JSON through the shared built-in parser component's image-size
 * serializer.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class ImageSizeTemplate implements JSONSerializable, JsonTemplate {
    public final Field height;
    public final Field imageUrl;
    public final Field width;

    static {
        Expression.Companion companion = Expression.Companion;
        new UnitValue(companion.constant(Long.valueOf(12L)));
        new UnitValue(companion.constant(Long.valueOf(12L)));
    }

    public ImageSizeTemplate(Field height, Field imageUrl, Field width) {
        Preconditions3.requireParam(height, "height");
        Preconditions3.requireParam(imageUrl, "imageUrl");
        Preconditions3.requireParam(width, "width");
        this.height = height;
        this.imageUrl = imageUrl;
        this.width = width;
    }

    @Override
    public final JSONObject writeToJSON() {
        // Uses the built-in parsing context rather than a caller's, so the output depends only on
        // this template's fields and the shared serializer.
        return ((ImageSizeSerializer) BuiltInParserKt.getBuiltInParserComponent().imageSizeSerializer.getValue())
                .serializeValue(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
