package unnamed;

/**
 * Type that ScopeWrapper hold or pass on; it declares only what they use.
 */
public interface WidgetLayoutRun {
}
