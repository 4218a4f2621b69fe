/*
 * Defers one of two static um calls until run. Action 0 passes the owner and argument to um.d, and
 * any other action passes them to um.e.
 */
package unnamed;

import com.yandex.mobile.ads.impl.f7;
import com.yandex.mobile.ads.impl.um;

public final class DispatchRunnable4 implements Runnable {
    public final int action;
    public final um owner;
    public final f7 argument;

    public DispatchRunnable4(um owner, f7 argument, int action) {
        this.action = action;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Only 0 is special-cased: for example, action 1 or -5 both reach the default branch and
        // call um.e.
        switch (this.action) {
            case 0:
                um target = this.owner;
                um.d(target, this.argument);
                return;
            default:
                um otherTarget = this.owner;
                um.e(otherTarget, this.argument);
                return;
        }
    }
}
