/*
 * Sets Google Play as the default install store, held in one constant.
 */
package unnamed;

public abstract class StoreConfig {
    public static final InstallStore defaultStore = InstallStore.GOOGLE_PLAY;
}
