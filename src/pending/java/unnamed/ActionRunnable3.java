/*
 * Runnable that passes a fixed pair of ironsource objects to one of three static handlers, chosen
 * by a kind code. Kinds 0 and 1 each have their own handler; kind 2 or any other value uses the
 * third.
 */
package unnamed;

import com.ironsource.zr$a;

public final class ActionRunnable3 implements Runnable {
    public final int kind;
    public final com.ironsource.lr target;
    public final com.ironsource.rr data;

    public ActionRunnable3(com.ironsource.rr rrVar, com.ironsource.lr lrVar, int i) {
        this.kind = i;
        this.data = rrVar;
        this.target = lrVar;
    }

    @Override
    public final void run() {
        int i = this.kind;
        com.ironsource.lr lrVar = this.target;
        com.ironsource.rr rrVar = this.data;
        switch (i) {
            case 0:
                com.ironsource.yr.a(lrVar, rrVar);
                return;
            case 1:
                com.ironsource.zr.h(lrVar, rrVar);
                return;
            default:
                zr$a.c(lrVar, rrVar);
                return;
        }
    }

    /**
     * This constructor always sets kind 2, which is the default branch of run().
     */
    public ActionRunnable3(com.ironsource.lr lrVar, com.ironsource.rr rrVar) {
        this.kind = 2;
        this.target = lrVar;
        this.data = rrVar;
    }
}
