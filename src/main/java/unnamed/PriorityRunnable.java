/*
 * Runs a wrapped Runnable in a way chosen by mode at construction: mode 0 first sets the thread
 * priority to 10, mode 1 catches any Exception and logs it under the tag Executor, mode 2 runs it
 * unchanged, and any other value first sets priority 0.
 */
package unnamed;

public final class PriorityRunnable implements Runnable {
    public final int mode;
    public final Runnable delegate;

    public PriorityRunnable(int mode, Runnable runnable) {
        this.mode = mode;
        this.delegate = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                android.os.Process.setThreadPriority(10);
                this.delegate.run();
                return;
            case 1:
                try {
                    this.delegate.run();
                    return;
                } catch (Exception e) {
                    android.util.Log.e("Executor", "Background execution failure.", e);
                    return;
                }
            case 2:
                this.delegate.run();
                return;
            default:
                android.os.Process.setThreadPriority(0);
                this.delegate.run();
                return;
        }
    }

    @Override // java.lang.Object
    public String toString() {
        // Only mode 2 reports the delegate's text; other modes keep Object's default.
        switch (this.mode) {
            case 2:
                return this.delegate.toString();
            default:
                return super.toString();
        }
    }
}
