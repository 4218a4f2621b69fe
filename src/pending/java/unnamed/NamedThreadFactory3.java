/*
 * Thread factory whose kind picks the thread. Kind 0 gives glide-active-resources running the task
 * through PriorityRunnable(0), kind 1 gives a ReusableThread, and any other value gives
 * SplitCompatBackgroundThread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory3 implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory3(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (kind) {
            case 0: return new Thread(new PriorityRunnable(0, runnable), "glide-active-resources");
            case 1: return new ReusableThread(runnable);
            default: return new Thread(runnable, "SplitCompatBackgroundThread");
        }
    }
}
