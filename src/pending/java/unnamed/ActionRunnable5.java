/*
 * Runnable that calls one of two static methods on its target, chosen by kind: 0 picks one, and
 * every other value picks the other.
 */
package unnamed;

public final class ActionRunnable5 implements Runnable {
    public final int kind;
    public final com.applovin.impl.b8 target;

    public ActionRunnable5(com.applovin.impl.b8 impl, int kind) {
        this.kind = kind;
        this.target = impl;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                com.applovin.impl.b8.b(this.target);
                return;
            default:
                com.applovin.impl.b8.d(this.target);
                return;
        }
    }
}
