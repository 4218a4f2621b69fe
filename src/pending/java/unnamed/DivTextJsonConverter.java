/*
 * Converts a DivTextStyle to and from JSON for the div parsing framework, implementing both
 * Serializer and Deserializer. writeValue emits each of the 22 properties under a snake_case key,
 * and deserialize reads the same keys back. On reading, strings become enum-like values, numbers
 * become int or double, and colour strings become ints, with validators on several integer fields.
 * Nested objects such as actions, background, border, mask and text shadow go through holders from
 * the shared DivComponent, so both directions stay consistent only while they use the same holders
 * and keys.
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DivTextJsonConverter implements Serializer, Deserializer {
    /**
     * Supplies the nested holders for actions, background, border, mask and text shadow, used both
     * when writing and when reading.
     */
    public final DivComponent component;

    public DivTextJsonConverter(DivComponent component) {
        Intrinsics.checkNotNullParameter(component, "component");
        this.component = component;
    }

    /**
     * Writes every style property into a new JSONObject in alphabetical key order, matching
     * deserialize. Plain expressions are written as they are, enum-like values go through their
     * TO_STRING mapper, and nested objects go through the matching component holder.
     */
    public final JSONObject writeValue(ParsingContext context, DivTextStyle value) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(value, "value");
        JSONObject result = new JSONObject();
        DivComponent div = this.component;
        JsonPropertyParser.writeList(context, result, "actions", value.actions, div.actionsHolder);
        // Vertical alignment values are turned into their string form before writing.
        ValueMapper valueMapper = TextAlignment.TO_STRING;
        JsonExpressionParser.writeExpression(context, result, "alignment_vertical", value.alignmentVertical, valueMapper);
        JsonPropertyParser.write(context, result, "background", value.background, div.backgroundHolder);
        JsonExpressionParser.writeExpression(context, result, "baseline_offset", value.baselineOffset);
        JsonPropertyParser.write(context, result, "border", value.border, div.borderHolder);
        JsonExpressionParser.writeExpression(context, result, "end", value.end);
        JsonExpressionParser.writeExpression(context, result, "font_family", value.fontFamily);
        JsonExpressionParser.writeExpression(context, result, "font_feature_settings", value.fontFeatureSettings);
        JsonExpressionParser.writeExpression(context, result, "font_size", value.fontSize);
        // font_size_unit is written through the BaseValue mapper, unlike the other enum-like keys.
        ValueMapper valueMapper2 = BaseValue.TO_STRING;
        JsonExpressionParser.writeExpression(context, result, "font_size_unit", value.fontSizeUnit, valueMapper2);
        JsonExpressionParser.writeExpression(context, result, "font_variation_settings", value.fontVariationSettings);
        ValueMapper valueMapper3 = FontWeight.TO_STRING;
        JsonExpressionParser.writeExpression(context, result, "font_weight", value.fontWeight, valueMapper3);
        JsonExpressionParser.writeExpression(context, result, "font_weight_value", value.fontWeightValue);
        JsonExpressionParser.writeExpression(context, result, "letter_spacing", value.letterSpacing);
        JsonExpressionParser.writeExpression(context, result, "line_height", value.lineHeight);
        JsonPropertyParser.write(context, result, "mask", value.mask, div.maskHolder);
        JsonExpressionParser.writeExpression(context, result, "start", value.start);
        ValueMapper valueMapper4 = LineStyle.TO_STRING;
        JsonExpressionParser.writeExpression(context, result, "strike", value.strike, valueMapper4);
        // Colours are held as ints and written back as colour strings through COLOR_INT_TO_STRING.
        ValueMapper valueMapper5 = ParsingConvertersKt.COLOR_INT_TO_STRING;
        JsonExpressionParser.writeExpression(context, result, "text_color", value.textColor, valueMapper5);
        JsonPropertyParser.write(context, result, "text_shadow", value.textShadow, div.textShadowHolder);
        JsonExpressionParser.writeExpression(context, result, "top_offset", value.topOffset);
        // underline reuses the LineStyle mapper taken for strike; on reading, both also map
        // through LineStyle.FROM_STRING.
        JsonExpressionParser.writeExpression(context, result, "underline", value.underline, valueMapper4);
        return result;
    }

    @Override
    public final Object deserialize(ParsingContext context, Object data) throws JSONException {
        // The cast runs before the null checks, so a data argument that is not a JSONObject fails
        // with ClassCastException first.
        JSONObject json = (JSONObject) data;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(json, "data");
        DivComponent div = this.component;
        // Every property is optional. Nested objects come from the component holders, and
        // expressions come from readOptionalExpression with a type helper plus, for non-string
        // values, a converter.
        List actions = JsonPropertyParser.readOptionalList(context, json, "actions", div.actionsHolder);
        Expression alignmentVertical = JsonExpressionParser.readOptionalExpression(context, json, "alignment_vertical",
                DivTextStyleConstants.TYPE_HELPER_ALIGNMENT_VERTICAL, TextAlignment.FROM_STRING);
        TextRangeBackground background = (TextRangeBackground) JsonPropertyParser.readOptional(context, json, "background", div.backgroundHolder);
        // baseline_offset and letter_spacing are the two double-valued fields, and letter_spacing
        // is read without a validator.
        TypeHelper<Double> doubleHelper = TypeHelpersKt.TYPE_HELPER_DOUBLE;
        ValueMapper numberToDouble = ParsingConvertersKt.NUMBER_TO_DOUBLE;
        Expression baselineOffsetDefault = DivTextStyleConstants.BASELINE_OFFSET_DEFAULT_VALUE;
        Expression baselineOffset = JsonExpressionParser.readOptionalExpression(context, json, "baseline_offset",
                doubleHelper, numberToDouble, baselineOffsetDefault);
        // baseline_offset, font_size_unit and start are the three fields read with a default. If
        // the reader still returns null, the default constant is assigned, so these three do not
        // reach the constructor as null from this step.
        if (baselineOffset == null) {
            baselineOffset = baselineOffsetDefault;
        }
        TextRangeBorder border = (TextRangeBorder) JsonPropertyParser.readOptional(context, json, "border", div.borderHolder);
        // The integer fields share this helper and the NUMBER_TO_INT converter. end, font_size,
        // font_weight_value, line_height, start and top_offset each also get their own validator
        // from DivTextStyleConstants.
        TypeHelper intHelper = TypeHelpersKt.TYPE_HELPER_INT;
        ValueMapper numberToInt = ParsingConvertersKt.NUMBER_TO_INT;
        Expression end = JsonExpressionParser.readOptionalExpression(context, json, "end", intHelper, numberToInt,
                DivTextStyleConstants.END_VALIDATOR);
        TypeHelper<String> stringHelper = TypeHelpersKt.TYPE_HELPER_STRING;
        // String expressions need only the type helper, with no converter.
        Expression fontFamily = JsonExpressionParser.readOptionalExpression(context, json, "font_family", stringHelper);
        Expression fontFeatureSettings = JsonExpressionParser.readOptionalExpression(context, json, "font_feature_settings", stringHelper);
        Expression fontSize = JsonExpressionParser.readOptionalExpression(context, json, "font_size", intHelper, numberToInt,
                DivTextStyleConstants.FONT_SIZE_VALIDATOR);
        Expression fontSizeUnitDefault = DivTextStyleConstants.FONT_SIZE_UNIT_DEFAULT_VALUE;
        Expression fontSizeUnit = JsonExpressionParser.readOptionalExpression(context, json, "font_size_unit",
                DivTextStyleConstants.TYPE_HELPER_FONT_SIZE_UNIT, BaseValue.FROM_STRING, fontSizeUnitDefault);
        if (fontSizeUnit == null) {
            fontSizeUnit = fontSizeUnitDefault;
        }
        // Font variation settings are read as a dictionary expression.
        Expression fontVariationSettings = JsonExpressionParser.readOptionalExpression(context, json, "font_variation_settings",
                TypeHelpersKt.TYPE_HELPER_DICT);
        Expression fontWeight = JsonExpressionParser.readOptionalExpression(context, json, "font_weight",
                DivTextStyleConstants.TYPE_HELPER_FONT_WEIGHT, FontWeight.FROM_STRING);
        Expression fontWeightValue = JsonExpressionParser.readOptionalExpression(context, json, "font_weight_value", intHelper,
                numberToInt, DivTextStyleConstants.FONT_WEIGHT_VALUE_VALIDATOR);
        Expression letterSpacing = JsonExpressionParser.readOptionalExpression(context, json, "letter_spacing", doubleHelper, numberToDouble);
        Expression lineHeight = JsonExpressionParser.readOptionalExpression(context, json, "line_height", intHelper, numberToInt,
                DivTextStyleConstants.LINE_HEIGHT_VALIDATOR);
        TextRangeMask mask = (TextRangeMask) JsonPropertyParser.readOptional(context, json, "mask", div.maskHolder);
        Expression startDefault = DivTextStyleConstants.START_DEFAULT_VALUE;
        Expression start = JsonExpressionParser.readOptionalExpression(context, json, "start", intHelper, numberToInt,
                DivTextStyleConstants.START_VALIDATOR, startDefault);
        if (start == null) {
            start = startDefault;
        }
        // strike and underline both map strings through this LineStyle converter, each with its
        // own type helper.
        ValueMapper lineStyleFromString = LineStyle.FROM_STRING;
        Expression strike = JsonExpressionParser.readOptionalExpression(context, json, "strike",
                DivTextStyleConstants.TYPE_HELPER_STRIKE, lineStyleFromString);
        // text_color is read from a colour string and converted to an int, the reverse of
        // COLOR_INT_TO_STRING used in writeValue.
        Expression textColor = JsonExpressionParser.readOptionalExpression(context, json, "text_color",
                TypeHelpersKt.TYPE_HELPER_COLOR, ParsingConvertersKt.STRING_TO_COLOR_INT);
        TextShadow textShadow = (TextShadow) JsonPropertyParser.readOptional(context, json, "text_shadow", div.textShadowHolder);
        Expression topOffset = JsonExpressionParser.readOptionalExpression(context, json, "top_offset", intHelper, numberToInt,
                DivTextStyleConstants.TOP_OFFSET_VALIDATOR);
        Expression underline = JsonExpressionParser.readOptionalExpression(context, json, "underline",
                DivTextStyleConstants.TYPE_HELPER_UNDERLINE, lineStyleFromString);
        // The 22 arguments follow the same alphabetical order as the keys. Swapping two of the
        // same type, such as two Expression values, would still compile but would mix up
        // properties.
        return new DivTextStyle(actions, alignmentVertical, background, baselineOffset, border, end, fontFamily,
                fontFeatureSettings, fontSize, fontSizeUnit, fontVariationSettings, fontWeight, fontWeightValue,
                letterSpacing, lineHeight, mask, start, strike, textColor, textShadow, topOffset, underline);
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        // Casts and delegates, so a value that is not a DivTextStyle throws ClassCastException.
        return writeValue(context, (DivTextStyle) value);
    }
}
