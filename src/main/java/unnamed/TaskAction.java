package unnamed;

/**
 * Type that RunnableTask hold or pass on; it declares only what they use.
 */
public interface TaskAction {
}
