package unnamed;

/**
 * Type that StateEntry hold or pass on; it declares only what they use.
 */
public interface EntryState {
}
