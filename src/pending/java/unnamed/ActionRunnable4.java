/*
 * Runs one of three static operations on the same target, picked by the mode given at
 * construction: 0, 1, or any other value. This lets one Runnable class be posted for three
 * different deferred calls.
 */
package unnamed;

public final class ActionRunnable4 implements Runnable {
    public final int mode;
    public final com.yandex.mobile.ads.impl.g51 target;

    public ActionRunnable4(com.yandex.mobile.ads.impl.g51 target, int i) {
        this.mode = i;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                com.yandex.mobile.ads.impl.g51.d(target);
                return;
            case 1:
                com.yandex.mobile.ads.impl.g51.e(target);
                return;
            default:
                com.yandex.mobile.ads.impl.g51.f(target);
                return;
        }
    }
}
