/*
 * Handles a response map whose "s" entry is a status string and whose "d" entry is a detail
 * message. Kind 0 reports to a ResultListener target, which receives null status and message on
 * "ok" and otherwise the status and the detail. Every other kind treats the target as a
 * DatabaseConnection and logs a failed status at debug level. "s" must be present, since both
 * branches call equals on it.
 */
package unnamed;

import java.util.Map;

public final class StatusCallback implements AppCheckListener {

    public final int kind;
    public final Object target;

    public StatusCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Map map) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                // A missing "s" entry throws NullPointerException here.
                String status = (String) map.get("s");
                String message;
                // Success is reported as two nulls, so the listener tells success from failure by
                // whether status is null.
                if (!status.equals("ok")) {
                    message = (String) map.get("d");
                } else {
                    status = null;
                    message = null;
                }
                ResultListener resultListener = (ResultListener) obj;
                // With no listener the result is dropped.
                if (resultListener != null) {
                    resultListener.onResult(status, message);
                    return;
                }
                return;
            default:
                String failedStatus = (String) map.get("s");
                // A status of "ok" is silent, and only failures are logged.
                if (!failedStatus.equals("ok")) {
                    String failedMessage = (String) map.get("d");
                    DatabaseConnection connection = (DatabaseConnection) obj;
                    // The message is built only when debug logging is enabled.
                    if (connection.logger.logsDebug()) {
                        connection.logger.debug(null, ViewAndStringUtils.concatFive("Failed to send stats: ", failedStatus, " (message: ", failedMessage, ")"));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
