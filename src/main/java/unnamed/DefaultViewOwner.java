package unnamed;

/**
 * Type that RectReadingOrderComparator hold or pass on; it declares only what they use.
 */
public interface DefaultViewOwner {
}
