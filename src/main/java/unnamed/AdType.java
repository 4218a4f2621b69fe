/*
 * Names the three ad formats; the order of the constants sets their ordinal values.
 */
package unnamed;

/**
 * Ad formats: banner, interstitial and rewarded.
 */
public enum AdType {
    BANNER,
    INTERSTITIAL,
    REWARDED
}
