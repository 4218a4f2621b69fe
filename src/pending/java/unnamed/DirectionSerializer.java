/*
 * Converts DirectionValues to and from JSON as five expressions under the keys down, forward,
 * left, right and up. serialize is a thin cast-and-delegate to the static serializeDirection.
 * deserialize reads the same keys back, so the two directions stay symmetric as long as both key
 * lists match.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.TypeHelper;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONObject;

public final class DirectionSerializer implements Serializer, Deserializer {
    /**
     * Rejects a null context or value first, then writes each field through JsonExpressionParser
     * under its key into a fresh object.
     */
    public static JSONObject serializeDirection(ParsingContext parsingContext, DirectionValues value) {
        Preconditions3.checkParameterNotNull(parsingContext, "context");
        Preconditions3.checkParameterNotNull(value, "value");
        JSONObject jSONObject = new JSONObject();
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "down", value.down);
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "forward", value.forward);
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "left", value.left);
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "right", value.right);
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "up", value.up);
        return jSONObject;
    }

    /**
     * Every key is read as optional and with the string TypeHelper. The DirectionValues
     * constructor is positional in the order down, forward, left, right, up, so reordering these
     * calls would swap directions.
     */
    @Override
    public final Object deserialize_2(ParsingContext parsingContext, Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        Preconditions3.checkParameterNotNull(parsingContext, "context");
        Preconditions3.checkParameterNotNull(jSONObject, "data");
        TypeHelper typeHelper = TypeHelpersKt.TYPE_HELPER_STRING;
        return new DirectionValues(JsonExpressionParser.readOptionalExpression(parsingContext, jSONObject, "down", typeHelper), JsonExpressionParser.readOptionalExpression(parsingContext, jSONObject, "forward", typeHelper), JsonExpressionParser.readOptionalExpression(parsingContext, jSONObject, "left", typeHelper), JsonExpressionParser.readOptionalExpression(parsingContext, jSONObject, "right", typeHelper), JsonExpressionParser.readOptionalExpression(parsingContext, jSONObject, "up", typeHelper));
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return serializeDirection(parsingContext, (DirectionValues) obj);
    }
}
