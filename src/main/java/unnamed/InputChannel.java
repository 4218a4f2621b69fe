package unnamed;

/**
 * Type that SessionState2 hold or pass on; it declares only what they use.
 */
public interface InputChannel {
}
