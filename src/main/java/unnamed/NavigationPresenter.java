package unnamed;

/**
 * Type that NavigationMenuAccessibilityDelegate hold or pass on; it declares only what they use.
 */
public interface NavigationPresenter {
}
