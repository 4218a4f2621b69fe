/*
 * Two orientation constants, each carrying its serialized string, plus shared mappers between the
 * constants and strings.
 */
package unnamed;

public enum Orientation2 {
    NORMAL("normal"),
    REVERSED("reversed");
    
    public static final OrientationConverter Converter = new OrientationConverter();
    public static final ValueMapper TO_STRING = AlignmentMappers.orientationToString;
    public static final ValueMapper FROM_STRING = AlignmentMappers.orientationFromString;
    final String value;

    Orientation2(String value) {
        this.value = value;
    }
}
