package unnamed;

/**
 * Base class of NavigationMenuAccessibilityDelegate; it holds only what its subclasses use.
 */
public abstract class BaseAccessibilityDelegate {
}
