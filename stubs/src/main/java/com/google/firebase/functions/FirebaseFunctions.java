// Stand-in for com.google.firebase.functions.FirebaseFunctions (Cloud Functions for Firebase, not served here).
package com.google.firebase.functions;

import com.google.firebase.FirebaseApp;

public class FirebaseFunctions {
    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();

    private FirebaseFunctions() {
    }

    public static FirebaseFunctions getInstance() {
        return INSTANCE;
    }

    /**
     * Region and app arguments are ignored: one shared instance, unlike Firebase, which keeps one
     * per app and region.
     */
    public static FirebaseFunctions getInstance(String regionOrCustomDomain) {
        return INSTANCE;
    }

    public static FirebaseFunctions getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    public static FirebaseFunctions getInstance(FirebaseApp app, String regionOrCustomDomain) {
        return INSTANCE;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }

    public void useEmulator(String host, int port) {
    }
}
