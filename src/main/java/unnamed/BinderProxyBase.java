package unnamed;

/**
 * Base class of BinderServiceProxy; it holds only what its subclasses use.
 */
public abstract class BinderProxyBase {
}
