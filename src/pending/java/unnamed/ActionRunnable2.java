/*
 * Defers one of two static actions on a com.ironsource.pl target to whatever thread runs it: mode
 * 0 calls pl.g, and any other mode calls pl.k, always with the stored target.
 */
package unnamed;

public final class ActionRunnable2 implements Runnable {
    public final int mode;
    public final com.ironsource.pl target$sdk;

    public ActionRunnable2(com.ironsource.pl target, int i) {
        this.mode = i;
        this.target$sdk = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                com.ironsource.pl.g(this.target$sdk);
                return;
            default:
                com.ironsource.pl.k(this.target$sdk);
                return;
        }
    }
}
