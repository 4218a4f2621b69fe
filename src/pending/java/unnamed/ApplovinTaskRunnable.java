/*
 * Runnable that hands its stored target to one of two static methods of the target's class, chosen
 * by mode.
 */
package unnamed;

public final class ApplovinTaskRunnable implements Runnable {
    public final int mode;
    public final com.applovin.impl.z3 target;

    public ApplovinTaskRunnable(com.applovin.impl.z3 task, int i) {
        this.mode = i;
        this.target = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 calls b; every other value calls a.
        switch (this.mode) {
            case 0:
                com.applovin.impl.z3.b(this.target);
                return;
            default:
                com.applovin.impl.z3.a(this.target);
                return;
        }
    }
}
