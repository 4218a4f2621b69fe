// Stand-in for com.google.firebase.functions.HttpsCallableReference (Cloud Functions for Firebase, not
// served here): there is no functions server, so every call fails with UNAVAILABLE.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.TimeUnit;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call() {
        return call(null);
    }

    public Task<HttpsCallableResult> call(Object data) {
        // Ignores data and always fails with UNAVAILABLE; Firebase posts data to the named
        // function.
        return Tasks.forException(new FirebaseFunctionsException(
                "Cloud function '" + name + "' is not available: no functions server", FirebaseFunctionsException.Code.UNAVAILABLE, null));
    }

    public void setTimeout(long timeout, TimeUnit units) {
    }
}
