/*
 * Converts action entities to and from JSON, choosing the variant by the object's `type` string.
 * Four built-in variants map both ways: offset, index, start and end. Serializing picks the writer
 * by the entity's runtime class. Deserializing reads `type` and builds the matching entity; any
 * other name is looked up as a registered template. That template must be a `DestinationTemplate`,
 * which the component's resolver then expands.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.json.ParsingExceptionKt;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONObject;

public final class DivActionSerializer implements Serializer, Deserializer {

    public final DivComponent component;

    public DivActionSerializer(DivComponent component) {
        Preconditions3.checkNotNullParameter(component, "component");
        this.component = component;
    }

    /**
     * Dispatches on the runtime class: each of the four known subclasses goes to its own writer,
     * and any other `BaseResult` throws `NoWhenBranchMatchedException`.
     */
    public JSONObject serializeValue(ParsingContext context, BaseResult data) {
        Preconditions3.checkNotNullParameter(context, "context");
        Preconditions3.checkNotNullParameter(data, "value");
        if (data instanceof ContainerEntity) {
            this.component.offsetParser.getValue();
            return OffsetJsonParser.writeOffset(context, ((ContainerEntity) data).value);
        }
        if (data instanceof TextEntity) {
            this.component.indexParser.getValue();
            return IndexJsonParser.writeIndex(context, ((TextEntity) data).value);
        }
        if (data instanceof ResultHolder) {
            this.component.startParser.getValue();
            return StartJsonParser.toJson(context, ((ResultHolder) data).result);
        }
        if (data instanceof SliderEntity) {
            this.component.endParser.getValue();
            return EndJsonParser.writeEnd(context, ((SliderEntity) data).value);
        }
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public Object deserialize(ParsingContext context, Object data) {
        JSONObject object = (JSONObject) data;
        Preconditions3.checkNotNullParameter(context, "context");
        Preconditions3.checkNotNullParameter(object, "data");
        String type = JsonPropertyParser.readString(context, object, "type");
        Preconditions3.checkNotNullExpressionValue(type, "readString(context, data, \"type\")");
        // For example `{"type":"index", ...}` becomes a `TextEntity` holding whatever `readIndex`
        // parses from the same object.
        switch (type) {
            case "offset":
                this.component.offsetParser.getValue();
                return new ContainerEntity(OffsetJsonParser.readOffset(context, object));
            case "end":
                this.component.endParser.getValue();
                // `end` and `start` read nothing beyond `type`; they always wrap fresh empty data,
                // whatever other fields are present.
                return new SliderEntity(new EndData());
            case "index":
                this.component.indexParser.getValue();
                return new TextEntity(IndexJsonParser.readIndex(context, object));
            case "start":
                this.component.startParser.getValue();
                return new ResultHolder(new StartData());
            default:
                break;
        }
        // Any other type is resolved through a registered template
        EntityTemplate orThrow = context.getTemplates().getOrThrow(type, object);
        DestinationTemplate template;
        // A template of any other class is treated as missing, so a non-destination template under
        // this name raises a type mismatch on `type`.
        if (orThrow instanceof DestinationTemplate) {
            template = (DestinationTemplate) orThrow;
        } else {
            template = null;
        }
        if (template == null) {
            throw ParsingExceptionKt.typeMismatch(object, "type", type);
        }
        // The resolver receives both the template and the raw object, so fields in the object can
        // fill in the template.
        return ((DestinationTemplateResolver) this.component.destinationTemplateResolver.getValue())
                .resolveTemplate(context, template, object);
    }

    @Override
    public Object serialize(ParsingContext context, Object data) {
        // A value that is not a `BaseResult` fails the cast with a ClassCastException.
        return serializeValue(context, (BaseResult) data);
    }

}
