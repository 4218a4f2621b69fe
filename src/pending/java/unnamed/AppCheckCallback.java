/*
 * Handles an App Check reply map for a ConnectionManager. A status of ok under key s resets the
 * retry count. Any other status clears the token, forces a refresh and logs the status with the
 * detail under key d. When refresh is set, the connection is restarted after either outcome.
 */
package unnamed;

import java.util.Map;

public final class AppCheckCallback implements AppCheckListener {

    public final ConnectionManager owner;

    public final boolean refresh;

    public AppCheckCallback(ConnectionManager owner, boolean refresh) {
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public final void onResponse(final Map map) {
        ConnectionManager connectionManager = owner;
        final String s = (String) map.get("s");
        if (s.equals("ok")) {
            connectionManager.appCheckRetries = 0;
        } else {
            connectionManager.appCheckToken = null;
            connectionManager.forceAppCheckRefresh = true;
            final String s2 = "App check failed: ";
            final String s3 = " (";
            final String s4 = (String) map.get("d");
            final String s5 = ")";
            connectionManager.logger.debug(null, ViewAndStringUtils.concatFive(s2, s, s3, s4, s5), new Object[0]);
        }
        if (refresh) {
            connectionManager.restart();
        }
    }
}
