package unnamed;

/**
 * Declares nothing beyond ParentMarker.
 */
public interface ExtendedMarker extends ParentMarker {}
