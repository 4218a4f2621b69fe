package unnamed;

/**
 * Base class of ReplyProxyHolder; it holds only what its subclasses use.
 */
public abstract class ReplyProxyBase {
}
