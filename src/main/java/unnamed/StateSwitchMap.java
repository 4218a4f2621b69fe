/*
 * Builds a table once, at class load, indexed by each InitializationStage ordinal and giving that
 * stage's case number from 1 to 6, so a switch can branch on the table values. Each entry is set
 * in its own try, so a constant missing at run time leaves only its own slot at 0, the value every
 * unset slot keeps.
 */
package unnamed;

/** Maps initialization stage ordinals to switch case indices. */
public abstract class StateSwitchMap {
    public static final int[] $SwitchMap$unnamed$InitializationStage = new int[InitializationStage.values().length];

    static {
        try {
            $SwitchMap$unnamed$InitializationStage[InitializationStage.STARTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$InitializationStage[InitializationStage.COMPLETED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$InitializationStage[InitializationStage.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$InitializationStage[InitializationStage.SENSORS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$InitializationStage[InitializationStage.CELESTIAL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$InitializationStage[InitializationStage.ISS_TRACKING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
