/*
 * Two tile modes, each carrying its string form, plus a converter and string-mapping functions
 * kept as enum-level constants.
 */
package unnamed;

public enum TileMode {
    CLAMP("clamp"),
    RING("ring");

    public static final TileModeConverter Converter = new TileModeConverter();
    public static final ValueMapper TO_STRING = ConverterFunction.TILE_MODE_TO_STRING;
    public static final ValueMapper FROM_STRING = ConverterFunction.TILE_MODE_FROM_STRING;
    public final String value;

    TileMode(String str) {
        this.value = str;
    }
}
