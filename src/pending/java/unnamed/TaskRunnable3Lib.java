/*
 * Stores a kind code with a target and a payload. run() acts only on kind 2, where it writes the
 * payload into the target's currentlyRecreatingToken field, and does nothing for any other kind.
 */
package unnamed;

// Holds the TaskRunnable3 kind that only bundled library code (androidx activity recreation) starts; stays out of the build.
public final class TaskRunnable3Lib implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaskRunnable3Lib(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                ((RecreateLifecycleCallbacks) this.target).currentlyRecreatingToken = this.payload;
                return;
            default:
                return;
        }
    }
}
