/*
 * Converts between JSON objects and TextActionValue, which holds an optional action, an optional
 * list of actions and a string expression under "text". Both the single action and the list go
 * through the component's actionParser, so reading and writing share one action format. The
 * generic serialize and deserialize cast their Object arguments and hand off to the typed methods.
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

public final class ActionTemplateSerializer2 implements Serializer, Deserializer {
    /**
     * Supplies actionParser, used for the "action" key and for each element of "actions" when
     * reading and when writing.
     */
    public final DivComponent component;

    public ActionTemplateSerializer2(DivComponent divJsonComponent) {
        Preconditions3.requireParam(divJsonComponent, "component");
        this.component = divJsonComponent;
    }

    /**
     * Writes "action", "actions" and "text" with the same parsers that deserialize_2 reads them
     * with. Keys must stay identical in both directions for a round trip.
     */
    public final JSONObject serializeValue(ParsingContext parsingContext, TextActionValue value) {
        Preconditions3.requireParam(parsingContext, "context");
        Preconditions3.requireParam(value, "value");
        JSONObject jSONObject = new JSONObject();
        JsonPropertyParser.write(parsingContext, jSONObject, "action", value.action, this.component.actionParser);
        JsonPropertyParser.writeList(parsingContext, jSONObject, "actions", value.actions, this.component.actionParser);
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "text", value.text);
        return jSONObject;
    }

    @Override
    public final Object deserialize(ParsingContext parsingContext, Object obj) {
        // deserialize_2 declares the checked JSONException; it is rethrown here as an unchecked
        // RuntimeException with the original as its cause.
        try {
            return deserialize_2(parsingContext, obj);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public final Object deserialize_2(ParsingContext parsingContext, Object obj) throws JSONException {
        // The cast runs before the parameter checks, so input that is not a JSONObject fails here
        // with ClassCastException, while null passes the cast and reaches requireParam.
        JSONObject jSONObject = (JSONObject) obj;
        Preconditions3.requireParam(parsingContext, "context");
        Preconditions3.requireParam(jSONObject, "data");
        // "action" and "actions" are optional and may be null.
        ActionValue action = (ActionValue) JsonPropertyParser.readOptional(parsingContext, jSONObject, "action", this.component.actionParser);
        List readOptionalList = JsonPropertyParser.readOptionalList(parsingContext, jSONObject, "actions", this.component.actionParser);
        // "text" must hold a string expression.
        Expression readExpression = JsonExpressionParser.readExpression(parsingContext, jSONObject, "text", TypeHelpersKt.TYPE_HELPER_STRING);
        // A missing "text" throws here, so every TextActionValue built by this path has text.
        Preconditions3.requireValue(readExpression, "readExpression(context, …ext\", TYPE_HELPER_STRING)");
        // Arguments go in the order action, actions, text, matching the order in which the keys
        // were read above.
        return new TextActionValue(action, readOptionalList, readExpression);
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        // Any object that is not a TextActionValue fails this cast with ClassCastException before
        // anything is written.
        return serializeValue(parsingContext, (TextActionValue) obj);
    }
}
