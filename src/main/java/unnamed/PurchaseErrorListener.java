/*
 * A failure callback that carries no details, only that the purchase did not go through.
 */
package unnamed;

/** Told by BillingHelper when a purchase fails. */
public interface PurchaseErrorListener {
    void onPurchaseError();
}
