/*
 * Turns a template plus its JSON data into a parsed entity by dispatching on the template subtype.
 * Container and text templates are parsed by parsers taken from the shared DivComponent. Separator
 * and slider templates yield fresh empty data objects without reading the JSON. resolve is the
 * TemplateResolver entry point and only casts its arguments before delegating.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONObject;

public final class DivTemplateResolver3 implements TemplateResolver {
    public final DivComponent component;

    public DivTemplateResolver3(DivComponent div) {
        Intrinsics.checkNotNullParameter(div, "component");
        this.component = div;
    }

    public final BaseResult parseTemplate(ParsingContext context, DivTemplate template, JSONObject data) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(template, "template");
        Intrinsics.checkNotNullParameter(data, "data");
        if (template instanceof ContainerTemplate) {
            // The parser is taken from the component on each call; the getClass call after it
            // throws NullPointerException if none was returned.
            ContainerParser parser = (ContainerParser) this.component.containerParser.getValue();
            FieldJsonTemplate value = ((ContainerTemplate) template).fieldTemplate;
            parser.getClass();
            ContainerData data2 = ContainerParser.parse(context, value, data);
            return new ContainerEntity(data2);
        } else if (template instanceof TextTemplate) {
            TextParser parser2 = (TextParser) this.component.textParser.getValue();
            JsonFieldWrapper value2 = ((TextTemplate) template).fieldWrapper;
            parser2.getClass();
            TextData data3 = TextParser.parse(context, value2, data);
            return new TextEntity(data3);
        } else if (template instanceof SeparatorTemplate) {
            SeparatorParser parser3 = (SeparatorParser) this.component.separatorParser.getValue();
            SeparatorTemplate value3 = (SeparatorTemplate) template;
            parser3.getClass();
            // Neither the template nor the data is read here; the entity always wraps a new
            // ResultData.
            ResultData data4 = new ResultData();
            return new ResultHolder(data4);
        } else if (template instanceof ValueHolder2) {
            SliderParser parser4 = (SliderParser) this.component.sliderParser.getValue();
            ValueHolder2 value4 = (ValueHolder2) template;
            parser4.getClass();
            HashedJsonObject data5 = new HashedJsonObject();
            return new SliderEntity(data5);
        } else {
            // Any template subtype not matched above throws instead of returning null.
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final Object resolve(ParsingContext context, EntityTemplate template, Object data) {
        // Throws ClassCastException if template is not a DivTemplate or data is not a JSONObject.
        return parseTemplate(context, (DivTemplate) template, (JSONObject) data);
    }
}
