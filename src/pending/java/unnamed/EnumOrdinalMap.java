package unnamed;

public abstract class EnumOrdinalMap {

    // Switch map: ordinal of an UnboxedEnum value to its case index
    public static final int[] ordinalMap = new int[((int[]) UnboxedEnum.values.clone()).length];

    static {
        // A missing constant is ignored, so its entry keeps the default 0.
        try {
            ordinalMap[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[3] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
