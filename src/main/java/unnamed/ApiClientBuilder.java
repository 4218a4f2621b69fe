package unnamed;

/**
 * Type that SmsRetrieverClient hold or pass on; it declares only what they use.
 */
public interface ApiClientBuilder {
}
