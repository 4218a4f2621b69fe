/*
 * Runnable that passes its target to one of two static routines on v3: kind 0 calls f, and any
 * other kind calls e.
 */
package unnamed;

public final class DelegatingRunnable implements Runnable {
    public final int kind;
    public final com.ironsource.ok target;

    public DelegatingRunnable(com.ironsource.ok target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                com.ironsource.v3.f(this.target);
                return;
            default:
                com.ironsource.v3.e(this.target);
                return;
        }
    }
}
