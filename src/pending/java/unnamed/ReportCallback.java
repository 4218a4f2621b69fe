package unnamed;

/**
 * Type implemented by ReportSaveCallback; it declares only what its implementations use.
 */
public interface ReportCallback {
    void onReport(SaveError error);
}
