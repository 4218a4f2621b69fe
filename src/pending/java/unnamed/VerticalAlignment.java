/*
 * Four vertical alignments, each carrying its lowercase text form, with shared mappers and a
 * converter for turning them to and from strings.
 */
package unnamed;

public enum VerticalAlignment {
    TOP("top"),
    CENTER("center"),
    BOTTOM("bottom"),
    BASELINE("baseline");
    
    public static final AlignmentConverter Converter = new AlignmentConverter();
    public static final ValueMapper TO_STRING = AlignmentMappers.toStringMapper;
    public static final ValueMapper FROM_STRING = AlignmentMappers.fromStringMapper;
    final String value;

    private VerticalAlignment(String str) {
        this.value = str;
    }
}
