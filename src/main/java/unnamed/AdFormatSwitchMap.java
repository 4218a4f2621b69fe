/*
 * Maps each AdFormat ordinal to a switch case number: BANNER 1, INTERSTITIAL 2, REWARDED 3; each
 * write is guarded, so a missing constant leaves its slot at 0.
 */
package unnamed;

public abstract class AdFormatSwitchMap {
    public static final int[] $SwitchMap$unnamed$AdFormat = new int[AdFormat.values().length];

    static {
        try {
            $SwitchMap$unnamed$AdFormat[AdFormat.BANNER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$AdFormat[AdFormat.INTERSTITIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$AdFormat[AdFormat.REWARDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
