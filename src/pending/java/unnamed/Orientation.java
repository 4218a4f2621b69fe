/*
 * Two content orientations, each carrying its lowercase string form, with a shared converter and
 * mappers to and from that form.
 */
package unnamed;

/**
 * Orientation of the content
 */
public enum Orientation {
    VERTICAL("vertical"),
    HORIZONTAL("horizontal");

    public static final OrientationConverter Converter = new OrientationConverter();
    public static final ValueMapper TO_STRING = OrientationMappers.toStringMapper;
    public static final ValueMapper FROM_STRING = OrientationMappers.fromStringMapper;

    final String value;

    Orientation(String value) {
        this.value = value;
    }
}
