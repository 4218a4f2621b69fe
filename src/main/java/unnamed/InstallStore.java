/*
 * Enumerates three install stores; ordinals follow declaration order.
 */
package unnamed;

public enum InstallStore {
   GOOGLE_PLAY,
   AMAZON,
   SAMSUNG;
}
