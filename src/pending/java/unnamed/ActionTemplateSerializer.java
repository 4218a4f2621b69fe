/*
 * Converts the two ActionTemplate variants, TextTemplate and UrlTemplate, to and from JSON by
 * delegating to the text and url template parsers held lazily by the DivComponent. deserialize
 * picks the variant from the "type" field, or from a matching ActionTemplate when one exists. That
 * template's value is passed on as the base for resolving. serialize simply dispatches on the
 * runtime variant.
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

public final class ActionTemplateSerializer implements Serializer, Deserializer {
    public final DivComponent component;

    public ActionTemplateSerializer(DivComponent divComponent) {
        // The component supplies both parsers through getValue, so they are obtained only when a
        // value is actually converted.
        Preconditions3.checkNotNull(divComponent, "component");
        this.component = divComponent;
    }

    @Override // com.yandex.div.serialization.Deserializer
    public final Object deserialize(ParsingContext parsingContext, Object obj) {
        Object urlTemplateValue;
        Object textTemplateValue;
        JSONObject jSONObject = (JSONObject) obj;
        Preconditions3.checkNotNull(parsingContext, "context");
        Preconditions3.checkNotNull(jSONObject, "data");
        // The "type" field is required; readString fails when it is absent.
        String readString = JsonPropertyParser.readString(parsingContext, jSONObject, "type");
        EntityTemplate template = ViewAndStringUtils.getTemplate(readString, "readString(context, data, \"type\")", parsingContext, readString);
        // A template found for this type name that is not an ActionTemplate is treated as no
        // template at all.
        ActionTemplate actionTemplate = template instanceof ActionTemplate ? (ActionTemplate) template : null;
        // A found template overrides the JSON type: if "type" names a registered TextTemplate, the
        // data is parsed as "text" whatever the string says. Any other ActionTemplate subclass
        // throws NoWhenBranchMatchedException.
        if (actionTemplate != null) {
            if (actionTemplate instanceof TextTemplate) {
                readString = "text";
            } else {
                if (!(actionTemplate instanceof UrlTemplate)) {
                    throw new NoWhenBranchMatchedException();
                }
                readString = "url";
            }
        }
        // After the override a found template always matches its branch, so the template's value
        // is passed as the base, or null when no template was found.
        boolean equals = readString.equals("text");
        DivComponent divComponent = this.component;
        if (equals) {
            Object value = divComponent.textTemplateParser.getValue();
            if (actionTemplate != null) {
                if (actionTemplate instanceof TextTemplate) {
                    textTemplateValue = ((TextTemplate) actionTemplate).value;
                } else {
                    if (!(actionTemplate instanceof UrlTemplate)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    textTemplateValue = ((UrlTemplate) actionTemplate).value;
                }
            } else {
                textTemplateValue = null;
            }
            ((TextTemplateParser) value).getClass();
            return new TextTemplate(TextTemplateParser.resolve(parsingContext, (TextTemplateValue) textTemplateValue, jSONObject));
        }
        // Any type other than "text" or "url", with no template to override it, fails as a type
        // mismatch on the "type" field.
        if (!readString.equals("url")) {
            throw ParsingExceptionKt.typeMismatch(jSONObject, "type", readString);
        }
        Object value2 = divComponent.urlTemplateParser.getValue();
        if (actionTemplate != null) {
            if (actionTemplate instanceof TextTemplate) {
                urlTemplateValue = ((TextTemplate) actionTemplate).value;
            } else {
                if (!(actionTemplate instanceof UrlTemplate)) {
                    throw new NoWhenBranchMatchedException();
                }
                urlTemplateValue = ((UrlTemplate) actionTemplate).value;
            }
        } else {
            urlTemplateValue = null;
        }
        ((UrlTemplateParser) value2).getClass();
        return new UrlTemplate(UrlTemplateParser.resolve(parsingContext, (UrlTemplateValue) urlTemplateValue, jSONObject));
    }

    /**
     * Inverse of deserialize: TextTemplate goes to TextTemplateParser.toJson, UrlTemplate to
     * UrlTemplateParser.toJson, and any other subclass throws NoWhenBranchMatchedException.
     */
    public final JSONObject serializeValue(ParsingContext parsingContext, ActionTemplate actionTemplate) {
        Preconditions3.checkNotNull(parsingContext, "context");
        Preconditions3.checkNotNull(actionTemplate, "value");
        boolean z = actionTemplate instanceof TextTemplate;
        DivComponent divComponent = this.component;
        if (z) {
            Object value = divComponent.textTemplateParser.getValue();
            TextTemplateValue textTemplateValue = ((TextTemplate) actionTemplate).value;
            ((TextTemplateParser) value).getClass();
            return TextTemplateParser.toJson(parsingContext, textTemplateValue);
        }
        if (!(actionTemplate instanceof UrlTemplate)) {
            throw new NoWhenBranchMatchedException();
        }
        Object value2 = divComponent.urlTemplateParser.getValue();
        UrlTemplateValue urlTemplateValue = ((UrlTemplate) actionTemplate).value;
        ((UrlTemplateParser) value2).getClass();
        return UrlTemplateParser.toJson(parsingContext, urlTemplateValue);
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return serializeValue(parsingContext, (ActionTemplate) obj);
    }
}
