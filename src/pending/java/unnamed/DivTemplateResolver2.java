/*
 * Turns an entity template into a resolved holder, chosen by template kind. A SerializableTemplate
 * gives a SerializableHolder, a GroupTemplate gives a GroupHolder, and any other kind throws
 * NoWhenBranchMatchedException. The matching resolver is taken from the component on each call.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONObject;

public final class DivTemplateResolver2
  implements TemplateResolver {
  public final DivComponent component;

  public DivTemplateResolver2(DivComponent divComponent) {
    ParamChecks.requireNotNull(divComponent, "component");
    this.component = divComponent;
  }

  public final ResolvedEntity resolveTemplate(
    ParsingContext parsingContext,
    EntityTemplateVariant template,
      JSONObject jsonObject) {
    ParamChecks.requireNotNull(parsingContext, "context");
    ParamChecks.requireNotNull(template, "template");
    ParamChecks.requireNotNull(jsonObject, "data");
    // The holder wraps a new HashableSerializable2 or HashableSerializable, built with no
    // arguments.
    boolean isFirst = template instanceof SerializableTemplate;
    DivComponent div = this.component;
    if (isFirst) {
      SerializableTemplateResolver value = (SerializableTemplateResolver) div.serializableTemplateResolver.getValue();
      SerializableTemplate rTemplate = (SerializableTemplate) template;
      value.getClass();
      HashableSerializable2 hashable = new HashableSerializable2();
      return new SerializableHolder(hashable);
    }
    if (!(template instanceof GroupTemplate)) {
      throw new NoWhenBranchMatchedException();
    }
    GroupTemplateResolver value = (GroupTemplateResolver) div.groupTemplateResolver.getValue();
    GroupTemplate qTemplate = (GroupTemplate) template;
    value.getClass();
    HashableSerializable g = new HashableSerializable();
    return new GroupHolder(g);
  }

  /**
   * Generic entry point: casts the template to EntityTemplateVariant and the data to JSONObject.
   * Other types fail with ClassCastException before resolveTemplate runs.
   */
  @Override
  public final Object resolve(
    ParsingContext parsingContext,
    EntityTemplate template,
    Object object) {
    return resolveTemplate(parsingContext, (EntityTemplateVariant) template, (JSONObject) object);
  }
}
