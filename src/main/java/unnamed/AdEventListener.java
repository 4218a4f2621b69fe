/*
 * Declares four no-argument callbacks an ad event listener must implement.
 */
package unnamed;

public interface AdEventListener {
    void onAdFailed();
    void onAdLoaded2();
    void onAdOpened();
    void onAdClosed2();
}
