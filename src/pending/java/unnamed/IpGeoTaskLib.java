/*
 * Runnable that, in every mode, gets or creates the process-wide SplitInstallReceiverManager and
 * then turns on its forced receiver registration. A SecurityException from either step is logged
 * under the SplitCompat tag and not rethrown, so run returns normally.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

// Holds the IpGeoTask mode that only bundled library code (Play Core split-install) starts; stays out of the build.
public final class IpGeoTaskLib implements Runnable {
    public final int mode;
    public final Context context;

    public IpGeoTaskLib(Context ctx, int m) {
        this.mode = m;
        this.context = ctx;
    }

    @Override
    public final void run() {
        // Every mode value lands in the default branch, so mode does not change what run does.
        switch (this.mode) {
            default:
                Context appCtx = this.context;
                AtomicReference ref = RefHolder.sharedRef;
                try {
                    SplitInstallReceiverManager manager;
                    // The class lock makes sure only one manager is ever built. The context of
                    // whichever task gets here first is the one it keeps.
                    synchronized (SplitInstallReceiverManager.class) {
                        if (SplitInstallReceiverManager.instance == null) {
                            SplitInstallReceiverManager.instance =
                                    new SplitInstallReceiverManager(appCtx, InstallListener.INSTANCE);
                        }
                        manager = SplitInstallReceiverManager.instance;
                    }
                    // This call runs after the lock is released, on whichever instance the block
                    // returned.
                    manager.enableForceRegister();
                } catch (SecurityException e) {
                    Log.e("SplitCompat", "Failed to set broadcast receiver to always on.");
                }
        }
    }
}
