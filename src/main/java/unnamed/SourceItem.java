package unnamed;

/**
 * Type that SourceWrapper hold or pass on; it declares only what they use.
 */
public interface SourceItem {
}
