/*
 * Holds the three template fields of a border: color, shape and stroke. It produces JSON by
 * handing itself to the shared border template serializer from the built-in parser component,
 * together with the built-in parsing context.
 */
package unnamed;

import com.yandex.div.json.JSONSerializable;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class BorderTemplate2 implements JSONSerializable, com.yandex.div.json.JsonTemplate {
  public final com.yandex.div.internal.template.Field color;
  public final com.yandex.div.internal.template.Field shape;
  public final com.yandex.div.internal.template.Field stroke;

  public BorderTemplate2(com.yandex.div.internal.template.Field color, com.yandex.div.internal.template.Field shape, com.yandex.div.internal.template.Field stroke) {
    Preconditions3.checkParameterNotNull(color, "color");
    Preconditions3.checkParameterNotNull(shape, "shape");
    Preconditions3.checkParameterNotNull(stroke, "stroke");
    this.color = color;
    this.shape = shape;
    this.stroke = stroke;
  }

  @Override
  public final JSONObject writeToJSON() {
    // The serializer is fetched through getValue() on every call and cast to
    // BorderTemplateSerializer before serialize runs.
    return ((BorderTemplateSerializer) BuiltInParserKt.getBuiltInParserComponent().borderTemplateSerializer.getValue())
        .serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
  }
}
