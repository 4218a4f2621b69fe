/*
 * Maps LogLevel ordinals to case numbers for switch statements: ERROR 1, WARN 2, INFO 3, DEBUG 4.
 * If a constant is missing at runtime, the NoSuchFieldError is caught and that slot stays 0.
 */
package unnamed;

public abstract class LogLevelSwitchMap {
    public static final int[] $SwitchMap$unnamed$LogLevel = new int[LogLevel.values().length];

    static {
        try {
            $SwitchMap$unnamed$LogLevel[LogLevel.ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LogLevel[LogLevel.WARN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LogLevel[LogLevel.INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LogLevel[LogLevel.DEBUG.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
