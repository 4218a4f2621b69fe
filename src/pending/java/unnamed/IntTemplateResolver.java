/*
 * Turns a parsed template plus raw JSON into an IntegerValue by resolving its value field as an
 * int expression. resolve is the generic entry point and casts its arguments, so a template that
 * is not an IntegerTemplate, or data that is not a JSONObject, throws ClassCastException.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONObject;

public final class IntTemplateResolver implements TemplateResolver {
   public static IntegerValue resolveValue(ParsingContext context, IntegerTemplate template, JSONObject data) {
      Preconditions3.checkNotNullParameter(context, "context");
      Preconditions3.checkNotNullParameter(template, "template");
      Preconditions3.checkNotNullParameter(data, "data");
      // Reads the key value from data together with the template's valueField, typed and converted
      // by the int helpers.
      return new IntegerValue(JsonFieldResolver.resolveExpression(context, template.valueField, data, "value", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT));
   }

   public final Object resolve(ParsingContext context, EntityTemplate template, Object data) {
      return resolveValue(context, (IntegerTemplate)template, (JSONObject)data);
   }
}
