package unnamed;

/**
 * Type that NavigationMenuAccessibilityDelegate, RectReadingOrderComparator hold or pass on; it declares only what they use.
 */
public interface ViewItem {
}
