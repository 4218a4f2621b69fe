/*
 * Both constructors fill the same fields. The listener form leaves text null and serves the
 * paywall kinds; the three-argument form carries toast text. Kind 5 is handled first because its
 * target is a CallbackAdapter4, while every other kind reads the PaywallActivity from a
 * MultiRoleListener's payload.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.talnotor.iss_free.activies.PaywallActivity;

/**
 * UI-thread step. For a paywall listener: 2 the rewarded ad is on screen, 3 it failed to show,
 * 4 it was dismissed, 6 no ad is available. Kind 5 shows the text as a toast on the holder's
 * activity.
 */
public final class UiRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final String text;

    public UiRunnable(MultiRoleListener listener, int kind) {
        this.kind = kind;
        this.target = listener;
        this.text = null;
    }

    public UiRunnable(int kind, Object target, String text) {
        this.kind = kind;
        this.target = target;
        this.text = text;
    }

    @Override
    public void run() {
        if (kind == 5) {
            Toast.makeText((Activity) ((CallbackAdapter4) target).target, text, Toast.LENGTH_SHORT).show();
            return;
        }
        PaywallActivity activity = (PaywallActivity) ((MultiRoleListener) target).payload;
        switch (kind) {
            case 2:
                // Once the ad is on screen, the pending timeout is removed and its reference
                // cleared, so it cannot fire after the ad has appeared.
                if (activity.adTimeoutRunnable != null) {
                    activity.handler.removeCallbacks(activity.adTimeoutRunnable);
                    activity.adTimeoutRunnable = null;
                }
                // Each action button is null-checked on its own, then disabled and dimmed to half
                // opacity; kind 2 never enables them again.
                if (activity.primaryActionView != null) {
                    activity.primaryActionView.setEnabled(false);
                    activity.primaryActionView.setAlpha(0.5f);
                }
                if (activity.secondaryActionView != null) {
                    activity.secondaryActionView.setEnabled(false);
                    activity.secondaryActionView.setAlpha(0.5f);
                }
                return;
            case 4:
                activity.updatePurchaseState();
                return;
            // Kinds 3 and 6, and any other value, go to handleFailure.
            default:
                PaywallActivity.handleFailure(activity);
        }
    }
}
