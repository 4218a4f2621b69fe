/*
 * Lookup from StackOrder ordinal to switch case number, 1 for TOP_DOWN and 2 for BOTTOM_UP;
 * constants absent at runtime are skipped and their slots stay 0.
 */
package unnamed;

public abstract class OrientationSwitchMap {
    public static final int[] $SwitchMap$unnamed$StackOrder;

    static {
        int[] ordinals = new int[StackOrder.values().length];
        try {
            ordinals[StackOrder.TOP_DOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StackOrder.BOTTOM_UP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$StackOrder = ordinals;
    }
}
