package unnamed;

public final class WaitNode {
    /**
     * Made with the int constructor so it holds no thread.
     */
    public static final WaitNode SENTINEL = new WaitNode(0);

    public volatile Thread thread;
    public volatile WaitNode next;

    /**
     * Records the creating thread through ThreadHelper.threadSetter.
     */
    public WaitNode() {
        ThreadHelper.threadSetter.set(this, Thread.currentThread());
    }

    // Builds a node without capturing the current thread.
    public WaitNode(int i) {}
}
