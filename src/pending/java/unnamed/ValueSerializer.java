/*
 * Converts variable templates to and from JSON, with one branch for each of eight kinds: string,
 * number, integer, boolean, color, url, dict and array. Each kind wraps an inner template, and the
 * work is done by that kind's parser, fetched from the DivComponent with getValue() and called
 * through static serialize and deserialize methods. Serializing chooses the branch by the value's
 * class. Deserializing chooses it by the JSON "type" string, which may first be resolved through a
 * template. Adding a kind means adding a branch to serializeValue, a name to deserialize's
 * instanceof chain and a case to its switch, all kept in step.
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

public final class ValueSerializer implements Serializer, Deserializer {

    public final DivComponent component;

    public ValueSerializer(DivComponent component) {
        Preconditions3.checkNotNullParameter(component, "component");
        this.component = component;
    }

    /**
     * Dispatches on the concrete VariableTemplate subclass and serializes the wrapped value with
     * that kind's parser; a subclass outside the eight kinds throws NoWhenBranchMatchedException.
     * The first three kinds return at once and the others go through json, with the same result.
     */
    public final JSONObject serializeValue(ParsingContext context, VariableTemplate value) {
        JSONObject json;
        Preconditions3.checkNotNullParameter(context, "context");
        Preconditions3.checkNotNullParameter(value, "value");
        boolean isString = value instanceof StringVariable;
        DivComponent component = this.component;
        if (isString) {
            StringVariableParser serializer = (StringVariableParser) component.stringVariableParser.getValue();
            StringVariableTemplate inner = ((StringVariable) value).value;
            // getClass() makes a null parser throw NullPointerException before the static
            // serialize call, which does not use the instance.
            serializer.getClass();
            return StringVariableParser.serialize(context, inner);
        }
        if (value instanceof NumberVariable) {
            NumberVariableParser serializer2 = (NumberVariableParser) component.numberVariableParser.getValue();
            NumberVariableTemplate inner2 = ((NumberVariable) value).value;
            serializer2.getClass();
            return NumberVariableParser.serialize(context, inner2);
        }
        if (value instanceof IntegerVariable) {
            IntegerVariableParser serializer3 = (IntegerVariableParser) component.integerVariableParser.getValue();
            IntegerVariableTemplate inner3 = ((IntegerVariable) value).value;
            serializer3.getClass();
            return IntegerVariableParser.serialize(context, inner3);
        }
        if (value instanceof BooleanVariable) {
            BooleanVariableParser serializer4 = (BooleanVariableParser) component.booleanVariableParser.getValue();
            BooleanVariableTemplate inner4 = ((BooleanVariable) value).value;
            serializer4.getClass();
            json = BooleanVariableParser.serialize(context, inner4);
        } else if (value instanceof ColorVariable) {
            ColorVariableParser serializer5 = (ColorVariableParser) component.colorVariableParser.getValue();
            ColorVariableTemplate inner5 = ((ColorVariable) value).value;
            serializer5.getClass();
            json = ColorVariableParser.serialize(context, inner5);
        } else if (value instanceof UrlVariable) {
            UrlVariableParser serializer6 = (UrlVariableParser) component.urlVariableParser.getValue();
            UrlVariableTemplate inner6 = ((UrlVariable) value).value;
            serializer6.getClass();
            json = UrlVariableParser.serialize(context, inner6);
        } else if (value instanceof DictVariable) {
            DictVariableParser serializer7 = (DictVariableParser) component.dictVariableParser.getValue();
            DictVariableTemplate inner7 = ((DictVariable) value).value;
            serializer7.getClass();
            json = DictVariableParser.serialize(context, inner7);
        } else {
            if (!(value instanceof ArrayVariable)) {
                throw new NoWhenBranchMatchedException();
            }
            ArrayVariableParser serializer8 = (ArrayVariableParser) component.arrayVariableParser.getValue();
            ArrayVariableTemplate inner8 = ((ArrayVariable) value).value;
            serializer8.getClass();
            json = ArrayVariableParser.serialize(context, inner8);
        }
        return json;
    }

    @Override // com.yandex.div.serialization.Deserializer
    public final Object deserialize(ParsingContext parsingContext, Object obj) {
        String type;
        JSONObject json = (JSONObject) obj;
        // Both arguments are checked before the type is read, so a null JSON fails here and not
        // inside readString.
        Preconditions3.checkNotNullParameter(parsingContext, "context");
        Preconditions3.checkNotNullParameter(json, "data");
        // base stays null unless the type resolves to a VariableTemplate; in that case base
        // supplies the template that the kind's parser receives.
        VariableTemplate base = null;
        // readString takes the "type" property, and that string is passed to
        // ViewAndStringUtils.getTemplate to obtain an EntityTemplate.
        EntityTemplate template = ViewAndStringUtils.getTemplate(
                type = JsonPropertyParser.readString(parsingContext, json, "type"),
                "readString(context, data, \"type\")",
                parsingContext,
                type
        );
        // A template that is some other kind of entity counts as none, which leaves type as it was
        // read from the JSON.
        VariableTemplate variable = template instanceof VariableTemplate ? (VariableTemplate) template : null;
        // When a VariableTemplate is found, type is replaced by its kind name. For example,
        // {"type": "my_counter"} that resolves to an IntegerVariable template is parsed as
        // "integer", with that template's value().
        if (variable != null) {
            if (variable instanceof StringVariable) {
                type = "string";
            } else if (variable instanceof NumberVariable) {
                type = "number";
            } else if (variable instanceof IntegerVariable) {
                type = "integer";
            } else if (variable instanceof BooleanVariable) {
                type = "boolean";
            } else if (variable instanceof ColorVariable) {
                type = "color";
            } else if (variable instanceof UrlVariable) {
                type = "url";
            } else if (variable instanceof DictVariable) {
                type = "dict";
            } else {
                if (!(variable instanceof ArrayVariable)) {
                    throw new NoWhenBranchMatchedException();
                }
                type = "array";
            }
            base = variable;
        }
        // The switch works on the string's hash, and each case then checks equals, so a different
        // string with the same hash falls through to break and to the error below.
        int hashCode = type.hashCode();
        DivComponent div = this.component;
        switch (hashCode) {
            case -1034364087:
                if (type.equals("number")) {
                    NumberVariableParser deserializer = (NumberVariableParser) div.numberVariableParser.getValue();
                    // The cast matches because type was set from base's own class in the chain
                    // above; when base is null, the parser receives null as its template.
                    NumberVariableTemplate template2 = (NumberVariableTemplate) (base != null ? base.value() : null);
                    deserializer.getClass();
                    // The parsed inner template is wrapped in the matching variable class. That
                    // class is what serializeValue later dispatches on, so each kind round-trips
                    // through the same parser.
                    return new NumberVariable(NumberVariableParser.deserialize(parsingContext, template2, json));
                }
                break;
            case -891985903:
                if (type.equals("string")) {
                    StringVariableParser deserializer2 = (StringVariableParser) div.stringVariableParser.getValue();
                    StringVariableTemplate template3 = (StringVariableTemplate) (base != null ? base.value() : null);
                    deserializer2.getClass();
                    return new StringVariable(StringVariableParser.deserialize(parsingContext, template3, json));
                }
                break;
            case 116079:
                if (type.equals("url")) {
                    UrlVariableParser deserializer3 = (UrlVariableParser) div.urlVariableParser.getValue();
                    UrlVariableTemplate template4 = (UrlVariableTemplate) (base != null ? base.value() : null);
                    deserializer3.getClass();
                    return new UrlVariable(UrlVariableParser.deserialize(parsingContext, template4, json));
                }
                break;
            case 3083190:
                if (type.equals("dict")) {
                    DictVariableParser deserializer4 = (DictVariableParser) div.dictVariableParser.getValue();
                    DictVariableTemplate template5 = (DictVariableTemplate) (base != null ? base.value() : null);
                    deserializer4.getClass();
                    return new DictVariable(DictVariableParser.deserialize(parsingContext, template5, json));
                }
                break;
            case 64711720:
                if (type.equals("boolean")) {
                    BooleanVariableParser deserializer5 = (BooleanVariableParser) div.booleanVariableParser.getValue();
                    BooleanVariableTemplate template6 = (BooleanVariableTemplate) (base != null ? base.value() : null);
                    deserializer5.getClass();
                    return new BooleanVariable(BooleanVariableParser.deserialize(parsingContext, template6, json));
                }
                break;
            case 93090393:
                if (type.equals("array")) {
                    ArrayVariableParser deserializer6 = (ArrayVariableParser) div.arrayVariableParser.getValue();
                    ArrayVariableTemplate template7 = (ArrayVariableTemplate) (base != null ? base.value() : null);
                    deserializer6.getClass();
                    return new ArrayVariable(ArrayVariableParser.deserialize(parsingContext, template7, json));
                }
                break;
            case 94842723:
                if (type.equals("color")) {
                    ColorVariableParser deserializer7 = (ColorVariableParser) div.colorVariableParser.getValue();
                    ColorVariableTemplate template8 = (ColorVariableTemplate) (base != null ? base.value() : null);
                    deserializer7.getClass();
                    return new ColorVariable(ColorVariableParser.deserialize(parsingContext, template8, json));
                }
                break;
            case 1958052158:
                if (type.equals("integer")) {
                    IntegerVariableParser deserializer8 = (IntegerVariableParser) div.integerVariableParser.getValue();
                    IntegerVariableTemplate template9 = (IntegerVariableTemplate) (base != null ? base.value() : null);
                    deserializer8.getClass();
                    return new IntegerVariable(IntegerVariableParser.deserialize(parsingContext, template9, json));
                }
                break;
        }
        // Reached for any type without a case, such as "bool" or "Number" (case matters). It
        // throws the exception that typeMismatch builds for the "type" key.
        throw ParsingExceptionKt.typeMismatch(json, "type", type);
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        // Serializer entry point; anything other than a VariableTemplate throws ClassCastException
        // before serializeValue runs.
        VariableTemplate variable = (VariableTemplate) obj;
        return serializeValue(parsingContext, variable);
    }
}
