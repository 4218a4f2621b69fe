/*
 * Turns one argument into one result, with the branch picked by the variant fixed at construction,
 * so a single class stands in for many single-argument functions. The variants fall into groups:
 * instanceof tests that answer a Boolean, parsers that map a String to a constant of one of six
 * enum types or to null, formatters that map such a constant back to its string, one builder step
 * that registers five JSON element descriptors, and a default that renders a map entry as a key, a
 * colon and a value. The class's own only field is the final variant, and thirty shared constants
 * cover variants 0 through 29.
 */
package unnamed;

import kotlin.Unit;
import java.util.Map;

/**
 * One class backs many function objects. The variant passed to the constructor picks the case in
 * invoke, and 1 is the arity given to LambdaBase.
 */
public final class PropertyConverter extends LambdaBase implements ValueMapper {
    /**
     * Each constant is bound to one variant: MATCHER_n runs case n. MATCHER_29 has no case of its
     * own and runs the default branch.
     */
    public static final PropertyConverter MATCHER_00 = new PropertyConverter(1, 0);
    public static final PropertyConverter MATCHER_01 = new PropertyConverter(1, 1);
    public static final PropertyConverter MATCHER_02 = new PropertyConverter(1, 2);
    public static final PropertyConverter MATCHER_03 = new PropertyConverter(1, 3);
    public static final PropertyConverter MATCHER_04 = new PropertyConverter(1, 4);
    public static final PropertyConverter MATCHER_05 = new PropertyConverter(1, 5);
    public static final PropertyConverter MATCHER_06 = new PropertyConverter(1, 6);
    public static final PropertyConverter MATCHER_07 = new PropertyConverter(1, 7);
    public static final PropertyConverter MATCHER_08 = new PropertyConverter(1, 8);
    public static final PropertyConverter MATCHER_09 = new PropertyConverter(1, 9);
    public static final PropertyConverter MATCHER_10 = new PropertyConverter(1, 10);
    public static final PropertyConverter MATCHER_11 = new PropertyConverter(1, 11);
    public static final PropertyConverter MATCHER_12 = new PropertyConverter(1, 12);
    public static final PropertyConverter MATCHER_13 = new PropertyConverter(1, 13);
    public static final PropertyConverter MATCHER_14 = new PropertyConverter(1, 14);
    public static final PropertyConverter MATCHER_15 = new PropertyConverter(1, 15);
    public static final PropertyConverter MATCHER_16 = new PropertyConverter(1, 16);
    public static final PropertyConverter MATCHER_17 = new PropertyConverter(1, 17);
    public static final PropertyConverter MATCHER_18 = new PropertyConverter(1, 18);
    public static final PropertyConverter MATCHER_19 = new PropertyConverter(1, 19);
    public static final PropertyConverter MATCHER_20 = new PropertyConverter(1, 20);
    public static final PropertyConverter MATCHER_21 = new PropertyConverter(1, 21);
    public static final PropertyConverter MATCHER_22 = new PropertyConverter(1, 22);
    public static final PropertyConverter MATCHER_23 = new PropertyConverter(1, 23);
    public static final PropertyConverter MATCHER_24 = new PropertyConverter(1, 24);
    public static final PropertyConverter MATCHER_25 = new PropertyConverter(1, 25);
    public static final PropertyConverter MATCHER_26 = new PropertyConverter(1, 26);
    public static final PropertyConverter MATCHER_27 = new PropertyConverter(1, 27);
    public static final PropertyConverter MATCHER_28 = new PropertyConverter(1, 28);
    public static final PropertyConverter MATCHER_29 = new PropertyConverter(1, 29);
    /**
     * Set once by the constructor and never reassigned, so a given instance takes the same branch
     * of invoke on every call.
     */
    public final int variant;

    /**
     * The arity goes to LambdaBase before the variant is stored, and every shared constant passes
     * 1. The variant is not range-checked: any value other than 0 to 28, such as 29 or a negative
     * number, reaches the default branch.
     */
    public PropertyConverter(int arity, int variant) {
        super(arity);
        this.variant = variant;
    }

    /**
     * The declared return type is Object, so the caller must know its variant to cast the result.
     * For example, MATCHER_09 yields an Alignment or null, MATCHER_10 yields a String, MATCHER_11
     * yields a Boolean and MATCHER_28 yields Unit.
     */
    @Override
    public final Object invoke(Object obj) {
        // Only case 28 returns this Unit value.
        Unit unitValue2 = Unit.INSTANCE;
        // Each call reads the variant afresh, and each case returns directly, so no case falls
        // through into the next.
        switch (this.variant) {
            case 0:
                // The type-check cases reject a null argument and then return true only for
                // instances of the named class.
                Preconditions3.checkParameterNotNull(obj, "it");
                return Boolean.valueOf(obj instanceof NumberValue);
            case 1:
                Preconditions3.checkParameterNotNull(obj, "it");
                return Boolean.valueOf(obj instanceof LayoutMode);
            case 2:
                Preconditions3.checkParameterNotNull(obj, "it");
                return Boolean.valueOf(obj instanceof SizeUnit);
            case 3:
                Preconditions3.checkParameterNotNull(obj, "it");
                return Boolean.valueOf(obj instanceof Visibility);
            case 4:
                Preconditions3.checkParameterNotNull(obj, "it");
                return Boolean.valueOf(obj instanceof ProviderVariant);
            case 5:
                Preconditions3.checkParameterNotNull(obj, "it");
                return Boolean.valueOf(obj instanceof BaseValue);
            case 6:
                Preconditions3.checkParameterNotNull(obj, "it");
                return Boolean.valueOf(obj instanceof FontWeight);
            case 7:
                Preconditions3.checkParameterNotNull(obj, "it");
                // Variants 2, 7 and 8 perform the same check, as do 0 and 20, 3 and 22, and 5 and
                // 27.
                return Boolean.valueOf(obj instanceof SizeUnit);
            case 8:
                Preconditions3.checkParameterNotNull(obj, "it");
                return Boolean.valueOf(obj instanceof SizeUnit);
            case 9:
                // The string-to-enum cases (9, 12, 14, 16, 23 and 25) compare exactly and
                // case-sensitively against each constant's value in a fixed order. An unknown
                // string yields null rather than an exception, and a non-String argument throws
                // ClassCastException.
                String alignmentName = (String) obj;
                Preconditions3.checkParameterNotNull(alignmentName, "value");
                // The first constant whose value matches is returned, so the order of this chain
                // matters. For example, an input equal to TOP.value fails against LEFT and
                // TOP_LEFT, matches on the third comparison and returns TOP. If two constants ever
                // shared a value, only the earlier one could be parsed. An unknown string costs
                // all nine comparisons.
                Alignment alignment = Alignment.LEFT;
                if (!alignmentName.equals(alignment.value)) {
                    alignment = Alignment.TOP_LEFT;
                    if (!alignmentName.equals(alignment.value)) {
                        alignment = Alignment.TOP;
                        if (!alignmentName.equals(alignment.value)) {
                            alignment = Alignment.TOP_RIGHT;
                            if (!alignmentName.equals(alignment.value)) {
                                alignment = Alignment.RIGHT;
                                if (!alignmentName.equals(alignment.value)) {
                                    alignment = Alignment.BOTTOM_RIGHT;
                                    if (!alignmentName.equals(alignment.value)) {
                                        alignment = Alignment.BOTTOM;
                                        if (!alignmentName.equals(alignment.value)) {
                                            alignment = Alignment.BOTTOM_LEFT;
                                            if (!alignmentName.equals(alignment.value)) {
                                                alignment = Alignment.CENTER;
                                                if (!alignmentName.equals(alignment.value)) {
                                                    // Reached only after every comparison has failed, so
                                                    // callers of variant 9 must handle a null result.
                                                    alignment = null;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return alignment;
            case 10:
                // The cast runs before the null check. A null argument passes the cast and is then
                // rejected by the check, while an argument of another type throws
                // ClassCastException before the check is reached.
                Alignment alignmentValue = (Alignment) obj;
                Preconditions3.checkParameterNotNull(alignmentValue, "value");
                // The enum-to-string cases (10, 13, 15, 17, 24 and 26) reverse the parsers, so
                // parsing a value's string returns that constant when the values are distinct.
                return alignmentValue.value;
            case 11:
                Preconditions3.checkParameterNotNull(obj, "it");
                return Boolean.valueOf(obj instanceof Alignment);
            case 12:
                String updateModeName = (String) obj;
                Preconditions3.checkParameterNotNull(updateModeName, "value");
                // The candidates are tried in the order NONE, DATA_CHANGE, STATE_CHANGE,
                // ANY_CHANGE, and null is returned after four misses. This variant yields only
                // UpdateMode constants, even though ChangeType in case 14 has constants with the
                // same names.
                UpdateMode updateMode = UpdateMode.NONE;
                if (!updateModeName.equals(updateMode.value)) {
                    updateMode = UpdateMode.DATA_CHANGE;
                    if (!updateModeName.equals(updateMode.value)) {
                        updateMode = UpdateMode.STATE_CHANGE;
                        if (!updateModeName.equals(updateMode.value)) {
                            updateMode = UpdateMode.ANY_CHANGE;
                            if (!updateModeName.equals(updateMode.value)) {
                                updateMode = null;
                            }
                        }
                    }
                }
                return updateMode;
            case 13:
                UpdateMode updateModeValue = (UpdateMode) obj;
                Preconditions3.checkParameterNotNull(updateModeValue, "value");
                return updateModeValue.value;
            case 14:
                String changeTypeName = (String) obj;
                Preconditions3.checkParameterNotNull(changeTypeName, "value");
                // There are three candidates. A string matching none of them fails three
                // comparisons and leaves null.
                ChangeType changeType = ChangeType.DATA_CHANGE;
                if (!changeTypeName.equals(changeType.value)) {
                    changeType = ChangeType.STATE_CHANGE;
                    if (!changeTypeName.equals(changeType.value)) {
                        changeType = ChangeType.VISIBILITY_CHANGE;
                        if (!changeTypeName.equals(changeType.value)) {
                            changeType = null;
                        }
                    }
                }
                return changeType;
            case 15:
                ChangeType changeTypeValue = (ChangeType) obj;
                Preconditions3.checkParameterNotNull(changeTypeValue, "value");
                return changeTypeValue.value;
            case 16:
                String triggerTypeName = (String) obj;
                Preconditions3.checkParameterNotNull(triggerTypeName, "value");
                // There are only two candidates. For example, a string equal to ON_VARIABLE.value
                // fails the first test and matches the second, while any other string returns null
                // after two comparisons.
                TriggerType triggerType = TriggerType.ON_CONDITION;
                if (!triggerTypeName.equals(triggerType.value)) {
                    triggerType = TriggerType.ON_VARIABLE;
                    if (!triggerTypeName.equals(triggerType.value)) {
                        triggerType = null;
                    }
                }
                return triggerType;
            case 17:
                TriggerType triggerTypeValue = (TriggerType) obj;
                Preconditions3.checkParameterNotNull(triggerTypeValue, "value");
                return triggerTypeValue.value;
            case 18:
                Preconditions3.checkParameterNotNull(obj, "it");
                return Boolean.valueOf(obj instanceof TriggerType);
            case 19:
                Preconditions3.checkParameterNotNull(obj, "it");
                return Boolean.valueOf(obj instanceof StringValue);
            case 20:
                Preconditions3.checkParameterNotNull(obj, "it");
                return Boolean.valueOf(obj instanceof NumberValue);
            case 21:
                Preconditions3.checkParameterNotNull(obj, "it");
                return Boolean.valueOf(obj instanceof ScaleType);
            case 22:
                Preconditions3.checkParameterNotNull(obj, "it");
                return Boolean.valueOf(obj instanceof Visibility);
            case 23:
                String scaleTypeName = (String) obj;
                Preconditions3.checkParameterNotNull(scaleTypeName, "value");
                // The candidates are tried in the order FILL, NO_SCALE, FIT, and null is returned
                // when none matches.
                ScaleType scaleType = ScaleType.FILL;
                if (!scaleTypeName.equals(scaleType.value)) {
                    scaleType = ScaleType.NO_SCALE;
                    if (!scaleTypeName.equals(scaleType.value)) {
                        scaleType = ScaleType.FIT;
                        if (!scaleTypeName.equals(scaleType.value)) {
                            scaleType = null;
                        }
                    }
                }
                return scaleType;
            case 24:
                ScaleType scaleTypeValue = (ScaleType) obj;
                Preconditions3.checkParameterNotNull(scaleTypeValue, "value");
                return scaleTypeValue.value;
            case 25:
                String visibilityName = (String) obj;
                Preconditions3.checkParameterNotNull(visibilityName, "value");
                // The candidates are tried in the order VISIBLE, INVISIBLE, GONE. The check in
                // case 22 accepts whatever this case returns except the null for an unknown
                // string.
                Visibility visibility = Visibility.VISIBLE;
                if (!visibilityName.equals(visibility.value)) {
                    visibility = Visibility.INVISIBLE;
                    if (!visibilityName.equals(visibility.value)) {
                        visibility = Visibility.GONE;
                        if (!visibilityName.equals(visibility.value)) {
                            visibility = null;
                        }
                    }
                }
                return visibility;
            case 26:
                Visibility visibilityValue = (Visibility) obj;
                Preconditions3.checkParameterNotNull(visibilityValue, "value");
                return visibilityValue.value;
            case 27:
                Preconditions3.checkParameterNotNull(obj, "it");
                return Boolean.valueOf(obj instanceof BaseValue);
            case 28:
                // The argument is the builder being filled, not a value to convert, and a
                // non-builder argument throws ClassCastException.
                SerialDescriptorBuilder descriptorBuilder = (SerialDescriptorBuilder) obj;
                Preconditions3.checkParameterNotNull(descriptorBuilder, "$this$buildSerialDescriptor");
                // Elements are added in this order, and the order gives each element's index in
                // the descriptor.
                SerialDescriptorBuilder.addElement(descriptorBuilder, "JsonPrimitive", new DeferredDescriptor(DescriptorSuppliers.JSON_PRIMITIVE));
                // Each element is registered under a fixed name and wraps its descriptor supplier
                // in a DeferredDescriptor, matching the first element above.
                SerialDescriptorBuilder.addElement(descriptorBuilder, "JsonNull", new DeferredDescriptor(DescriptorSuppliers.JSON_NULL));
                SerialDescriptorBuilder.addElement(descriptorBuilder, "JsonLiteral", new DeferredDescriptor(DescriptorSuppliers.JSON_LITERAL));
                SerialDescriptorBuilder.addElement(descriptorBuilder, "JsonObject", new DeferredDescriptor(DescriptorSuppliers.JSON_OBJECT));
                SerialDescriptorBuilder.addElement(descriptorBuilder, "JsonArray", new DeferredDescriptor(DescriptorSuppliers.JSON_ARRAY));
                // The work of this case is done on the builder passed in, so the only thing
                // returned is the Unit value.
                return unitValue2;
            default:
                // The default case expects a Map.Entry with a String key and a JsonNode value, and
                // throws ClassCastException otherwise. It writes the key through appendQuoted,
                // then ':', then the value's toString().
                Map.Entry entry = (Map.Entry) obj;
                Preconditions3.checkParameterNotNull(entry, "<name for destructuring parameter 0>");
                // The key must be a String; any other key type throws ClassCastException here,
                // before anything is written.
                String key = (String) entry.getKey();
                // The value is cast to JsonNode, and a value of another type fails here.
                JsonNode value = (JsonNode) entry.getValue();
                StringBuilder builder = new StringBuilder();
                JsonStrings.appendQuoted(builder, key);
                // StringBuilder.append(Object) goes through String.valueOf, so a null value is
                // written as "null". For example, an entry with key k and node n gives
                // appendQuoted's rendering of k, then ':', then n.toString().
                String text = builder.append(':').append(value).toString();
                // StringBuilder.toString never returns null, so this check cannot fail; the text
                // is returned as it was built.
                Preconditions3.checkValueNotNull(text, "StringBuilder().apply(builderAction).toString()");
                return text;
        }
    }
}
