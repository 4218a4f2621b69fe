package unnamed;

/**
 * Base class of StreamTask; it holds only what its subclasses use.
 */
public abstract class QueuedTask {
    public String name;
    public boolean flag1;

    public QueuedTask(String name, boolean flag1) {
        this.name = name;
        this.flag1 = flag1;
    }

    public abstract long runOnce();
}
