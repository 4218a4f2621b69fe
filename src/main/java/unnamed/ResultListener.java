/*
 * Callback that receives a single BadgeType result through onResult.
 */
package unnamed;

public interface ResultListener {
    void onResult(BadgeType badgeType);
}
