/*
 * Runnable that, when run, calls one of six static methods on the ad view's class with the stored
 * view, picked by actionId.
 */
package unnamed;

public final class AdViewActionRunnable implements Runnable {
    public final int actionId;
    public final com.applovin.impl.adview.a adView;

    public AdViewActionRunnable(com.applovin.impl.adview.a adView, int i) {
        this.actionId = i;
        this.adView = adView;
    }

    @Override
    public final void run() {
        switch (this.actionId) {
            case 0:
                com.applovin.impl.adview.a.u(this.adView);
                return;
            case 1:
                com.applovin.impl.adview.a.s(this.adView);
                return;
            case 2:
                com.applovin.impl.adview.a.p(this.adView);
                return;
            case 3:
                com.applovin.impl.adview.a.k(this.adView);
                return;
            case 4:
                com.applovin.impl.adview.a.l(this.adView);
                return;
            // Any actionId other than 0 to 4 lands here, including negative values.
            default:
                com.applovin.impl.adview.a.o(this.adView);
                return;
        }
    }
}
