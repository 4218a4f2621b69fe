package unnamed;

/**
 * Type that AtomicReferenceHelper, SynchronizedAtomicHelper hold or pass on; it declares only what they use.
 */
public interface ListenerNode {
}
