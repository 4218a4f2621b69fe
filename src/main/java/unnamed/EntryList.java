package unnamed;

/**
 * Type that ThreadSafetyMode hold or pass on; it declares only what they use.
 */
public interface EntryList {
}
