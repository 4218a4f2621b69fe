/*
 * Callback interface with one method and no arguments; the purchase itself is not passed along.
 */
package unnamed;

/**
 * Told when a Pro purchase has completed (BillingHelper.setPurchaseSuccessListener).
 */
public interface PurchaseSuccessListener {
    void onPurchaseSuccess();
}
