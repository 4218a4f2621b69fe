package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Argument and state checks, and the billing start of the TV screens.
 */
public final class Assertions2 {
    private Assertions2() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    /**
     * Starts billing for a TV screen: the listener (may be null) hears of a completed purchase, and
     * the owned purchases are checked so a purchase made elsewhere turns Pro on.
     */
    public static void initBilling(AppCompatActivity activity, BillingHelper helper, PurchaseSuccessListener listener) {
        if (helper == null) {
            return;
        }
        if (listener != null) {
            helper.setPurchaseSuccessListener(listener);
        }
        helper.check();
    }

    public static void attachBilling(AppCompatActivity activity, BillingHelper helper, PurchaseSuccessListener listener) {
        initBilling(activity, helper, listener);
    }
}
