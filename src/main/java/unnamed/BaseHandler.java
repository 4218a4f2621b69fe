package unnamed;

/**
 * Base class of BaseIntHandler; it holds only what its subclasses use.
 */
public abstract class BaseHandler {
}
