/*
 * Connects a purchase callback to a screen: the work runs on that screen's UI thread.
 */
package unnamed;

import android.app.Activity;

/**
 * A completed Pro purchase seen from a screen (kind 7: the TV paywall dialog): onUnlocked runs on
 * the screen's UI thread, unless the screen is closing.
 */
public final class PurchaseListenerAdapter implements PurchaseSuccessListener {
    public final int kind;
    public final Activity activity;
    public final Runnable onUnlocked;

    public PurchaseListenerAdapter(int kind, Activity activity, Runnable onUnlocked) {
        this.kind = kind;
        this.activity = activity;
        this.onUnlocked = onUnlocked;
    }

    @Override
    public void onPurchaseSuccess() {
        // A null action or a null or closing screen makes the success a no-op, and kind is never
        // read.
        if (onUnlocked != null && activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(onUnlocked);
        }
    }
}
