/*
 * Performs one onboarding action for a WelcomeActivity, picked by the step number given at
 * construction. Steps 0 and 2 either request a runtime permission or, when it is already granted
 * or not needed, increment the activity's step counter and call showNextStep. Step 1 only calls
 * updateHeroPivot. Every other value starts the consent form flow through ConsentUtil.
 */
package unnamed;

import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.ump.UserMessagingPlatform;
import com.talnotor.iss_free.activies.WelcomeActivity;

public final class WelcomeStepRunnable
        implements
        Runnable
{
    public final int step;
    public final WelcomeActivity activity;

    public WelcomeStepRunnable(WelcomeActivity welcomeActivity, int n) {
        this.step = n;
        this.activity = welcomeActivity;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0: {
                final WelcomeActivity activity = this.activity;
                int n = ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION");
                // A nonzero result from checkSelfPermission means the permission is not granted,
                // so it is requested with code 1002 and the step does not advance here.
                if (n != 0) {
                    ActivityCompat.requestPermissions(activity, new String[] { "android.permission.ACCESS_FINE_LOCATION" }, 1002);
                } else {
                    ++activity.step;
                    activity.showNextStep();
                }
                return;
            }
            case 2: {
                // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions
                // skip straight to the next step.
                if (Build.VERSION.SDK_INT >= 33) {
                    final WelcomeActivity activity2 = this.activity;
                    final NotificationPermissionChecker notificationPermissionChecker = new NotificationPermissionChecker(activity2);
                    if (!notificationPermissionChecker.areNotificationsEnabled()) {
                        ActivityCompat.requestPermissions(activity2, new String[] { "android.permission.POST_NOTIFICATIONS" }, 1001);
                    } else {
                        ++activity2.step;
                        activity2.showNextStep();
                    }
                } else {
                    final WelcomeActivity activity2 = this.activity;
                    ++activity2.step;
                    activity2.showNextStep();
                }
                return;
            }
            default: {
                final WelcomeActivity activity3 = this.activity;
                // Shows the progress bar (0 is View.VISIBLE), stores a fresh WelcomeHolder on
                // ConsentUtil, then loads the consent form for ConsentUtil's activity with a
                // dismiss listener built with 1.
                activity3.progressBar.setVisibility(0);
                final ConsentUtil consentInfo = activity3.consentInfo;
                consentInfo.welcomeHolder = new WelcomeHolder(activity3);
                final ConsentFormDismissListener dismissedHandler = new ConsentFormDismissListener(consentInfo, 1);
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(consentInfo.activity, dismissedHandler);
                return;
            }
            case 1: {
                final WelcomeActivity activity4 = this.activity;
                activity4.updateHeroPivot();
                return;
            }
        }
    }
}
