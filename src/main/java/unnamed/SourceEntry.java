package unnamed;

/**
 * Type that WrappedSource2 hold or pass on; it declares only what they use.
 */
public interface SourceEntry {
}
