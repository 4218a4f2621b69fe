/*
 * Converts image-scale templates to and from JSON, where each template is either a default or a
 * stretch variant. Writing picks the variant's serializer from the runtime class; reading decides
 * the variant from the JSON "type" or from a template resolved from that name, then parses the
 * body with that template's inner value as the base. Both variant serializers are fetched lazily
 * from the shared component on each call, and serialize simply forwards to toJson.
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

public final class ImageScaleSerializer implements Serializer, Deserializer {
    /**
     * Source of the lazily created default and stretch scale serializers; checked non-null in the
     * constructor.
     */
    public final DivComponent component;

    public ImageScaleSerializer(DivComponent divComponent) {
        Preconditions3.checkNotNull(divComponent, "component");
        this.component = divComponent;
    }

    public final JSONObject toJson(ParsingContext parsingContext, DivTemplate2 divTemplate2) {
        JSONObject result;
        Preconditions3.checkNotNull(parsingContext, "context");
        Preconditions3.checkNotNull(divTemplate2, "value");
        // Only the two known variants are written; any other DivTemplate2 subclass throws
        // NoWhenBranchMatchedException.
        boolean isDefault = divTemplate2 instanceof DefaultImageScale;
        DivComponent divComponent = this.component;
        if (isDefault) {
            result = ((DefaultScaleSerializer) divComponent.defaultScaleSerializer.getValue()).toJson(parsingContext, ((DefaultImageScale) divTemplate2).value);
        } else if (divTemplate2 instanceof DivTemplateWrapperB) {
            result = ((StretchScaleSerializer) divComponent.stretchScaleSerializer.getValue()).toJson(parsingContext, ((DivTemplateWrapperB) divTemplate2).value);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return result;
    }

    @Override // com.yandex.div.serialization.Deserializer
    public final Object deserialize_2(ParsingContext parsingContext, Object obj) {
        DivTemplate2 result;
        Object parentValue;
        JSONObject jSONObject = (JSONObject) obj;
        Preconditions3.checkNotNull(parsingContext, "context");
        Preconditions3.checkNotNull(jSONObject, "data");
        String type = JsonPropertyParser.readString(parsingContext, jSONObject, "type");
        // If the type string resolves to a DivTemplate2, that template's class overrides the type:
        // a resolved DivTemplateWrapperB sets type to "stretch" whatever the JSON named.
        EntityTemplate template = InlineHelpers.getTemplate(type, "readString(context, data, \"type\")", parsingContext, type);
        DivTemplate2 divTemplate2 = template instanceof DivTemplate2 ? (DivTemplate2) template : null;
        if (divTemplate2 != null) {
            if (divTemplate2 instanceof DefaultImageScale) {
                type = "default";
            } else if (divTemplate2 instanceof DivTemplateWrapperB) {
                type = "stretch";
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }
        boolean equals = type.equals("default");
        DivComponent divComponent = this.component;
        if (equals) {
            DefaultScaleSerializer defaultScaleSerializer = (DefaultScaleSerializer) divComponent.defaultScaleSerializer.getValue();
            // The matched template's inner value becomes the base that parse fills from the JSON;
            // with no matched template the base is null.
            if (divTemplate2 == null) {
                parentValue = null;
            } else if (divTemplate2 instanceof DefaultImageScale) {
                parentValue = ((DefaultImageScale) divTemplate2).value;
            } else if (divTemplate2 instanceof DivTemplateWrapperB) {
                parentValue = ((DivTemplateWrapperB) divTemplate2).value;
            } else {
                throw new NoWhenBranchMatchedException();
            }
            // The cast requires the base to be a DefaultScaleTemplate or null.
            DefaultScaleTemplate defaultTemplate = defaultScaleSerializer.parse(parsingContext, (DefaultScaleTemplate) parentValue, jSONObject);
            result = new DefaultImageScale(defaultTemplate);
        } else if (type.equals("stretch")) {
            StretchScaleSerializer stretchScaleSerializer = (StretchScaleSerializer) divComponent.stretchScaleSerializer.getValue();
            if (divTemplate2 == null) {
                parentValue = null;
            } else if (divTemplate2 instanceof DefaultImageScale) {
                parentValue = ((DefaultImageScale) divTemplate2).value;
            } else if (divTemplate2 instanceof DivTemplateWrapperB) {
                parentValue = ((DivTemplateWrapperB) divTemplate2).value;
            } else {
                throw new NoWhenBranchMatchedException();
            }
            StretchScaleTemplate stretchTemplate = stretchScaleSerializer.parse(parsingContext, (StretchScaleTemplate) parentValue, jSONObject);
            result = new DivTemplateWrapperB(stretchTemplate);
        } else {
            // Any type other than "default" or "stretch", after the override above, raises a
            // type-mismatch parsing error naming the "type" field.
            throw ParsingExceptionKt.typeMismatch(jSONObject, "type", type);
        }
        return result;
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        // A value that is not a DivTemplate2 fails the cast with ClassCastException.
        return toJson(parsingContext, (DivTemplate2) obj);
    }
}
