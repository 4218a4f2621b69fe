/*
 * Builds a UnitValue from a template plus JSON data, made of an optional unit expression and a
 * required integer value expression.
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

public final class UnitValueTemplateResolver implements TemplateResolver {
   @Override
   public final Object resolve(ParsingContext context, EntityTemplate template, Object data) {
      // Casts the generic template and data to their concrete types before delegating.
      return resolveUnitValue(context, (UnitValueTemplate)template, (JSONObject)data);
   }

   public static UnitValue resolveUnitValue(ParsingContext context, UnitValueTemplate template, JSONObject data) {
      Preconditions2.checkNotNull(context, "context");
      Preconditions2.checkNotNull(template, "template");
      Preconditions2.checkNotNull(data, "data");
      Object companion = UnitValue.Companion;
      TypeHelper unitHelper = UnitValueDefaults.UNIT_TYPE_HELPER;
      ValueMapper unitMapper = BaseValue.FROM_STRING;
      Expression unitDefault = UnitValueDefaults.UNIT_DEFAULT_VALUE;
      // The unit may be absent from both template and data; then the default unit expression is
      // used, supplied both as the default argument and through the null check below.
      Expression resolved = JsonFieldResolver.resolveOptionalExpression(context, template.unit, data, "unit", unitHelper, unitMapper, unitDefault);
      Expression unit = resolved;
      if(resolved == null) {
         unit = unitDefault;
      }

      // The value is required, converted from a JSON number to int and checked by VALUE_VALIDATOR;
      // the non-null check that follows fails with the given message if resolution returns null.
      resolved = JsonFieldResolver.resolveExpression(context, template.value, data, "value", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, UnitValueDefaults.VALUE_VALIDATOR);
      Preconditions2.checkNotNullMessage(resolved, "resolveExpression(contex\u2026_TO_INT, VALUE_VALIDATOR)");
      return new UnitValue(unit, resolved);
   }
}
