// Stand-in for com.google.firebase.database.ServerValue (Firebase Realtime Database, not served here):
// placeholders that the local store resolves when it writes them.
package com.google.firebase.database;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");

    public static Object increment(long delta) {
        return incrementBy(delta);
    }

    public static Object increment(double delta) {
        return incrementBy(delta);
    }

    private static Object incrementBy(Number delta) {
        Map<String, Object> inc = new HashMap<>();
        inc.put("increment", delta);
        return Collections.singletonMap(".sv", inc);
    }
}
