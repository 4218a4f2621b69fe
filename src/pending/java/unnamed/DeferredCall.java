/*
 * Runnable deferring a static call with the target and a long: kind 0 casts target to
 * com.ironsource.hl and calls n, any other kind casts to com.yandex.mobile.ads.impl.ih.a and calls
 * e.
 */
package unnamed;

public final class DeferredCall implements Runnable {
    public final int kind;
    public final Object target;
    public final long value;

    public DeferredCall(Object target, long value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                com.ironsource.hl.n((com.ironsource.hl) this.target, this.value);
                return;
            default:
                com.yandex.mobile.ads.impl.ih.a.e((com.yandex.mobile.ads.impl.ih.a) this.target, this.value);
                return;
        }
    }
}
