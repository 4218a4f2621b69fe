package unnamed;

/**
 * Type that AppCheckCallback, StatusCallback hold or pass on; it declares only what they use.
 */
public interface AppCheckListener {
}
