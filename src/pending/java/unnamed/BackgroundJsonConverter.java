/*
 * Converts background values to and from JSON. On reading, the "type" string picks the parser:
 * "solid" and "cloud" go to dedicated parsers taken from the component, and any other name is
 * looked up as a template and resolved. On writing, the holder's class picks the parser, and only
 * the solid and cloud holders are handled.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.json.ParsingExceptionKt;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONException;
import org.json.JSONObject;

public final class BackgroundJsonConverter implements Serializer, Deserializer {
    /**
     * Supplies the solid, cloud and template-resolver parsers, fetched with getValue each time one
     * is needed.
     */
    public final DivComponent component;

    public BackgroundJsonConverter(DivComponent divComponent) {
        this.component = divComponent;
    }

    public final JSONObject serializeValue(ParsingContext parsingContext, BaseHolder baseHolder) {
        boolean isSolid = baseHolder instanceof ChatImageHolder;
        DivComponent divComponent = this.component;
        if (isSolid) {
            return ((SolidColorJsonParser) divComponent.solidBackgroundParser.getValue()).serializeValue(parsingContext, ((ChatImageHolder) baseHolder).target);
        }
        if (baseHolder instanceof CloudBackgroundValue) {
            return ((CloudBackgroundParser) divComponent.cloudBackgroundParser.getValue()).serializeValue(parsingContext, ((CloudBackgroundValue) baseHolder).value);
        }
        // Any other BaseHolder subtype, including a value that came from template resolution, ends
        // here with NoWhenBranchMatchedException.
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public final Object deserialize(ParsingContext parsingContext, Object obj) throws JSONException {
        JSONObject data = (JSONObject) obj;
        String type = JsonPropertyParser.readString(parsingContext, data, "type");
        boolean isSolid = type.equals("solid");
        DivComponent divComponent = this.component;
        BaseHolder changeBoundsPropertiesParser;
        if (isSolid) {
            ChatImage chatImage = ((SolidColorJsonParser) divComponent.solidBackgroundParser.getValue()).deserializeValue(parsingContext, data);
            changeBoundsPropertiesParser = new ChatImageHolder(chatImage);
        } else if (type.equals("cloud")) {
            CloudBackground cloudBackground = ((CloudBackgroundParser) divComponent.cloudBackgroundParser.getValue()).deserializeValue(parsingContext, data);
            changeBoundsPropertiesParser = new CloudBackgroundValue(cloudBackground);
        } else {
            EntityTemplate orThrow = parsingContext.getTemplates().getOrThrow(type, data);
            NativeCrypto template;
            // The template found for the type must be a NativeCrypto; any other kind becomes a
            // typeMismatch error naming the "type" field and its value.
            if (orThrow instanceof NativeCrypto) {
                template = (NativeCrypto) orThrow;
            } else {
                template = null;
            }
            if (template == null) {
                throw ParsingExceptionKt.typeMismatch(data, "type", type);
            }
            // The template is resolved against the same JSON object the type was read from.
            changeBoundsPropertiesParser = ((TemplateResolverImpl) divComponent.backgroundTemplateResolver.getValue()).resolveTemplate(parsingContext, template, data);
        }
        return changeBoundsPropertiesParser;
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        // Anything that is not a BaseHolder fails the cast with ClassCastException.
        return serializeValue(parsingContext, (BaseHolder) obj);
    }
}
