/*
 * Finishable that, on finish, removes its runnable from the host's callbackHost so that it does
 * not run if it is still pending.
 */
package unnamed;

public final class ViewRunnableDisposable implements Finishable {
    public final ViewContainer host;
    public final Runnable action;

    public ViewRunnableDisposable(ViewContainer host, Runnable runnable) {
        this.host = host;
        this.action = runnable;
    }

    @Override
    public final void finish() {
        host.callbackHost.removeCallbacks(action);
    }
}
