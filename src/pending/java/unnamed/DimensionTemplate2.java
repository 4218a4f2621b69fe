/*
 * Holds the unit and value fields of a dimension template, rejecting null for either in the
 * constructor. writeToJSON does no conversion itself: it obtains a DimensionSerializer from the
 * built-in parser component and has it write this template using the built-in parsing context.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class DimensionTemplate2 implements JSONSerializable, JsonTemplate {
   public final Field unit;
   public final Field value;

   static {
      Expression.Companion.constant(BaseValue.DP);
   }

   public DimensionTemplate2(Field unit, Field value) {
      Preconditions3.checkNotNullParameter(unit, "unit");
      Preconditions3.checkNotNullParameter(value, "value");
      this.unit = unit;
      this.value = value;
   }

   @Override
   public final JSONObject writeToJSON() {
      return (
         (DimensionSerializer)BuiltInParserKt.getBuiltInParserComponent().K2.getValue()
      )
         .writeTemplate(BuiltInParserKt.getBuiltInParsingContext(), this);
   }
}
