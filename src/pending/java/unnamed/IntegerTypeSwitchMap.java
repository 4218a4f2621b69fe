package unnamed;

public abstract class IntegerTypeSwitchMap {
    /**
     * Indexed by enum ordinal. A constant missing at run time is skipped via NoSuchFieldError,
     * leaving its slot 0.
     */
    public static final int[] $SwitchMap$unnamed$IntegerType = new int[IntegerType.values().length];

    static {
        try {
            $SwitchMap$unnamed$IntegerType[IntegerType.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$IntegerType[IntegerType.SIGNED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$IntegerType[IntegerType.FIXED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
