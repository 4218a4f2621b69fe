package unnamed;

/**
 * Base class of SafeBrowsingResponseAdapter; it holds only what its subclasses use.
 */
public abstract class SafeBrowsingResponseBase {
}
