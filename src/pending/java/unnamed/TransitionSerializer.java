/*
 * Converts transitions between JSON and two variants, SlideTransition for type "slide" and
 * ResultWrapper for type "overlap". Both directions fetch the matching parser lazily from the
 * component and delegate to it, so this class only picks the variant. On reading, a template found
 * for the type name decides the variant and is handed to the parser along with the JSON. With no
 * such template, the type string is taken literally.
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

public final class TransitionSerializer implements Serializer, Deserializer {
    public final DivComponent component;

    public TransitionSerializer(DivComponent div2Component) {
        Preconditions3.checkNotNull(div2Component, "component");
        this.component = div2Component;
    }

    public final JSONObject serializeValue(ParsingContext context, TransitionTemplate value) {
        Preconditions3.checkNotNull(context, "context");
        Preconditions3.checkNotNull(value, "value");
        if (value instanceof SlideTransition) {
            SlideTemplateParser slideParser = (SlideTemplateParser) this.component.slideTemplateParser.getValue();
            SlideTemplate slideTemplate = ((SlideTransition) value).value;
            // getClass on the fetched parser only checks it for null, since serializeTemplate is
            // static.
            slideParser.getClass();
            return SlideTemplateParser.serializeTemplate(context, slideTemplate);
        }
        if (value instanceof ResultWrapper) {
            OverlapTemplateParser overlapParser = (OverlapTemplateParser) this.component.overlapTemplateParser.getValue();
            OverlapTemplate overlapTemplate = ((ResultWrapper) value).value;
            overlapParser.getClass();
            return OverlapTemplateParser.serializeTemplate(context, overlapTemplate);
        }
        // A transition of neither variant cannot be written.
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public final Object deserialize_2(ParsingContext context, Object o) {
        TransitionTemplate transitionTemplate;
        String template;
        JSONObject data = (JSONObject) o;
        Preconditions3.checkNotNull(context, "context");
        Preconditions3.checkNotNull(data, "data");
        Object templateData = null;
        String read = JsonPropertyParser.readString(context, data, "type");
        // getTemplate may return an EntityTemplate for the type name; only a TransitionTemplate is
        // used, and anything else counts as none.
        EntityTemplate templateValue = ViewAndStringUtils.getTemplate(read, "readString(context, data, \"type\")", context, read);
        if (templateValue instanceof TransitionTemplate) {
            transitionTemplate = (TransitionTemplate) templateValue;
        } else {
            transitionTemplate = null;
        }
        // Example: "my_slide" whose template is a SlideTransition parses as slide with that
        // template's value; "overlap" with no template parses as overlap with a null template;
        // "fade" with no template reaches the type-mismatch error.
        if (transitionTemplate != null) {
            if (transitionTemplate instanceof SlideTransition) {
                template = "slide";
            } else {
                if (!(transitionTemplate instanceof ResultWrapper)) {
                    throw new NoWhenBranchMatchedException();
                }
                template = "overlap";
            }
        } else {
            template = read;
        }
        if (template.equals("slide")) {
            SlideTemplateParser slideParser = (SlideTemplateParser) this.component.slideTemplateParser.getValue();
            // With no template, templateData stays null and the parser receives null as its
            // template.
            if (transitionTemplate != null) {
                if (transitionTemplate instanceof SlideTransition) {
                    templateData = ((SlideTransition) transitionTemplate).value;
                } else if (transitionTemplate instanceof ResultWrapper) {
                    templateData = ((ResultWrapper) transitionTemplate).value;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            }
            slideParser.getClass();
            return new SlideTransition(SlideTemplateParser.deserializeTemplate(context, (SlideTemplate) templateData, data));
        } else if (template.equals("overlap")) {
            OverlapTemplateParser overlapParser = (OverlapTemplateParser) this.component.overlapTemplateParser.getValue();
            if (transitionTemplate != null) {
                if (transitionTemplate instanceof SlideTransition) {
                    templateData = ((SlideTransition) transitionTemplate).value;
                } else if (transitionTemplate instanceof ResultWrapper) {
                    templateData = ((ResultWrapper) transitionTemplate).value;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            }
            overlapParser.getClass();
            return new ResultWrapper(OverlapTemplateParser.deserializeTemplate(context, (OverlapTemplate) templateData, data));
        } else {
            // Any other type string throws a parsing error naming the "type" field and the value
            // found.
            throw ParsingExceptionKt.typeMismatch(data, "type", template);
        }
    }

    @Override
    public final Object serialize(ParsingContext context, Object obj) {
        // Casts without a check, so an object that is not a TransitionTemplate throws
        // ClassCastException.
        return serializeValue(context, (TransitionTemplate) obj);
    }
}
