package unnamed;

/**
 * Declares nothing beyond the Kotlin function marker.
 */
public interface ExtendedMarker extends kotlin.Function<Object> {}
