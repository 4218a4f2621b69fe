/*
 * Process-wide registry that maps a task's key string to a weak reference to the task, guarded by
 * one lock. register overwrites any entry with the same key. unregister removes an entry only when
 * it still points at the given task or when its task has been garbage collected.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class WeakEntityRegistry {
    /**
     * Weak values let registered tasks be garbage collected, but a cleared entry stays in the map
     * until unregister removes it.
     */
    public final HashMap entries = new HashMap<>();

    public static final WeakEntityRegistry INSTANCE = new WeakEntityRegistry();
    public final Object lock = new Object();

    public final void register(TrackedTask trackedTask) {
        synchronized (this.lock) {
            this.entries.put(trackedTask.getKey().toString(), new WeakReference<>(trackedTask));
        }
    }

    public final void unregister(TrackedTask trackedTask) {
        TrackedTask registeredTask;
        synchronized (this.lock) {
            String key = trackedTask.getKey().toString();
            WeakReference weakReference = (WeakReference) this.entries.get(key);
            if (weakReference != null) {
                registeredTask = (TrackedTask) weakReference.get();
            } else {
                registeredTask = null;
            }
            // Example: task A registers key k, then task B registers k; a later unregister by A
            // finds B and leaves the entry in place.
            if (registeredTask == null || registeredTask == trackedTask) {
                this.entries.remove(key);
            }
        }
    }
}
