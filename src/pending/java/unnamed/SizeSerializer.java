/*
 * Converts a size choice between JSON and its two holder forms using the div serialization
 * interfaces. Writing picks a parser by holder class, the default-size parser for DelegatingHolder
 * and the stretch parser for StretchHolder, and serializes the wrapped value. Reading dispatches
 * on the JSON type string: default and stretch are parsed directly and wrapped, and any other name
 * is looked up as a template and resolved against the data. The parsers and the resolver are
 * obtained from the shared component through getValue on each use.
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

public final class SizeSerializer implements Serializer, Deserializer {

    public final DivComponent component;

    public SizeSerializer(DivComponent component) {
        this.component = component;
    }

    public final JSONObject serializeValue(ParsingContext context, HashableChoice hashableChoice) {
        if (hashableChoice instanceof DelegatingHolder) {
            return ((DefaultSizeParser) this.component.defaultSizeParser.getValue()).serialize(context, ((DelegatingHolder) hashableChoice).delegate);
        }
        if (hashableChoice instanceof StretchHolder) {
            return ((StretchSizeParser) this.component.stretchSizeParser.getValue()).serialize(context, ((StretchHolder) hashableChoice).delegate);
        }
        // Any other HashableChoice subtype has no branch and throws here.
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public final Object deserialize(ParsingContext context, Object o) throws JSONException {
        JSONObject data = (JSONObject) o;
        String str = JsonPropertyParser.readString(context, data, "type");
        if (str.equals("default")) {
            return new DelegatingHolder(((DefaultSizeParser) this.component.defaultSizeParser.getValue()).deserialize(context, data));
        }
        if (str.equals("stretch")) {
            return new StretchHolder(((StretchSizeParser) this.component.stretchSizeParser.getValue()).deserialize(context, data));
        }
        // An unrecognized type name is treated as a template name and looked up among the
        // context's templates.
        EntityTemplate orThrow = context.getTemplates().getOrThrow(str, data);
        // A template of any other kind becomes null here and ends in a type mismatch error on the
        // type key.
        SizeTemplate sizeTemplate = orThrow instanceof SizeTemplate ? (SizeTemplate) orThrow : null;
        if (sizeTemplate != null) {
            return ((SizeTemplateResolver) this.component.sizeTemplateResolver.getValue()).resolveTemplate(context, sizeTemplate, data);
        }
        throw ParsingExceptionKt.typeMismatch(data, "type", str);
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        // Casts and delegates; a value that is not a HashableChoice throws ClassCastException.
        return serializeValue(parsingContext, (HashableChoice) obj);
    }
}
