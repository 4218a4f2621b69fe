/*
 * Maps each ChangeType ordinal to a fixed case number: ADDING 1, REMOVING 2, NONE 3, and 0 for any
 * other constant.
 */
package unnamed;

public abstract class ChangeTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$ChangeType;

    static {
        int[] values = new int[ChangeType.values().length];
        // NoSuchFieldError is caught so that a ChangeType missing one of these constants leaves
        // its slot at 0 instead of failing class initialization.
        try {
            values[ChangeType.ADDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            values[ChangeType.REMOVING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            values[ChangeType.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$ChangeType = values;
    }
}
