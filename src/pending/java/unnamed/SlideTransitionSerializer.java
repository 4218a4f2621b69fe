/*
 * Converts slide transitions between JSON and SlideTransition objects for the div parsing
 * framework. parseSlide reads distance through the component's dimension parser plus four
 * expression fields, each falling back to a default from SlideTransitionDefaults when absent;
 * serializeSlide writes the same five keys plus a fixed type marker. The interface methods
 * deserialize_2 and serialize only cast and delegate, so both directions share one key set and one
 * set of string mappers.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelper;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONObject;

public final class SlideTransitionSerializer implements Serializer, Deserializer {
    /**
     * Supplies dimensionParser, used for the distance field in both directions.
     */
    public final DivComponent component;

    public SlideTransitionSerializer(DivComponent divComponent) {
        Preconditions3.checkNotNull(divComponent, "component");
        this.component = divComponent;
    }

    public final SlideTransition parseSlide(ParsingContext parsingContext, JSONObject jSONObject) {
        Preconditions3.checkNotNull(parsingContext, "context");
        Preconditions3.checkNotNull(jSONObject, "data");
        // Distance gets no default and is passed to SlideTransition exactly as readOptional
        // returns it.
        SlideDistance distance = (SlideDistance) JsonPropertyParser.readOptional(parsingContext, jSONObject, "distance", this.component.dimensionParser);
        TypeHelper typeHelper = TypeHelpersKt.TYPE_HELPER_INT;
        ValueMapper valueMapper = ParsingConvertersKt.NUMBER_TO_INT;
        RangeValidator durationValidator = SlideTransitionDefaults.DURATION_VALIDATOR;
        Expression expression = SlideTransitionDefaults.DEFAULT_DURATION;
        Expression expression2 = expression;
        // Duration and start delay are both read as int expressions through NUMBER_TO_INT and a
        // range validator; the default is passed in, and a null return also falls back to it. For
        // input {"duration": 300}, if 300 passes DURATION_VALIDATOR, duration is 300 while edge,
        // interpolator and start delay take their defaults.
        Expression expression3 = JsonExpressionParser.readOptionalExpression(parsingContext, jSONObject, "duration", typeHelper, valueMapper, durationValidator, expression2);
        if (expression3 != null) {
            expression2 = expression3;
        }
        TypeHelper typeHelper2 = SlideTransitionDefaults.EDGE_TYPE_HELPER;
        ValueMapper valueMapper2 = SlideEdge.FROM_STRING;
        Expression expression4 = SlideTransitionDefaults.DEFAULT_EDGE;
        // Edge has no validator; its string becomes a SlideEdge through FROM_STRING, paired with
        // the TO_STRING mapper used when writing.
        Expression expression5 = JsonExpressionParser.readOptionalExpression(parsingContext, jSONObject, "edge", typeHelper2, valueMapper2, expression4);
        if (expression5 != null) {
            expression4 = expression5;
        }
        TypeHelper typeHelper3 = SlideTransitionDefaults.INTERPOLATOR_TYPE_HELPER;
        ValueMapper valueMapper3 = AnimationInterpolator.FROM_STRING;
        Expression expression6 = SlideTransitionDefaults.DEFAULT_INTERPOLATOR;
        Expression expression7 = expression6;
        Expression expression8 = JsonExpressionParser.readOptionalExpression(parsingContext, jSONObject, "interpolator", typeHelper3, valueMapper3, expression6);
        if (expression8 != null) {
            expression7 = expression8;
        }
        RangeValidator startDelayValidator = SlideTransitionDefaults.START_DELAY_VALIDATOR;
        Expression expression9 = SlideTransitionDefaults.DEFAULT_START_DELAY;
        Expression expression10 = expression9;
        Expression expression11 = JsonExpressionParser.readOptionalExpression(parsingContext, jSONObject, "start_delay", typeHelper, valueMapper, startDelayValidator, expression9);
        if (expression11 != null) {
            expression10 = expression11;
        }
        // Argument order is distance, duration, edge, interpolator, start delay; the two int
        // expressions share a type, so swapping them would still compile.
        return new SlideTransition(distance, expression2, expression4, expression7, expression10);
    }

    public final JSONObject serializeSlide(ParsingContext parsingContext, SlideTransition slideTransition) {
        Preconditions3.checkNotNull(parsingContext, "context");
        Preconditions3.checkNotNull(slideTransition, "value");
        JSONObject jSONObject = new JSONObject();
        LazyHolder lazyHolder = this.component.dimensionParser;
        JsonPropertyParser.write(parsingContext, jSONObject, "distance", slideTransition.distance, lazyHolder);
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "duration", slideTransition.duration);
        ValueMapper valueMapper = SlideEdge.TO_STRING;
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "edge", slideTransition.edge, valueMapper);
        ValueMapper valueMapper2 = AnimationInterpolator.TO_STRING;
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "interpolator", slideTransition.interpolator, valueMapper2);
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "start_delay", slideTransition.startDelay);
        // The type key is written here, but parseSlide does not read it back.
        JsonPropertyParser.write(parsingContext, jSONObject, "type", "slide");
        return jSONObject;
    }

    @Override // com.yandex.div.serialization.Deserializer
    public final Object deserialize_2(ParsingContext parsingContext, Object obj) {
        return parseSlide(parsingContext, (JSONObject) obj);
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return serializeSlide(parsingContext, (SlideTransition) obj);
    }
}
