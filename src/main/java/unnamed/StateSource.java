package unnamed;

/**
 * Type that StateHolder2, StateHolder4 hold or pass on; it declares only what they use.
 */
public interface StateSource {
}
