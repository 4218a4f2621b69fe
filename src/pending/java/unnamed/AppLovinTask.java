/*
 * A Runnable that calls one of eleven static routines on the stored sdk object, chosen by the
 * action code given at construction.
 */
package unnamed;

public final class AppLovinTask implements Runnable {
    public final int action;
    public final com.applovin.impl.sdk.j sdk;

    public AppLovinTask(int i, com.applovin.impl.sdk.j sdk) {
        this.action = i;
        this.sdk = sdk;
    }

    @Override
    public final void run() {
        // Codes 0 and 1 go to d8, and code 2 goes to e2. Codes 3 to 9, and any other value through
        // the default branch, go to methods of j. Each run calls exactly one routine.
        switch (this.action) {
            case 0:
                com.applovin.impl.d8.h(this.sdk);
                return;
            case 1:
                com.applovin.impl.d8.g(this.sdk);
                return;
            case 2:
                com.applovin.impl.e2.c(this.sdk);
                return;
            case 3:
                com.applovin.impl.sdk.j.i(this.sdk);
                return;
            case 4:
                com.applovin.impl.sdk.j.r(this.sdk);
                return;
            case 5:
                com.applovin.impl.sdk.j.l(this.sdk);
                return;
            case 6:
                com.applovin.impl.sdk.j.g(this.sdk);
                return;
            case 7:
                com.applovin.impl.sdk.j.p(this.sdk);
                return;
            case 8:
                com.applovin.impl.sdk.j.q(this.sdk);
                return;
            case 9:
                com.applovin.impl.sdk.j.o(this.sdk);
                return;
            default:
                com.applovin.impl.sdk.j.s(this.sdk);
                return;
        }
    }
}
