package unnamed;

/**
 * Type that GmsServiceConnection hold or pass on; it declares only what they use.
 */
public interface GmsServiceBroker {
}
