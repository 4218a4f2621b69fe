package unnamed;

import android.content.Context;

/**
 * Runnable that defers one call taking a context, a request and a listener to one of two static
 * entry points, chosen by taskType. The call happens when run is invoked, on whatever thread runs
 * it.
 */
public final class ContextTask implements Runnable {
    public final int taskType;
    public final Context context;
    public final com.ironsource.sr request;
    public final com.ironsource.rr listener;

    public ContextTask(Context context, com.ironsource.sr request, com.ironsource.rr listener, int taskType) {
        this.taskType = taskType;
        this.context = context;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // taskType 0 selects e. Every other value, negatives included, selects f.
        switch (taskType) {
            case 0:
                com.ironsource.zr.e(this.context, this.request, this.listener);
                break;
            default:
                com.ironsource.zr.f(this.context, this.request, this.listener);
                break;
        }
    }
}
