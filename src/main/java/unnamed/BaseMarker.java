package unnamed;

/**
 * Type implemented by Marker; it declares only what its implementations use.
 */
public interface BaseMarker {
}
