package unnamed;

/**
 * Type that CrashReportEncoder hold or pass on; it declares only what they use.
 */
public interface CrashException {
}
