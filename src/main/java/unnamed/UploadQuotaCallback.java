/*
 * Callback for the chat photo upload quota check: whether the upload may go ahead, and why not.
 */
package unnamed;

/**
 * Hears the outcome of the chat photo upload quota transaction (GeoFrequencyCapper): whether the
 * upload may go ahead, and if not, whether the daily limit was reached or uploads were turned off
 * by an admin.
 */
public interface UploadQuotaCallback {
    /**
     * When uploadAllowed is false, limitReached or disabledByAdmin gives the reason.
     */
    void onQuotaChecked(boolean uploadAllowed, boolean limitReached, boolean disabledByAdmin);
}
