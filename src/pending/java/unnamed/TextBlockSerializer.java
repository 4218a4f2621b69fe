/*
 * Converts a text block between JSON and HashedItemContainer. The actions, images and ranges lists
 * go through the matching parsers from the component and are optional when read, while "text" is
 * always read as a string expression. serialize is the untyped entry point and just casts and
 * calls serializeValue; deserialize builds the container with the text first and the three lists
 * after it.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class TextBlockSerializer implements Serializer, Deserializer {

    public final DivComponent component;

    public TextBlockSerializer(DivComponent component) {
        Preconditions3.checkNotNullParameter(component, "component");
        this.component = component;
    }

    /**
     * The container's first, second and third lists map to the keys "actions", "images" and
     * "ranges", followed by the "text" expression.
     */
    public final JSONObject serializeValue(ParsingContext context, HashedItemContainer value) {
        Preconditions3.checkNotNullParameter(context, "context");
        Preconditions3.checkNotNullParameter(value, "value");
        JSONObject json = new JSONObject();
        JsonPropertyParser.writeList(context, json, "actions", value.firstList, this.component.actionParser);
        JsonPropertyParser.writeList(context, json, "images", value.secondList, this.component.imageParser);
        JsonPropertyParser.writeList(context, json, "ranges", value.thirdList, this.component.rangeParser);
        JsonExpressionParser.writeExpression(context, json, "text", value.expression);
        return json;
    }

    @Override
    public final Object deserialize(ParsingContext parsingContext, Object data) throws JSONException {
        // The data is cast before the null checks, so input that is not a JSONObject fails with
        // ClassCastException.
        JSONObject jSONObject = (JSONObject) data;
        Preconditions3.checkNotNullParameter(parsingContext, "context");
        Preconditions3.checkNotNullParameter(jSONObject, "data");
        List actions = JsonPropertyParser.readOptionalList(parsingContext, jSONObject, "actions", this.component.actionParser);
        List images = JsonPropertyParser.readOptionalList(parsingContext, jSONObject, "images", this.component.imageParser);
        List ranges = JsonPropertyParser.readOptionalList(parsingContext, jSONObject, "ranges", this.component.rangeParser);
        // Unlike the lists, text uses a required read with the string type helper.
        Expression text = JsonExpressionParser.readExpression(parsingContext, jSONObject, "text", TypeHelpersKt.TYPE_HELPER_STRING);
        Preconditions3.checkNotNullExpressionValue(text, "readExpression(context, \u2026ext\", TYPE_HELPER_STRING)");
        // The constructor takes the text first, unlike the JSON order, followed by actions, images
        // and ranges.
        return new HashedItemContainer(text, actions, images, ranges);
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return serializeValue(parsingContext, (HashedItemContainer) obj);
    }

}
