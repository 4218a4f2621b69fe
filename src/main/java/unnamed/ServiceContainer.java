package unnamed;

/**
 * Type that ListenerNotifier hold or pass on; it declares only what they use.
 */
public interface ServiceContainer {
}
