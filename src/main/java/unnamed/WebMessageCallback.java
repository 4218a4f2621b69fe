package unnamed;

/**
 * Type that WebMessageCompat hold or pass on; it declares only what they use.
 */
public interface WebMessageCallback {
}
