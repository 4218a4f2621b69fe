/*
 * Holds a source callback, a lock object and a counter starting at zero, with a shared static
 * Clock.
 */
package unnamed;

public final class ThrottledStore {
    public static final Clock EMPTY_POOL = new Clock(21);
    public final LockObject lock = new LockObject();
    public final ValueCallback2 source;
    public int count = 0;

    public ThrottledStore(ValueCallback2 source) {
        this.source = source;
    }
}
