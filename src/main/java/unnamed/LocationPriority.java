package unnamed;

/** Which location sources LocationFetcher asks, in order. */
public enum LocationPriority {
    /** The network (fused, balanced power) fix first, then a high-accuracy (GPS) fix. */
    NETWORK_THEN_GPS,
    /** A high-accuracy (GPS) fix only. */
    GPS_ONLY
}
