/*
 * Resolves a wrapper template by parsing its inner template against JSON data with the component's
 * entity parser, then wraps the parsed entity in a ConditionBranch. resolve is the untyped entry
 * point and casts its arguments before delegating.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class ComponentTemplateResolver2 implements TemplateResolver {
   public final DivComponent component;

   public ComponentTemplateResolver2(DivComponent component) {
      Preconditions3.checkNotNull(component, "component");
      this.component = component;
   }

   /**
    * Each argument is null-checked first; a JSONException from parsing propagates to the caller.
    */
   public final ConditionBranch resolveTemplate(ParsingContext context, SerializableTemplate2 template, JSONObject data) throws JSONException {
      Preconditions3.checkNotNull(context, "context");
      Preconditions3.checkNotNull(template, "template");
      Preconditions3.checkNotNull(data, "data");
      // The entity parser is obtained from the component on each call.
      EntityParser parser = (EntityParser)this.component.entityParserProvider.getValue();
      return new ConditionBranch(parser.parseEntity(context, template.template, data));
   }

   @Override
   public final Object resolve(ParsingContext context, EntityTemplate template, Object data) throws JSONException {
      return this.resolveTemplate(context, (SerializableTemplate2)template, (JSONObject)data);
   }
}
