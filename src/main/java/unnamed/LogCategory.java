package unnamed;

/** Stage of the sky view's start-up, as DiagnosticLogger tags it. */
public enum LogCategory {
    STARTING,
    SENSORS,
    CELESTIAL,
    COMPLETED
}
