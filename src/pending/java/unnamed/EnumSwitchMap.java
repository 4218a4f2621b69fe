package unnamed;

/**
 * Maps enum ordinals to case numbers from 1; constants left out stay 0 and reach the default
 * branch.
 */
public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$unnamed$AuthResponseCode = new int[AuthResponseCode.values().length];
    public static final int[] $SwitchMap$unnamed$ConfigResponseCode;

    static {
        try {
            // A constant missing at run time raises NoSuchFieldError; catching it leaves that slot
            // 0 instead of failing class load.
            $SwitchMap$unnamed$AuthResponseCode[AuthResponseCode.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$AuthResponseCode[AuthResponseCode.BAD_CONFIG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$AuthResponseCode[AuthResponseCode.AUTH_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$ConfigResponseCode = new int[ConfigResponseCode.values().length];
        try {
            $SwitchMap$unnamed$ConfigResponseCode[ConfigResponseCode.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ConfigResponseCode[ConfigResponseCode.BAD_CONFIG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
