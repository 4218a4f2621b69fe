/*
 * Enumerates three ad kinds; ordinals follow declaration order: interstitial, rewarded, banner.
 */
package unnamed;

public enum AdFormat {
    INTERSTITIAL,
    REWARDED,
    BANNER
}
