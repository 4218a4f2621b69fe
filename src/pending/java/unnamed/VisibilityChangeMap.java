/*
 * Maps each VisibilityState ordinal to a case number from 1 to 4 for switch statements; unlisted
 * states keep 0.
 */
package unnamed;

public abstract class VisibilityChangeMap {
    public static final int[] $SwitchMap$unnamed$km5;

    static {
        int[] is = new int[VisibilityState.values().length];
        // Catching NoSuchFieldError leaves a slot at 0 if that constant is absent at run time.
        try {
            is[VisibilityState.REMOVED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[VisibilityState.VISIBLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[VisibilityState.GONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[VisibilityState.INVISIBLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$km5 = is;
    }
}
