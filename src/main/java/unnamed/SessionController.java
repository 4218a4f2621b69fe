package unnamed;

/**
 * Type that DeferredCallTask hold or pass on; it declares only what they use.
 */
public interface SessionController {
}
