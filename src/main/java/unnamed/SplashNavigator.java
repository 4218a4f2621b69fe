/*
 * A static guard around continueStartup that ignores a null activity or one already finishing, so
 * a late tap on a closing screen does nothing.
 */
package unnamed;

import com.talnotor.iss_free.activies.SplashActivity;

/** Moves the start on from the splash screen (its continue button). */
public final class SplashNavigator {
    private SplashNavigator() {
    }

    public static void continueFromSplash(SplashActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.continueStartup();
        }
    }
}
