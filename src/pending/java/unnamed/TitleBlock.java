/*
 * Holds three template fields, each checked with Preconditions3.requireNotNull in the constructor.
 * It serializes itself by fetching the built-in parser component's S7 value, casting it to
 * TitleBlockParser and calling writeTemplate with the built-in parsing context.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class TitleBlock implements JSONSerializable, JsonTemplate {
   public final Field div;
   public final Field title;
   public final Field titleClickAction;

   public TitleBlock(Field div, Field title, Field titleClickAction) {
      Preconditions3.requireNotNull(div, "div");
      Preconditions3.requireNotNull(title, "title");
      Preconditions3.requireNotNull(titleClickAction, "titleClickAction");
      this.div = div;
      this.title = title;
      this.titleClickAction = titleClickAction;
   }

   @Override
   public final JSONObject writeToJSON() {
      // The parser is looked up on every call rather than kept in this object.
      return ((TitleBlockParser) BuiltInParserKt.getBuiltInParserComponent().S7.getValue()).writeTemplate(BuiltInParserKt.getBuiltInParsingContext(), this);
   }
}
