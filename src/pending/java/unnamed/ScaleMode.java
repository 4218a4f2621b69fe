/*
 * Four scale modes, each holding a fixed lowercase string; string conversion goes through the
 * EnumStringMappers constants held here.
 */
package unnamed;

public enum ScaleMode {
    FILL("fill"),
    NO_SCALE("no_scale"),
    FIT("fit"),
    STRETCH("stretch");

    public static final ScaleModeConverter Converter = new ScaleModeConverter();
    public static final ValueMapper TO_STRING = EnumStringMappers.scaleModeToString;
    public static final ValueMapper FROM_STRING = EnumStringMappers.scaleModeFromString;
    final String value;

    ScaleMode(String str) {
        this.value = str;
    }
}
