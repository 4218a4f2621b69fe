/*
 * Maps each WorkerState ordinal to a fixed case number from 1 to 5 for switch statements. A
 * missing constant is skipped by its NoSuchFieldError catch and leaves its slot at 0, like any
 * state not listed.
 */
package unnamed;

public abstract class WorkerStateOrdinals {
    public static final int[] $SwitchMap$unnamed$WorkerState;

    static {
        int[] ordinals = new int[WorkerState.values().length];
        try {
            ordinals[WorkerState.PARKING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WorkerState.BLOCKING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WorkerState.CPU_ACQUIRED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WorkerState.DORMANT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WorkerState.TERMINATED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$WorkerState = ordinals;
    }
}
