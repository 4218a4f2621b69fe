/*
 * Lets one Runnable class stand for two deferred calls on the same target: kind 0 runs c2.c, any
 * other kind runs c2.b, each passed the stored target.
 */
package unnamed;

public final class DelegatingRunnable2 implements Runnable {
    public final int kind;
    public final com.applovin.impl.c2 target;

    public DelegatingRunnable2(com.applovin.impl.c2 target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                com.applovin.impl.c2.c(this.target);
                return;
            default:
                com.applovin.impl.c2.b(this.target);
                return;
        }
    }
}
