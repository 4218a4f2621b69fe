package unnamed;

/**
 * Type that ParserSession hold or pass on; it declares only what they use.
 */
public interface ScopeHandle {
}
