/*
 * Named states an initialization run can report, including a failure state.
 */
package unnamed;

/**
 * Stages that initialization passes through, and its error state.
 */
public enum InitializationStage {
    STARTING,
    COMPLETED,
    ERROR,
    SENSORS,
    CELESTIAL,
    ISS_TRACKING
}
