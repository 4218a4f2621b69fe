package unnamed;

/**
 * Type that DisposeHandlersOnCancel hold or pass on; it declares only what they use.
 */
public interface DisposableHandler {
}
