/*
 * Builds a table indexed by OperationType ordinal that gives case numbers 1 to 4, with 0 for
 * unlisted constants.
 */
package unnamed;

/**
 * Maps {@link OperationType} ordinals to switch case indexes.
 */
public abstract class OperationTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$OperationType = new int[OperationType.values().length];

    static {
        // Each entry has its own try, so if one constant is missing, the other entries are still
        // filled in.
        try {
            $SwitchMap$unnamed$OperationType[OperationType.Overwrite.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$OperationType[OperationType.Merge.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$OperationType[OperationType.AckUserWrite.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$OperationType[OperationType.ListenComplete.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
