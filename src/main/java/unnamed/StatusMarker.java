package unnamed;

/**
 * Type implemented by ActiveStatus; it declares only what its implementations use.
 */
public interface StatusMarker {
}
