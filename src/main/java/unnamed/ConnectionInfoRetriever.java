/*
 * Fetches a JSON response from a URL and pulls two strings out of it into a ConnectionInfo, using
 * field names held in jsonKeys. fetchConnectionInfo reads jsonKeys.first as the name of the inner
 * array, and second and third as the names of the two strings. The task, url and template fields
 * are not read here. Any JSONException is logged to several channels and reported to
 * CrashReporter, and the caller then receives null.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConnectionInfoRetriever {
    public MultiPurposeAsyncTask firstTask;
    public MultiPurposeAsyncTask secondTask;
    public String url;
    public JParameterTemplate parameterTemplate;
    public MultiRoleListener jsonKeys;

    public static ConnectionInfo fetchConnectionInfo(ConnectionInfoRetriever connectionInfoRetriever, String url) {
        MultiRoleListener keys = connectionInfoRetriever.jsonKeys;
        CrashReporter.getInstance().log("UstreamJson:  getConnectionInfo: url: " + url);
        String response = HttpUtils.fetch(url);
        ViewAndStringUtils.logConcat("Api request url: ", url, "UrlRetriever");
        try {
            // Takes the first element of the top-level array, then the first element of the array
            // under keys.first. An empty array or a missing key throws JSONException and lands in
            // the catch.
            JSONObject jSONObject = new JSONArray(response).getJSONObject(0).getJSONArray((String) keys.first).getJSONObject(0);
            CrashReporter.getInstance().log("UstreamJson:  getConnectionInfo: jsonObject: " + jSONObject.toString());
            String string = jSONObject.getString((String) keys.second);
            String string2 = jSONObject.getString((String) keys.third);
            ConnectionInfo connectionInfo = new ConnectionInfo();
            connectionInfo.firstValue = string;
            connectionInfo.secondValue = string2;
            return connectionInfo;
        } catch (JSONException e) {
            IssLiveUtils.logDebug("UrlRetriever", "Error getting connection info");
            IssLiveUtils.logDebug("InternetConnectivity", "url: " + url + " error: " + e.getMessage());
            CrashReporter.getInstance().recordException(e);
            IssLiveUtils.logDebug("InternetConnectivity", e.getMessage());
            IssLiveUtils.logNetworkError(e, url);
            return null;
        }
    }
}
