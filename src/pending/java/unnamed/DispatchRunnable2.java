/*
 * Runnable that passes the stored target to a static method of com.applovin.impl.e0: i when action
 * is 0, and j for any other value.
 */
package unnamed;

public final class DispatchRunnable2 implements Runnable {
    public final com.applovin.impl.e0 target;
    public final int action;

    public DispatchRunnable2(com.applovin.impl.e0 target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                com.applovin.impl.e0.i(this.target);
                break;
            default:
                com.applovin.impl.e0.j(this.target);
                break;
        }
    }
}
