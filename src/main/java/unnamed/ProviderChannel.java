package unnamed;

/**
 * Type that RouteConnection hold or pass on; it declares only what they use.
 */
public interface ProviderChannel {
}
