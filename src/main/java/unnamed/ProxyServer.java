/*
 * Value type for one proxy, plus conversion between a list of them and JSON text. toJson writes
 * the same four keys that parseList reads, so a list keeps its order when saved and read back.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One proxy the video streams can go through. The proxy list (remote config "proxy_list_json")
 * and the saved ranking are a JSON array of {"host", "port", "username", "password"} objects.
 */
public final class ProxyServer {
    public final String host;
    public final int port;
    public final String username;
    public final String password;

    public ProxyServer(String host, int port, String username, String password) {
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    /**
     * The proxies of a JSON array, in its order; entries without a host are skipped. Text that is
     * not a JSON array (null and "" included) throws JSONException.
     */
    public static ArrayList parseList(String json) throws JSONException {
        JSONArray array = new JSONArray(json == null ? "" : json);
        ArrayList list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            // Entries that are not objects, for example a bare number, are skipped rather than
            // failing the whole list.
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            // Hosts are trimmed, so " a " is kept as "a" and a host of only spaces is dropped.
            String host = item.optString("host", "").trim();
            if (host.isEmpty()) {
                continue;
            }
            // A missing port becomes 0 and missing credentials become "". For example,
            // {"host":"a","port":8080} gives host "a", port 8080 and empty username and password.
            list.add(new ProxyServer(host, item.optInt("port"), item.optString("username", ""), item.optString("password", "")));
        }
        return list;
    }

    /** The proxies as the JSON array parseList reads. */
    public static String toJson(ArrayList proxies) throws JSONException {
        JSONArray array = new JSONArray();
        for (Object o : proxies) {
            // Every element must be a ProxyServer, or this cast throws.
            ProxyServer proxy = (ProxyServer) o;
            JSONObject item = new JSONObject();
            item.put("host", proxy.host);
            item.put("port", proxy.port);
            // A null username or password leaves that key out of the object, and parseList reads
            // it back as "".
            item.put("username", proxy.username);
            item.put("password", proxy.password);
            array.put(item);
        }
        return array.toString();
    }
}
