package unnamed;

/**
 * Type implemented by DataStoreDelegate; it declares only what its implementations use.
 */
public interface PropertyDelegate {
    Object getValue(Object thisRef, PropertyRef property);
}
