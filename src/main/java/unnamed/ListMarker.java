package unnamed;

/**
 * Type implemented by AbstractRandomAccessList, AbstractRandomList; it declares only what its implementations use.
 */
public interface ListMarker {
}
