/*
 * Resolves an action template against JSON data into a resolved action, choosing the path by the
 * template's subtype. URL templates are parsed by the URL parser obtained from the component
 * through getValue(). Custom templates yield a wrapped new CustomAction. Any other subtype throws
 * NoWhenBranchMatchedException. resolve is the untyped entry point and only casts its arguments,
 * then delegates.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONObject;

public final class ActionTemplateResolver implements TemplateResolver {
   public final DivComponent component;

   public ActionTemplateResolver(DivComponent component) {
      Preconditions3.checkNotNull(component, "component");
      this.component = component;
   }

   /**
    * All three arguments are null-checked before dispatch, so a null fails here, not inside a
    * parser.
    */
   public final ActionResolved resolveAction(ParsingContext context, ActionTemplate template, JSONObject data) {
      Preconditions3.checkNotNull(context, "context");
      Preconditions3.checkNotNull(template, "template");
      Preconditions3.checkNotNull(data, "data");
      if (template instanceof UrlActionTemplate) {
         // The parser is fetched from the component on every call, not cached in this resolver.
         UrlActionParser parser = (UrlActionParser)this.component.urlActionParser.getValue();
         UrlActionTemplateData templateData = ((UrlActionTemplate)template).templateData;
         parser.getClass();
         // The parsed URL action data is wrapped so callers receive the common ActionResolved
         // type.
         return new UrlActionResolved(UrlActionParser.parse(context, templateData, data));
      } else if (template instanceof CustomActionTemplate) {
         CustomActionParser parser = (CustomActionParser)this.component.customActionParser.getValue();
         ((CustomActionTemplate)template).getClass();
         parser.getClass();
         CustomAction action = new CustomAction();
         return new CustomActionResolved(action);
      } else {
         throw new NoWhenBranchMatchedException();
      }
   }

   @Override
   public final Object resolve(ParsingContext context, EntityTemplate template, Object data) {
      // The casts require an ActionTemplate and a JSONObject; anything else throws
      // ClassCastException.
      return this.resolveAction(context, (ActionTemplate)template, (JSONObject)data);
   }
}
