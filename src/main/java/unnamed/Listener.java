/*
 * Callback interface with one no-argument onComplete method and no result.
 */
package unnamed;

public interface Listener {
    void onComplete();
}
