package unnamed;

/**
 * Type that SynchronizedAtomicHelper hold or pass on; it declares only what they use.
 */
public interface FutureBase {
}
