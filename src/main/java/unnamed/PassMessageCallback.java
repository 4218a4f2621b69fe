/*
 * Callback contract: onAction receives the card holder whose action fired.
 */
package unnamed;

/** An action of an info card on the passes list. */
public interface PassMessageCallback {
    void onAction(CardViewHolder holder);
}
