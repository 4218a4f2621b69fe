/*
 * Converts stroke styles to and from JSON by dispatching on the concrete variant. Serializing
 * picks the solid or dashed serializer held by the DivComponent, based on the wrapper type.
 * Deserializing reads the "type" field and builds a solid or dashed stroke directly for those two
 * names. Any other name is looked up as a template and handed to the custom stroke deserializer.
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

public final class StrokeSerializer implements Serializer, Deserializer {
    /**
     * Supplies the solid, dashed and custom stroke handlers through getValue().
     */
    public final DivComponent component;

    public StrokeSerializer(DivComponent component) {
        Preconditions3.checkNotNullParameter(component, "component");
        this.component = component;
    }

    public final JSONObject serializeStyle(ParsingContext context, StrokeStyle value) {
        Preconditions3.checkNotNullParameter(context, "context");
        Preconditions3.checkNotNullParameter(value, "value");
        // HolderWrapper carries SolidStrokeData and ForwardingHolder2 carries DashedStrokeData;
        // each is passed to the serializer for its kind.
        boolean z = value instanceof HolderWrapper;
        DivComponent divComponent = this.component;
        if (z) {
            AppComponent appComponent = (AppComponent) divComponent.solidStrokeComponent.getValue();
            SolidStrokeData solidStrokeData = ((HolderWrapper) value).delegate;
            appComponent.getClass();
            return AppComponent.serialize(context, solidStrokeData);
        } else if (value instanceof ForwardingHolder2) {
            DashedStrokeSerializer dashedStrokeSerializer = (DashedStrokeSerializer) divComponent.dashedStrokeComponent.getValue();
            DashedStrokeData dashedStrokeData = ((ForwardingHolder2) value).delegate;
            dashedStrokeSerializer.getClass();
            return DashedStrokeSerializer.serialize(context, dashedStrokeData);
        } else {
            // Any other StrokeStyle subtype has no serializer here and throws
            // NoWhenBranchMatchedException.
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        return serializeStyle(context, (StrokeStyle) value);
    }

    @Override
    public final Object deserialize_2(ParsingContext context, Object data) {
        StrokeStyle stroke;
        JSONObject jsonObject = (JSONObject) data;
        Preconditions3.checkNotNullParameter(context, "context");
        Preconditions3.checkNotNullParameter(jsonObject, "data");
        // The null check that follows throws when the type string comes back null, so the equals
        // calls below are safe to make.
        String readString = JsonPropertyParser.readString(context, jsonObject, "type");
        Preconditions3.checkNotNullExpressionValue(readString, "readString(context, data, \"type\")");
        DivComponent divComponent = this.component;
        // For "solid" and "dashed" the component is only fetched and null-checked through
        // getClass(). The returned stroke wraps a newly constructed data object.
        if (readString.equals("solid")) {
            ((AppComponent) divComponent.solidStrokeComponent.getValue()).getClass();
            stroke = new HolderWrapper(new SolidStrokeData());
        } else if (readString.equals("dashed")) {
            ((DashedStrokeSerializer) divComponent.dashedStrokeComponent.getValue()).getClass();
            stroke = new ForwardingHolder2(new DashedStrokeData());
        } else {
            // Any other type value is treated as a template name. The template must be a
            // CustomStrokeTemplate; a type naming some other kind of template makes typeMismatch
            // throw for the "type" field.
            EntityTemplate orThrow = context.getTemplates().getOrThrow(readString, jsonObject);
            CustomStrokeTemplate customStrokeTemplate;
            if (orThrow instanceof CustomStrokeTemplate) {
                customStrokeTemplate = (CustomStrokeTemplate) orThrow;
            } else {
                customStrokeTemplate = null;
            }
            if (customStrokeTemplate == null) {
                throw ParsingExceptionKt.typeMismatch(jsonObject, "type", readString);
            }
            stroke = ((CustomStrokeDeserializer) divComponent.customStrokeComponent.getValue()).deserialize(context, customStrokeTemplate, jsonObject);
        }
        return stroke;
    }
}
