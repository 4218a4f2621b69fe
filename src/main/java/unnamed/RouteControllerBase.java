package unnamed;

/**
 * Base class of RouteConnection; it holds only what its subclasses use.
 */
public abstract class RouteControllerBase {
}
