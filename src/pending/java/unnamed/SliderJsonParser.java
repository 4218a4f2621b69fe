/*
 * Converts a slider element between JSON and SliderData in both directions. deserialize reads each
 * key with a property or expression helper, using the DivComponent's sub-parsers for nested
 * objects and lists, substitutes SliderDefaults values for some keys, and passes all results
 * positionally to the SliderData constructor. toJson writes the same keys back in the same order
 * plus a type marker, and the two Object-typed methods are the Serializer and Deserializer entry
 * points that cast and delegate.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both Serializer and Deserializer so one object covers reading and writing a slider.
 */
public final class SliderJsonParser implements Serializer, Deserializer {

    /**
     * Supplies every nested parser used below; reading and writing use the same parser for each
     * key.
     */
    public final DivComponent component;

    public SliderJsonParser(DivComponent component) {
        this.component = component;
    }

    /**
     * Keys are read in alphabetical order, the same order passed to SliderData at the end. Seven
     * keys are replaced by SliderDefaults values when their read returns null: alpha, height,
     * is_enabled, max_value, min_value, visibility and width; every other result is passed on as
     * read.
     */
    public final SliderData deserialize(ParsingContext context, JSONObject json) throws JSONException {
        final DivComponent component = this.component;

        // accessibility and secondary_value_accessibility share accessibilityParser, and margins
        // and paddings later share edgeInsetsParser.
        Accessibility accessibility = (Accessibility) JsonPropertyParser.readOptional(context, json, "accessibility", component.accessibilityParser);
        // Enum-valued expressions pass a type helper and a FROM_STRING converter that turns the
        // JSON string into the enum value.
        Expression alignmentHorizontal = JsonExpressionParser.readOptionalExpression(context, json, "alignment_horizontal",
                SliderDefaults.TYPE_HELPER_ALIGNMENT_HORIZONTAL, AlignmentHorizontal.FROM_STRING);
        Expression alignmentVertical = JsonExpressionParser.readOptionalExpression(context, json, "alignment_vertical",
                SliderDefaults.TYPE_HELPER_ALIGNMENT_VERTICAL, AlignmentVertical.FROM_STRING);
        // alpha is read with a validator and the default, and the null check keeps the default if
        // the reader still returns null; either way a missing alpha ends up as
        // ALPHA_DEFAULT_VALUE.
        Expression alpha = SliderDefaults.ALPHA_DEFAULT_VALUE;
        Expression alphaRead = JsonExpressionParser.readOptionalExpression(context, json, "alpha", TypeHelpersKt.TYPE_HELPER_DOUBLE,
                ParsingConvertersKt.NUMBER_TO_DOUBLE, SliderDefaults.ALPHA_VALIDATOR, alpha);
        if (alphaRead != null) {
            alpha = alphaRead;
        }
        // animators, background, disappear_actions, extensions and functions are optional lists,
        // each read with readOptionalList and its own component parser.
        List animators = JsonPropertyParser.readOptionalList(context, json, "animators", component.animatorParser);
        List background = JsonPropertyParser.readOptionalList(context, json, "background", component.backgroundParser);
        Border border = (Border) JsonPropertyParser.readOptional(context, json, "border", component.borderParser);
        // column_span gets a validator but no default, so it can stay null; row_span below is read
        // the same way.
        Expression columnSpan = JsonExpressionParser.readOptionalExpression(context, json, "column_span", TypeHelpersKt.TYPE_HELPER_INT,
                ParsingConvertersKt.NUMBER_TO_INT, SliderDefaults.COLUMN_SPAN_VALIDATOR);
        List disappearActions = JsonPropertyParser.readOptionalList(context, json, "disappear_actions", component.disappearActionParser);
        List extensions = JsonPropertyParser.readOptionalList(context, json, "extensions", component.extensionParser);
        Focus focus = (Focus) JsonPropertyParser.readOptional(context, json, "focus", component.focusParser);
        List functions = JsonPropertyParser.readOptionalList(context, json, "functions", component.functionParser);
        Size height = (Size) JsonPropertyParser.readOptional(context, json, "height", component.sizeParser);
        // A null height is replaced by HEIGHT_DEFAULT_VALUE; width is handled the same way at the
        // end.
        if (height == null) {
            height = SliderDefaults.HEIGHT_DEFAULT_VALUE;
        }
        // id is a plain string read without a sub-parser or expression support, unlike reuse_id,
        // which is read as an expression.
        String id = (String) JsonPropertyParser.readOptional(context, json, "id");
        // is_enabled, max_value and min_value share one pattern: the default is handed to the
        // reader and also substituted if it returns null.
        Expression isEnabledDefault = SliderDefaults.IS_ENABLED_DEFAULT_VALUE;
        Expression isEnabledRead = JsonExpressionParser.readOptionalExpression(context, json, "is_enabled", TypeHelpersKt.TYPE_HELPER_BOOLEAN,
                ParsingConvertersKt.ANY_TO_BOOLEAN, isEnabledDefault);
        Expression isEnabled = isEnabledRead == null ? isEnabledDefault : isEnabledRead;
        LayoutProvider layoutProvider = (LayoutProvider) JsonPropertyParser.readOptional(context, json, "layout_provider", component.layoutProviderParser);
        EdgeInsets margins = (EdgeInsets) JsonPropertyParser.readOptional(context, json, "margins", component.edgeInsetsParser);
        Expression maxValueDefault = SliderDefaults.MAX_VALUE_DEFAULT_VALUE;
        Expression maxValueRead = JsonExpressionParser.readOptionalExpression(context, json, "max_value", TypeHelpersKt.TYPE_HELPER_INT,
                ParsingConvertersKt.NUMBER_TO_INT, maxValueDefault);
        Expression maxValue = maxValueRead == null ? maxValueDefault : maxValueRead;
        Expression minValueDefault = SliderDefaults.MIN_VALUE_DEFAULT_VALUE;
        Expression minValueRead = JsonExpressionParser.readOptionalExpression(context, json, "min_value", TypeHelpersKt.TYPE_HELPER_INT,
                ParsingConvertersKt.NUMBER_TO_INT, minValueDefault);
        Expression minValue = minValueRead == null ? minValueDefault : minValueRead;
        EdgeInsets paddings = (EdgeInsets) JsonPropertyParser.readOptional(context, json, "paddings", component.edgeInsetsParser);
        List ranges = JsonPropertyParser.readOptionalList(context, json, "ranges", component.rangeParser);
        Expression reuseId = JsonExpressionParser.readOptionalExpression(context, json, "reuse_id", TypeHelpersKt.TYPE_HELPER_STRING);
        Expression rowSpan = JsonExpressionParser.readOptionalExpression(context, json, "row_span", TypeHelpersKt.TYPE_HELPER_INT,
                ParsingConvertersKt.NUMBER_TO_INT, SliderDefaults.ROW_SPAN_VALIDATOR);
        Accessibility secondaryValueAccessibility = (Accessibility) JsonPropertyParser.readOptional(context, json, "secondary_value_accessibility", component.accessibilityParser);
        List selectedActions = JsonPropertyParser.readOptionalList(context, json, "selected_actions", component.actionParser);
        // Six style keys share drawableParser: this one and the two tick-mark styles are optional,
        // the other three go through read.
        DrawableStyle thumbSecondaryStyle = (DrawableStyle) JsonPropertyParser.readOptional(context, json, "thumb_secondary_style", component.drawableParser);
        SliderTextStyle thumbSecondaryTextStyle = (SliderTextStyle) JsonPropertyParser.readOptional(context, json, "thumb_secondary_text_style", component.sliderTextStyleParser);
        // Both value-variable keys are plain strings, read without a parser.
        String thumbSecondaryValueVariable = (String) JsonPropertyParser.readOptional(context, json, "thumb_secondary_value_variable");
        // thumb_style, track_active_style and track_inactive_style are the only keys taken through
        // read rather than an optional reader.
        DrawableStyle thumbStyle = (DrawableStyle) JsonPropertyParser.read(context, json, "thumb_style", component.drawableParser);
        SliderTextStyle thumbTextStyle = (SliderTextStyle) JsonPropertyParser.readOptional(context, json, "thumb_text_style", component.sliderTextStyleParser);
        String thumbValueVariable = (String) JsonPropertyParser.readOptional(context, json, "thumb_value_variable");
        DrawableStyle tickMarkActiveStyle = (DrawableStyle) JsonPropertyParser.readOptional(context, json, "tick_mark_active_style", component.drawableParser);
        DrawableStyle tickMarkInactiveStyle = (DrawableStyle) JsonPropertyParser.readOptional(context, json, "tick_mark_inactive_style", component.drawableParser);
        List tooltips = JsonPropertyParser.readOptionalList(context, json, "tooltips", component.tooltipParser);
        DrawableStyle trackActiveStyle = (DrawableStyle) JsonPropertyParser.read(context, json, "track_active_style", component.drawableParser);
        DrawableStyle trackInactiveStyle = (DrawableStyle) JsonPropertyParser.read(context, json, "track_inactive_style", component.drawableParser);
        // transform and the three transition keys are single optional objects; transition_in and
        // transition_out share appearanceTransitionParser.
        Transform transform = (Transform) JsonPropertyParser.readOptional(context, json, "transform", component.transformParser);
        ChangeTransition transitionChange = (ChangeTransition) JsonPropertyParser.readOptional(context, json, "transition_change", component.changeTransitionParser);
        AppearanceTransition transitionIn = (AppearanceTransition) JsonPropertyParser.readOptional(context, json, "transition_in", component.appearanceTransitionParser);
        AppearanceTransition transitionOut = (AppearanceTransition) JsonPropertyParser.readOptional(context, json, "transition_out", component.appearanceTransitionParser);
        // transition_triggers is a list of strings turned into ChangeType values by FROM_STRING
        // and checked by TRANSITION_TRIGGERS_VALIDATOR; toJson pairs it with ChangeType.TO_STRING.
        List transitionTriggers = JsonPropertyParser.readOptionalList(context, json, "transition_triggers", ChangeType.FROM_STRING,
                SliderDefaults.TRANSITION_TRIGGERS_VALIDATOR);
        List variableTriggers = JsonPropertyParser.readOptionalList(context, json, "variable_triggers", component.variableTriggerParser);
        List variables = JsonPropertyParser.readOptionalList(context, json, "variables", component.variableParser);
        // visibility follows the alpha pattern, with Visibility.FROM_STRING converting the string
        // and VISIBILITY_DEFAULT_VALUE kept when the read returns null.
        Expression visibility = SliderDefaults.VISIBILITY_DEFAULT_VALUE;
        Expression visibilityRead = JsonExpressionParser.readOptionalExpression(context, json, "visibility", SliderDefaults.TYPE_HELPER_VISIBILITY,
                Visibility.FROM_STRING, visibility);
        if (visibilityRead != null) {
            visibility = visibilityRead;
        }
        // visibility_action and visibility_actions are separate keys, a single object and a list,
        // both parsed by visibilityActionParser.
        VisibilityAction visibilityAction = (VisibilityAction) JsonPropertyParser.readOptional(context, json, "visibility_action", component.visibilityActionParser);
        List visibilityActions = JsonPropertyParser.readOptionalList(context, json, "visibility_actions", component.visibilityActionParser);
        Size width = (Size) JsonPropertyParser.readOptional(context, json, "width", component.sizeParser);
        if (width == null) {
            width = SliderDefaults.WIDTH_DEFAULT_VALUE;
        }

        // Arguments are positional and many share a type, such as the Expression values alpha,
        // columnSpan, maxValue and minValue, so a swapped pair would still compile; keep this list
        // in the same alphabetical key order as the reads above.
        return new SliderData(accessibility, alignmentHorizontal, alignmentVertical, alpha, animators, background, border,
                columnSpan, disappearActions, extensions, focus, functions, height, id, isEnabled, layoutProvider, margins,
                maxValue, minValue, paddings, ranges, reuseId, rowSpan, secondaryValueAccessibility, selectedActions,
                thumbSecondaryStyle, thumbSecondaryTextStyle, thumbSecondaryValueVariable, thumbStyle, thumbTextStyle,
                thumbValueVariable, tickMarkActiveStyle, tickMarkInactiveStyle, tooltips, trackActiveStyle,
                trackInactiveStyle, transform, transitionChange, transitionIn, transitionOut, transitionTriggers,
                variableTriggers, variables, visibility, visibilityAction, visibilityActions, width);
    }

    /**
     * Deserializer entry point: data that is not a JSONObject fails with ClassCastException at the
     * cast.
     */
    @Override
    public final Object deserialize(ParsingContext context, Object data) throws JSONException {
        return deserialize(context, (JSONObject) data);
    }

    /**
     * Serializer entry point; the value must be a SliderData.
     */
    @Override
    public final Object serialize(ParsingContext context, Object value) {
        return toJson(context, (SliderData) value);
    }

    /**
     * Writes keys in the same alphabetical order as deserialize reads them, through the same
     * component parsers, plus a constant type key.
     */
    public final JSONObject toJson(ParsingContext context, SliderData value) {
        JSONObject result = new JSONObject();

        JsonPropertyParser.write(context, result, "accessibility", value.accessibility, this.component.accessibilityParser);
        JsonExpressionParser.writeExpression(context, result, "alignment_horizontal", value.alignmentHorizontal, AlignmentHorizontal.TO_STRING);
        JsonExpressionParser.writeExpression(context, result, "alignment_vertical", value.alignmentVertical, AlignmentVertical.TO_STRING);
        // alpha, column_span, is_enabled, max_value, min_value, reuse_id and row_span are written
        // without a converter, as they were read as numbers, booleans or strings; the enum
        // expressions pass TO_STRING.
        JsonExpressionParser.writeExpression(context, result, "alpha", value.alpha);
        JsonPropertyParser.writeList(context, result, "animators", value.animators, this.component.animatorParser);
        JsonPropertyParser.writeList(context, result, "background", value.background, this.component.backgroundParser);
        JsonPropertyParser.write(context, result, "border", value.border, this.component.borderParser);
        JsonExpressionParser.writeExpression(context, result, "column_span", value.columnSpan);
        JsonPropertyParser.writeList(context, result, "disappear_actions", value.disappearActions, this.component.disappearActionParser);
        JsonPropertyParser.writeList(context, result, "extensions", value.extensions, this.component.extensionParser);
        JsonPropertyParser.write(context, result, "focus", value.focus, this.component.focusParser);
        JsonPropertyParser.writeList(context, result, "functions", value.functions, this.component.functionParser);
        // After deserialize, height and width hold the default Size when the source JSON gave
        // none, so a round trip passes that default to the writer.
        JsonPropertyParser.write(context, result, "height", value.height, this.component.sizeParser);
        // id and the two value-variable keys are written as plain values with no parser, matching
        // how they were read.
        JsonPropertyParser.write(context, result, "id", value.id);
        JsonExpressionParser.writeExpression(context, result, "is_enabled", value.isEnabled);
        JsonPropertyParser.write(context, result, "layout_provider", value.layoutProvider, this.component.layoutProviderParser);
        JsonPropertyParser.write(context, result, "margins", value.margins, this.component.edgeInsetsParser);
        JsonExpressionParser.writeExpression(context, result, "max_value", value.maxValue);
        JsonExpressionParser.writeExpression(context, result, "min_value", value.minValue);
        JsonPropertyParser.write(context, result, "paddings", value.paddings, this.component.edgeInsetsParser);
        // Lists are written with writeList and the same parser that readOptionalList used for that
        // key.
        JsonPropertyParser.writeList(context, result, "ranges", value.ranges, this.component.rangeParser);
        JsonExpressionParser.writeExpression(context, result, "reuse_id", value.reuseId);
        JsonExpressionParser.writeExpression(context, result, "row_span", value.rowSpan);
        JsonPropertyParser.write(context, result, "secondary_value_accessibility", value.secondaryValueAccessibility, this.component.accessibilityParser);
        JsonPropertyParser.writeList(context, result, "selected_actions", value.selectedActions, this.component.actionParser);
        JsonPropertyParser.write(context, result, "thumb_secondary_style", value.thumbSecondaryStyle, this.component.drawableParser);
        JsonPropertyParser.write(context, result, "thumb_secondary_text_style", value.thumbSecondaryTextStyle, this.component.sliderTextStyleParser);
        JsonPropertyParser.write(context, result, "thumb_secondary_value_variable", value.thumbSecondaryValueVariable);
        JsonPropertyParser.write(context, result, "thumb_style", value.thumbStyle, this.component.drawableParser);
        JsonPropertyParser.write(context, result, "thumb_text_style", value.thumbTextStyle, this.component.sliderTextStyleParser);
        JsonPropertyParser.write(context, result, "thumb_value_variable", value.thumbValueVariable);
        JsonPropertyParser.write(context, result, "tick_mark_active_style", value.tickMarkActiveStyle, this.component.drawableParser);
        JsonPropertyParser.write(context, result, "tick_mark_inactive_style", value.tickMarkInactiveStyle, this.component.drawableParser);
        JsonPropertyParser.writeList(context, result, "tooltips", value.tooltips, this.component.tooltipParser);
        JsonPropertyParser.write(context, result, "track_active_style", value.trackActiveStyle, this.component.drawableParser);
        JsonPropertyParser.write(context, result, "track_inactive_style", value.trackInactiveStyle, this.component.drawableParser);
        JsonPropertyParser.write(context, result, "transform", value.transform, this.component.transformParser);
        JsonPropertyParser.write(context, result, "transition_change", value.transitionChange, this.component.changeTransitionParser);
        JsonPropertyParser.write(context, result, "transition_in", value.transitionIn, this.component.appearanceTransitionParser);
        JsonPropertyParser.write(context, result, "transition_out", value.transitionOut, this.component.appearanceTransitionParser);
        JsonPropertyParser.writeList(context, result, "transition_triggers", value.transitionTriggers, ChangeType.TO_STRING);
        // type is written as the constant slider on every call; deserialize never reads this key.
        JsonPropertyParser.write(context, result, "type", "slider");
        JsonPropertyParser.writeList(context, result, "variable_triggers", value.variableTriggers, this.component.variableTriggerParser);
        JsonPropertyParser.writeList(context, result, "variables", value.variables, this.component.variableParser);
        // Visibility.TO_STRING pairs with the FROM_STRING used when reading visibility.
        JsonExpressionParser.writeExpression(context, result, "visibility", value.visibility, Visibility.TO_STRING);
        JsonPropertyParser.write(context, result, "visibility_action", value.visibilityAction, this.component.visibilityActionParser);
        JsonPropertyParser.writeList(context, result, "visibility_actions", value.visibilityActions, this.component.visibilityActionParser);
        // width is the last key, matching the final constructor argument in deserialize.
        JsonPropertyParser.write(context, result, "width", value.width, this.component.sizeParser);
        return result;
    }
}
