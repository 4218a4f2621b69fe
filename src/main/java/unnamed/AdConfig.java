/*
 * A mutable holder whose single public field is set after construction.
 */
package unnamed;

/**
 * The configuration of an ad placement: the ad unit id a banner loads. The shared media loader
 * (AdLoader2) is built with one.
 */
public final class AdConfig {
    public String adUnitId;
}
