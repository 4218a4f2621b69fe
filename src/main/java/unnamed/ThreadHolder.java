/*
 * Holds the Thread given at construction and returns that same reference from ThreadOwner's
 * getThread.
 */
package unnamed;

public final class ThreadHolder extends ThreadOwner {
    public final Thread thread;

    public ThreadHolder(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return this.thread;
    }
}
