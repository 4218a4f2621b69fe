package unnamed;

/**
 * Type that ReportSaveCallback hold or pass on; it declares only what they use.
 */
public interface SaveError {
}
