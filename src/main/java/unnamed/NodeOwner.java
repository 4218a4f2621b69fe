package unnamed;

/**
 * Type implemented by WidgetRun; it declares only what its implementations use.
 */
public interface NodeOwner {
}
