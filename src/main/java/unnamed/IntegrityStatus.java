/*
 * Possible outcomes of the signature check; IntegrityChecker decides which one applies.
 */
package unnamed;

/** Result of the app signature check. */
public enum IntegrityStatus {
    OFFICIAL,
    UNOFFICIAL,
    DEBUGGABLE_UNEXPECTED,
    UNKNOWN
}
