/*
 * Delivers a stored exception to a callback on whichever thread runs this task, using one of two
 * static handlers: mode 0 picks the first and any other value the second. Callback and error are
 * fixed at construction.
 */
package unnamed;

public final class ExceptionTask implements Runnable {
    public final int mode;
    public final com.yandex.mobile.ads.impl.ih.a callback;
    public final Exception error;

    public ExceptionTask(com.yandex.mobile.ads.impl.ih.a callback, Exception exc, int i) {
        this.mode = i;
        this.callback = callback;
        this.error = exc;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                com.yandex.mobile.ads.impl.ih.a.f(callback, error);
                return;
            default:
                com.yandex.mobile.ads.impl.ih.a.h(callback, error);
                return;
        }
    }
}
