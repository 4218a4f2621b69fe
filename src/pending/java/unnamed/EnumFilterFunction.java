/*
 * Implements thirty one-argument functions over layout enums, selected by a kind code: type tests
 * that report whether a value is an instance of a given enum type, and pairs of converters between
 * an enum constant and its string value. Each function is a shared static instance with its own
 * kind, and invoke dispatches on that kind. Parsing compares the string against each constant's
 * value in a fixed order and returns null when none matches; formatting returns the constant's
 * stored value.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class EnumFilterFunction extends Lambda implements Function1 {
    /**
     * Every instance has arity 1; the second argument selects the branch in invoke, so these
     * numbers must stay in step with its case labels.
     */
    public static final EnumFilterFunction IS_ALIGNMENT_HORIZONTAL_1 = new EnumFilterFunction(1, 0);
    /**
     * Several constants run the same test: kinds 0, 2, 5, 8, 10, 19 and 29 all test
     * AlignmentHorizontal, and 1, 4, 7, 9, 18 and 28 test AlignmentVertical. They are still
     * distinct objects, so comparing them by identity tells them apart.
     */
    public static final EnumFilterFunction IS_ALIGNMENT_VERTICAL_1 = new EnumFilterFunction(1, 1);
    public static final EnumFilterFunction IS_ALIGNMENT_HORIZONTAL_2 = new EnumFilterFunction(1, 2);
    /**
     * Kinds 3, 13 and 21 all test VisibilityMode, and 6 and 11 both test ImageScale.
     */
    public static final EnumFilterFunction IS_VISIBILITY_MODE_1 = new EnumFilterFunction(1, 3);
    public static final EnumFilterFunction IS_ALIGNMENT_VERTICAL_2 = new EnumFilterFunction(1, 4);
    public static final EnumFilterFunction IS_ALIGNMENT_HORIZONTAL_3 = new EnumFilterFunction(1, 5);
    public static final EnumFilterFunction IS_IMAGE_SCALE_1 = new EnumFilterFunction(1, 6);
    public static final EnumFilterFunction IS_ALIGNMENT_VERTICAL_3 = new EnumFilterFunction(1, 7);
    public static final EnumFilterFunction IS_ALIGNMENT_HORIZONTAL_4 = new EnumFilterFunction(1, 8);
    public static final EnumFilterFunction IS_ALIGNMENT_VERTICAL_4 = new EnumFilterFunction(1, 9);
    public static final EnumFilterFunction IS_ALIGNMENT_HORIZONTAL_5 = new EnumFilterFunction(1, 10);
    public static final EnumFilterFunction IS_IMAGE_SCALE_2 = new EnumFilterFunction(1, 11);
    public static final EnumFilterFunction IS_IMAGE_BLEND_MODE = new EnumFilterFunction(1, 12);
    public static final EnumFilterFunction IS_VISIBILITY_MODE_2 = new EnumFilterFunction(1, 13);
    /**
     * Kinds 14 to 17 and 22 to 27 form string and enum converter pairs: the even kind parses a
     * string and the odd kind that follows formats the constant back to its string.
     */
    public static final EnumFilterFunction STRING_TO_IMAGE_SCALE = new EnumFilterFunction(1, 14);
    public static final EnumFilterFunction IMAGE_SCALE_TO_STRING = new EnumFilterFunction(1, 15);
    public static final EnumFilterFunction STRING_TO_INDICATOR_ANIMATION = new EnumFilterFunction(1, 16);
    public static final EnumFilterFunction INDICATOR_ANIMATION_TO_STRING = new EnumFilterFunction(1, 17);
    public static final EnumFilterFunction IS_ALIGNMENT_VERTICAL_5 = new EnumFilterFunction(1, 18);
    public static final EnumFilterFunction IS_ALIGNMENT_HORIZONTAL_6 = new EnumFilterFunction(1, 19);
    public static final EnumFilterFunction IS_INDICATOR_ANIMATION = new EnumFilterFunction(1, 20);
    public static final EnumFilterFunction IS_VISIBILITY_MODE_3 = new EnumFilterFunction(1, 21);
    public static final EnumFilterFunction STRING_TO_CAPITALIZATION = new EnumFilterFunction(1, 22);
    public static final EnumFilterFunction CAPITALIZATION_TO_STRING = new EnumFilterFunction(1, 23);
    public static final EnumFilterFunction STRING_TO_IME_ACTION_TYPE = new EnumFilterFunction(1, 24);
    public static final EnumFilterFunction IME_ACTION_TYPE_TO_STRING = new EnumFilterFunction(1, 25);
    public static final EnumFilterFunction STRING_TO_KEYBOARD_INPUT_TYPE = new EnumFilterFunction(1, 26);
    public static final EnumFilterFunction KEYBOARD_INPUT_TYPE_TO_STRING = new EnumFilterFunction(1, 27);
    public static final EnumFilterFunction IS_ALIGNMENT_VERTICAL_6 = new EnumFilterFunction(1, 28);
    public static final EnumFilterFunction IS_ALIGNMENT_HORIZONTAL_7 = new EnumFilterFunction(1, 29);
    /**
     * Selects the branch taken in invoke; fixed at construction.
     */
    public final int kind;

    /**
     * arity goes to the superclass; kind alone decides behaviour.
     */
    public EnumFilterFunction(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o) {
        // Type-test branches return a boxed Boolean that is true only when the argument is an
        // instance of the tested enum type, so a value of any other type yields false rather than
        // an error.
        switch (kind) {
            case 0:
                // The argument is checked before the instanceof test, which on its own would give
                // false for null.
                Preconditions3.checkParameterNotNull(o, "it");
                return o instanceof AlignmentHorizontal;
            case 1:
                Preconditions3.checkParameterNotNull(o, "it");
                return o instanceof AlignmentVertical;
            case 2:
                Preconditions3.checkParameterNotNull(o, "it");
                return o instanceof AlignmentHorizontal;
            case 3:
                Preconditions3.checkParameterNotNull(o, "it");
                return o instanceof VisibilityMode;
            case 4:
                Preconditions3.checkParameterNotNull(o, "it");
                return o instanceof AlignmentVertical;
            case 5:
                Preconditions3.checkParameterNotNull(o, "it");
                return o instanceof AlignmentHorizontal;
            case 6:
                Preconditions3.checkParameterNotNull(o, "it");
                return o instanceof ImageScale;
            case 7:
                Preconditions3.checkParameterNotNull(o, "it");
                return o instanceof AlignmentVertical;
            case 8:
                Preconditions3.checkParameterNotNull(o, "it");
                return o instanceof AlignmentHorizontal;
            case 9:
                Preconditions3.checkParameterNotNull(o, "it");
                return o instanceof AlignmentVertical;
            case 10:
                Preconditions3.checkParameterNotNull(o, "it");
                return o instanceof AlignmentHorizontal;
            case 11:
                Preconditions3.checkParameterNotNull(o, "it");
                return o instanceof ImageScale;
            case 12:
                Preconditions3.checkParameterNotNull(o, "it");
                return o instanceof ImageBlendMode;
            case 13:
                Preconditions3.checkParameterNotNull(o, "it");
                return o instanceof VisibilityMode;
            case 14:
                {
                    // The cast runs before the null check, so an argument that is not a String
                    // throws ClassCastException.
                    String value = (String) o;
                    Preconditions3.checkParameterNotNull(value, "value");
                    // Tries FILL, NO_SCALE, FIT, then STRETCH; the first whose value equals the
                    // string wins. Matching uses String.equals, so it is exact and case-sensitive,
                    // and an unknown string gives null instead of an exception.
                    ImageScale scale = ImageScale.FILL;
                    if (!value.equals(scale.value)) {
                        scale = ImageScale.NO_SCALE;
                        if (!value.equals(scale.value)) {
                            scale = ImageScale.FIT;
                            if (!value.equals(scale.value)) {
                                scale = ImageScale.STRETCH;
                                if (!value.equals(scale.value)) {
                                    scale = null;
                                }
                            }
                        }
                    }
                    return scale;
                }
            case 15:
                {
                    // A non-ImageScale argument throws ClassCastException at this cast.
                    ImageScale scale = (ImageScale) o;
                    Preconditions3.checkParameterNotNull(scale, "value");
                    // Returns the stored string, so for the four constants kind 14 knows, parsing
                    // this result gives the same constant back.
                    return scale.value;
                }
            case 16:
                {
                    String value = (String) o;
                    Preconditions3.checkParameterNotNull(value, "value");
                    // Tries SCALE, WORM, then SLIDER; a string matching none of them yields null.
                    IndicatorAnimation animation = IndicatorAnimation.SCALE;
                    if (!value.equals(animation.value)) {
                        animation = IndicatorAnimation.WORM;
                        if (!value.equals(animation.value)) {
                            animation = IndicatorAnimation.SLIDER;
                            if (!value.equals(animation.value)) {
                                animation = null;
                            }
                        }
                    }
                    return animation;
                }
            case 17:
                {
                    IndicatorAnimation animation = (IndicatorAnimation) o;
                    Preconditions3.checkParameterNotNull(animation, "value");
                    // Formats the constant back to the string that kind 16 parses.
                    return animation.value;
                }
            case 18:
                Preconditions3.checkParameterNotNull(o, "it");
                return o instanceof AlignmentVertical;
            case 19:
                Preconditions3.checkParameterNotNull(o, "it");
                return o instanceof AlignmentHorizontal;
            case 20:
                Preconditions3.checkParameterNotNull(o, "it");
                return o instanceof IndicatorAnimation;
            case 21:
                Preconditions3.checkParameterNotNull(o, "it");
                return o instanceof VisibilityMode;
            case 22:
                {
                    String value = (String) o;
                    Preconditions3.checkParameterNotNull(value, "value");
                    // Tries AUTO, NONE, WORDS, SENTENCES, then ALL_CHARACTERS; a string equal to
                    // WORDS.value fails two comparisons and matches on the third.
                    AutoCapitalization capitalization = AutoCapitalization.AUTO;
                    if (!value.equals(capitalization.value)) {
                        capitalization = AutoCapitalization.NONE;
                        if (!value.equals(capitalization.value)) {
                            capitalization = AutoCapitalization.WORDS;
                            if (!value.equals(capitalization.value)) {
                                capitalization = AutoCapitalization.SENTENCES;
                                if (!value.equals(capitalization.value)) {
                                    capitalization = AutoCapitalization.ALL_CHARACTERS;
                                    if (!value.equals(capitalization.value)) {
                                        capitalization = null;
                                    }
                                }
                            }
                        }
                    }
                    return capitalization;
                }
            case 23:
                {
                    AutoCapitalization capitalization = (AutoCapitalization) o;
                    Preconditions3.checkParameterNotNull(capitalization, "value");
                    // Formats the constant back to the string that kind 22 parses.
                    return capitalization.value;
                }
            case 24:
                {
                    String value = (String) o;
                    Preconditions3.checkParameterNotNull(value, "value");
                    // Tries DEFAULT, GO, SEARCH, SEND, then DONE; an unmatched string makes all
                    // five comparisons and returns null.
                    ImeAction action = ImeAction.DEFAULT;
                    if (!value.equals(action.value)) {
                        action = ImeAction.GO;
                        if (!value.equals(action.value)) {
                            action = ImeAction.SEARCH;
                            if (!value.equals(action.value)) {
                                action = ImeAction.SEND;
                                if (!value.equals(action.value)) {
                                    action = ImeAction.DONE;
                                    if (!value.equals(action.value)) {
                                        action = null;
                                    }
                                }
                            }
                        }
                    }
                    return action;
                }
            case 25:
                {
                    ImeAction action = (ImeAction) o;
                    Preconditions3.checkParameterNotNull(action, "value");
                    // Formats the constant back to the string that kind 24 parses.
                    return action.value;
                }
            case 26:
                {
                    String value = (String) o;
                    Preconditions3.checkParameterNotNull(value, "value");
                    // Seven candidates are tried in the order written; a string equal to
                    // PASSWORD.value needs all seven comparisons, as does an unmatched string,
                    // which then returns null.
                    KeyboardType type = KeyboardType.SINGLE_LINE_TEXT;
                    if (!value.equals(type.value)) {
                        type = KeyboardType.MULTI_LINE_TEXT;
                        if (!value.equals(type.value)) {
                            type = KeyboardType.PHONE;
                            if (!value.equals(type.value)) {
                                type = KeyboardType.NUMBER;
                                if (!value.equals(type.value)) {
                                    type = KeyboardType.EMAIL;
                                    if (!value.equals(type.value)) {
                                        type = KeyboardType.URI;
                                        if (!value.equals(type.value)) {
                                            type = KeyboardType.PASSWORD;
                                            if (!value.equals(type.value)) {
                                                type = null;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return type;
                }
            case 27:
                {
                    KeyboardType type = (KeyboardType) o;
                    Preconditions3.checkParameterNotNull(type, "value");
                    // Formats the constant back to the string that kind 26 parses.
                    return type.value;
                }
            case 28:
                Preconditions3.checkParameterNotNull(o, "it");
                return o instanceof AlignmentVertical;
            // The default branch serves kind 29 and every unlisted code, so an out-of-range kind
            // silently becomes an AlignmentHorizontal test.
            default:
                Preconditions3.checkParameterNotNull(o, "it");
                return o instanceof AlignmentHorizontal;
        }
    }
}
