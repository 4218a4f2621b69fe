package unnamed;

/**
 * Type that FirstEntryEmitter hold or pass on; it declares only what they use.
 */
public interface TreeSource {
}
