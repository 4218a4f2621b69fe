/*
 * One class stands for thirty small functions, each a shared constant told apart by its kind
 * number; invoke switches on that number. There are three sorts. Type tests report whether the
 * argument is an instance of some class. Parsers turn a string into an enum constant by comparing
 * it with each constant's value string, and return null when none matches. Printers return a
 * constant's value string, undoing the parser of the kind just before them. Each branch passes its
 * argument to Preconditions3.checkNotNullParameter before answering.
 */
package unnamed;

public final class PropertyConverter2 extends LambdaBase implements ValueMapper {
    /**
     * Kinds 0 and 1 run the same BaseValue test, and so does kind 5, isRawValue.
     */
    public static final PropertyConverter2 isBaseValue = new PropertyConverter2(1, 0);
    public static final PropertyConverter2 isBaseValueOther = new PropertyConverter2(1, 1);
    public static final PropertyConverter2 parseValueType = new PropertyConverter2(1, 2);
    public static final PropertyConverter2 valueTypeToString = new PropertyConverter2(1, 3);
    /**
     * Kind 4 tests for ColorValue.
     */
    public static final PropertyConverter2 isColorValue = new PropertyConverter2(1, 4);
    public static final PropertyConverter2 isRawValue = new PropertyConverter2(1, 5);
    public static final PropertyConverter2 parseFontWeight = new PropertyConverter2(1, 6);
    public static final PropertyConverter2 fontWeightToString = new PropertyConverter2(1, 7);
    public static final PropertyConverter2 parseAlignment = new PropertyConverter2(1, 8);
    public static final PropertyConverter2 alignmentToString = new PropertyConverter2(1, 9);
    public static final PropertyConverter2 parseOrientation = new PropertyConverter2(1, 10);
    public static final PropertyConverter2 orientationToString = new PropertyConverter2(1, 11);
    public static final PropertyConverter2 parsePagingMode = new PropertyConverter2(1, 12);
    public static final PropertyConverter2 pagingModeToString = new PropertyConverter2(1, 13);
    public static final PropertyConverter2 parseVisibility = new PropertyConverter2(1, 14);
    public static final PropertyConverter2 visibilityToString = new PropertyConverter2(1, 15);
    /**
     * Several kinds run the same test under different names: StringValue for 16, 23, 25 and 29,
     * and NumberValue for 17, 24 and 26.
     */
    public static final PropertyConverter2 isStringValue = new PropertyConverter2(1, 16);
    public static final PropertyConverter2 isNumberValue = new PropertyConverter2(1, 17);
    public static final PropertyConverter2 isAlignmentValue = new PropertyConverter2(1, 18);
    public static final PropertyConverter2 isOrientationValue = new PropertyConverter2(1, 19);
    public static final PropertyConverter2 isVisibilityValue = new PropertyConverter2(1, 20);
    public static final PropertyConverter2 isPagingValue = new PropertyConverter2(1, 21);
    /**
     * UrlValue is tested by both kind 22 and kind 28.
     */
    public static final PropertyConverter2 isUrlValue = new PropertyConverter2(1, 22);
    public static final PropertyConverter2 isStringValueB = new PropertyConverter2(1, 23);
    public static final PropertyConverter2 isNumberValueB = new PropertyConverter2(1, 24);
    public static final PropertyConverter2 isStringValueC = new PropertyConverter2(1, 25);
    public static final PropertyConverter2 isNumberValueC = new PropertyConverter2(1, 26);
    /**
     * Kind 27 tests whether the argument is a ScaleMode.
     */
    public static final PropertyConverter2 isArrayValue = new PropertyConverter2(1, 27);
    public static final PropertyConverter2 isUrlValueB = new PropertyConverter2(1, 28);
    public static final PropertyConverter2 isStringValueD = new PropertyConverter2(1, 29);
    /**
     * Picks the branch in invoke; each constant above uses one value from 0 to 29. Any value past
     * 28 takes the default branch, which is a StringValue test.
     */
    public final int kind;

    public PropertyConverter2(int i, int i2) {
        // Every constant passes 1 to the base constructor, so only kind tells them apart.
        super(i);
        this.kind = i2;
    }

    @Override // unnamed.LambdaBase, unnamed.ValueMapper
    public final Object invoke(Object it) {
        // The parser and printer branches cast first, so a wrong argument type throws
        // ClassCastException. The type tests accept any object.
        switch (this.kind) {
            case 0:
                Preconditions3.checkNotNullParameter(it, "it");
                return Boolean.valueOf(it instanceof BaseValue);
            case 1:
                Preconditions3.checkNotNullParameter(it, "it");
                return Boolean.valueOf(it instanceof BaseValue);
            case 2:
                String value = (String) it;
                Preconditions3.checkNotNullParameter(value, "value");
                // JsonType.Converter is evaluated and discarded; the parse itself is done inline
                // below.
                JsonType.Converter.getClass();
                // The constants are tried in a fixed order, STRING through ARRAY, and the first
                // one whose value string matches exactly and case-sensitively is returned. An
                // unknown string gives null.
                JsonType jsonType = JsonType.STRING;
                if (!value.equals(jsonType.value)) {
                    jsonType = JsonType.INTEGER;
                    if (!value.equals(jsonType.value)) {
                        jsonType = JsonType.NUMBER;
                        if (!value.equals(jsonType.value)) {
                            jsonType = JsonType.BOOLEAN;
                            if (!value.equals(jsonType.value)) {
                                jsonType = JsonType.DATETIME;
                                if (!value.equals(jsonType.value)) {
                                    jsonType = JsonType.COLOR;
                                    if (!value.equals(jsonType.value)) {
                                        jsonType = JsonType.URL;
                                        if (!value.equals(jsonType.value)) {
                                            jsonType = JsonType.DICT;
                                            if (!value.equals(jsonType.value)) {
                                                jsonType = JsonType.ARRAY;
                                                if (!value.equals(jsonType.value)) {
                                                    return null;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only on a match, with jsonType holding the matching constant.
                return jsonType;
            case 3:
                JsonType value2 = (JsonType) it;
                Preconditions3.checkNotNullParameter(value2, "value");
                JsonType.Converter.getClass();
                // This is the inverse of kind 2: a constant prints as its value string, which kind
                // 2 maps back to the same constant.
                return value2.value;
            case 4:
                Preconditions3.checkNotNullParameter(it, "it");
                return Boolean.valueOf(it instanceof ColorValue);
            case 5:
                Preconditions3.checkNotNullParameter(it, "it");
                return Boolean.valueOf(it instanceof BaseValue);
            case 6:
                String value3 = (String) it;
                Preconditions3.checkNotNullParameter(value3, "value");
                FontWeight.Converter.getClass();
                // Same pattern over four weights, tried in the order LIGHT, MEDIUM, REGULAR, BOLD;
                // anything else gives null.
                FontWeight fontWeight = FontWeight.LIGHT;
                if (!value3.equals(fontWeight.value)) {
                    fontWeight = FontWeight.MEDIUM;
                    if (!value3.equals(fontWeight.value)) {
                        fontWeight = FontWeight.REGULAR;
                        if (!value3.equals(fontWeight.value)) {
                            fontWeight = FontWeight.BOLD;
                            if (!value3.equals(fontWeight.value)) {
                                return null;
                            }
                        }
                    }
                }
                return fontWeight;
            case 7:
                FontWeight value4 = (FontWeight) it;
                Preconditions3.checkNotNullParameter(value4, "value");
                FontWeight.Converter.getClass();
                // Inverse of kind 6.
                return value4.value;
            case 8:
                String value5 = (String) it;
                Preconditions3.checkNotNullParameter(value5, "value");
                Alignment.Converter.getClass();
                // Three alignments are tried in the order START, CENTER, END.
                Alignment alignment = Alignment.START;
                if (!value5.equals(alignment.value)) {
                    alignment = Alignment.CENTER;
                    if (!value5.equals(alignment.value)) {
                        alignment = Alignment.END;
                        if (!value5.equals(alignment.value)) {
                            return null;
                        }
                    }
                }
                return alignment;
            case 9:
                Alignment value6 = (Alignment) it;
                Preconditions3.checkNotNullParameter(value6, "value");
                Alignment.Converter.getClass();
                // Inverse of kind 8.
                return value6.value;
            case 10:
                String value7 = (String) it;
                Preconditions3.checkNotNullParameter(value7, "value");
                Orientation.Converter.getClass();
                // Only the two orientations match; any other string gives null.
                Orientation orientation = Orientation.HORIZONTAL;
                if (!value7.equals(orientation.value)) {
                    orientation = Orientation.VERTICAL;
                    if (!value7.equals(orientation.value)) {
                        return null;
                    }
                }
                return orientation;
            case 11:
                Orientation value8 = (Orientation) it;
                Preconditions3.checkNotNullParameter(value8, "value");
                Orientation.Converter.getClass();
                // Inverse of kind 10.
                return value8.value;
            case 12:
                String value9 = (String) it;
                Preconditions3.checkNotNullParameter(value9, "value");
                PagingMode.Converter.getClass();
                // PAGING is tried before DEFAULT.
                PagingMode pagingMode = PagingMode.PAGING;
                if (!value9.equals(pagingMode.value)) {
                    pagingMode = PagingMode.DEFAULT;
                    if (!value9.equals(pagingMode.value)) {
                        return null;
                    }
                }
                return pagingMode;
            case 13:
                PagingMode value10 = (PagingMode) it;
                Preconditions3.checkNotNullParameter(value10, "value");
                PagingMode.Converter.getClass();
                // Inverse of kind 12.
                return value10.value;
            case 14:
                String value11 = (String) it;
                Preconditions3.checkNotNullParameter(value11, "value");
                Visibility2.Converter.getClass();
                // NONE is tried before AUTO.
                Visibility2 visibility2 = Visibility2.NONE;
                if (!value11.equals(visibility2.value)) {
                    visibility2 = Visibility2.AUTO;
                    if (!value11.equals(visibility2.value)) {
                        return null;
                    }
                }
                return visibility2;
            case 15:
                Visibility2 value12 = (Visibility2) it;
                Preconditions3.checkNotNullParameter(value12, "value");
                Visibility2.Converter.getClass();
                // Inverse of kind 14.
                return value12.value;
            case 16:
                Preconditions3.checkNotNullParameter(it, "it");
                return Boolean.valueOf(it instanceof StringValue);
            case 17:
                Preconditions3.checkNotNullParameter(it, "it");
                return Boolean.valueOf(it instanceof NumberValue);
            case 18:
                Preconditions3.checkNotNullParameter(it, "it");
                // Kinds 18 to 21 test against the enums themselves, answering whether the argument
                // is already a parsed Alignment, Orientation, Visibility2 or PagingMode constant.
                return Boolean.valueOf(it instanceof Alignment);
            case 19:
                Preconditions3.checkNotNullParameter(it, "it");
                return Boolean.valueOf(it instanceof Orientation);
            case 20:
                Preconditions3.checkNotNullParameter(it, "it");
                return Boolean.valueOf(it instanceof Visibility2);
            case 21:
                Preconditions3.checkNotNullParameter(it, "it");
                return Boolean.valueOf(it instanceof PagingMode);
            case 22:
                Preconditions3.checkNotNullParameter(it, "it");
                return Boolean.valueOf(it instanceof UrlValue);
            case 23:
                Preconditions3.checkNotNullParameter(it, "it");
                return Boolean.valueOf(it instanceof StringValue);
            case 24:
                Preconditions3.checkNotNullParameter(it, "it");
                return Boolean.valueOf(it instanceof NumberValue);
            case 25:
                Preconditions3.checkNotNullParameter(it, "it");
                return Boolean.valueOf(it instanceof StringValue);
            case 26:
                Preconditions3.checkNotNullParameter(it, "it");
                return Boolean.valueOf(it instanceof NumberValue);
            case 27:
                Preconditions3.checkNotNullParameter(it, "it");
                return Boolean.valueOf(it instanceof ScaleMode);
            case 28:
                Preconditions3.checkNotNullParameter(it, "it");
                return Boolean.valueOf(it instanceof UrlValue);
            default:
                Preconditions3.checkNotNullParameter(it, "it");
                // Handles kind 29 and any kind outside 0 to 28.
                return Boolean.valueOf(it instanceof StringValue);
        }
    }
}
