package unnamed;

/**
 * Type that TransportRuntime hold or pass on; it declares only what they use.
 */
public interface RuntimeComponent {
}
