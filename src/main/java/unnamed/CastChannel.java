package unnamed;

/**
 * Base class of CastRemoteDisplayClient, ConfigHolder6, SmsRetrieverClient; it holds only what its subclasses use.
 */
public abstract class CastChannel {
}
