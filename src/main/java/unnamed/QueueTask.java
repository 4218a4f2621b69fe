package unnamed;

/**
 * Base class of RunnableTask; it holds only what its subclasses use.
 */
public abstract class QueueTask {
    public String name;
    public boolean flag1;

    public QueueTask(String name, boolean flag1) {
        this.name = name;
        this.flag1 = flag1;
    }

    public abstract long runOnce();
}
