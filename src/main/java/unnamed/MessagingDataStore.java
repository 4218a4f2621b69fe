package unnamed;

/**
 * Type that AppIdStoreCallable hold or pass on; it declares only what they use.
 */
public interface MessagingDataStore {
}
