/*
 * Gives each Anchor constant's ordinal a fixed number: START 1, END 2, CENTER 3. A constant
 * missing at run time raises NoSuchFieldError, which is caught, so its slot stays 0.
 */
package unnamed;

public abstract class AnchorSwitchMap {
    public static final int[] $SwitchMap$unnamed$Anchor = new int[Anchor.values().length];

    static {
        try {
            $SwitchMap$unnamed$Anchor[Anchor.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Anchor[Anchor.END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Anchor[Anchor.CENTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
