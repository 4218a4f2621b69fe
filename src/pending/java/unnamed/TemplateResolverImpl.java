/*
 * Resolves a parsed background template and its JSON data into a value holder. Solid templates go
 * through the component's solid factory and are wrapped in ChatImageHolder. Cloud templates go
 * through the cloud factory into CloudBackgroundValue. Any other template type throws
 * NoWhenBranchMatchedException. The generic resolve entry point casts its arguments and delegates
 * here.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONException;
import org.json.JSONObject;

public final class TemplateResolverImpl implements TemplateResolver {
   public final DivComponent component;

   public TemplateResolverImpl(DivComponent component) {
      Preconditions3.checkNotNullParameter(component, "component");
      this.component = component;
   }

   public final BaseHolder resolveTemplate(ParsingContext context, BaseJsonTemplate template, JSONObject data) throws JSONException {
      Preconditions3.checkNotNullParameter(context, "context");
      Preconditions3.checkNotNullParameter(template, "template");
      Preconditions3.checkNotNullParameter(data, "data");
      DivComponent parserComponent;
      if (template instanceof SolidBackgroundTemplate) {
         parserComponent = this.component;
         SolidBackgroundFactory factory = (SolidBackgroundFactory)parserComponent.solidFactory.getValue();
         SolidBackgroundData value = ((SolidBackgroundTemplate)template).value;
         // getClass() throws NullPointerException if the factory is null, before the static create
         // call runs.
         factory.getClass();
         ChatImage image = SolidBackgroundFactory.create(context, value, data);
         return new ChatImageHolder(image);
      } else if (template instanceof CloudBackgroundTemplate) {
         parserComponent = this.component;
         return new CloudBackgroundValue(((CloudBackgroundFactory)parserComponent.cloudFactory.getValue()).create(context, ((CloudBackgroundTemplate)template).value, data));
      } else {
         throw new NoWhenBranchMatchedException();
      }
   }

   @Override
   public final Object resolve(ParsingContext context, EntityTemplate template, Object data) throws JSONException {
      // The template must be a BaseJsonTemplate and data a JSONObject, or the casts throw
      // ClassCastException.
      return this.resolveTemplate(context, (BaseJsonTemplate)template, (JSONObject)data);
   }
}
