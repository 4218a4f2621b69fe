/*
 * Maps each AdType constant's ordinal to a fixed case number (BANNER 1, INTERSTITIAL 2, REWARDED
 * 3) so a switch can branch on stable numbers, while any unlisted ordinal stays 0.
 */
package unnamed;

public abstract class AdTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$AdType = new int[AdType.values().length];

    static {
        try {
            $SwitchMap$unnamed$AdType[AdType.BANNER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$AdType[AdType.INTERSTITIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$AdType[AdType.REWARDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
