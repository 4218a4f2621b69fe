/*
 * Static callback stubs: one ignores the ad event, the other only rejects a null adUnitCallback.
 */
package unnamed;

public abstract class AdUnitCallbacks {
    public static void ignoreAdEvent(com.ironsource.m2 adEvent) {
        // Intentionally does nothing
    }

    public static void checkAdUnitCallback(com.ironsource.m2 adEvent, com.ironsource.t1 adUnitCallback) {
        Preconditions3.checkNotNullParameter(adUnitCallback, "adUnitCallback");
    }
}
