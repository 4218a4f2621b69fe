// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database, not served
// here): an in-process database kept as JSON in the app's files dir (firebase_database.json).
package com.google.firebase.database;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final String DEFAULT_URL = "https://local-default-rtdb.firebaseio.com";
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();
    private static Context instancesContext;

    final String url;
    private final Store store;
    private final Map<DatabaseReference, Runnable> onDisconnect = new LinkedHashMap<>();

    private FirebaseDatabase(String url, File file) {
        this.url = url;
        this.store = new Store(file);
    }

    public static FirebaseDatabase getInstance() {
        return getInstance(DEFAULT_URL);
    }

    /**
     * The app is ignored and the default local database is returned, unlike Firebase, which uses
     * that app's configured database URL.
     */
    public static FirebaseDatabase getInstance(FirebaseApp app) {
        return getInstance(DEFAULT_URL);
    }

    /**
     * The app argument is ignored, and instances are keyed by URL alone.
     */
    public static FirebaseDatabase getInstance(FirebaseApp app, String url) {
        return getInstance(url);
    }

    public static synchronized FirebaseDatabase getInstance(String url) {
        Context context = appContext();
        if (context != instancesContext) {
            // A new application (a new process, or a new test): start from its own files.
            INSTANCES.clear();
            instancesContext = context;
        }
        String key = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        FirebaseDatabase db = INSTANCES.get(key);
        if (db == null) {
            String name = key.equals(DEFAULT_URL) ? "firebase_database.json"
                    : "firebase_database_" + key.replaceAll("[^A-Za-z0-9]+", "_") + ".json";
            db = new FirebaseDatabase(key, context == null ? null : new File(context.getFilesDir(), name));
            INSTANCES.put(key, db);
        }
        return db;
    }

    /** The application context: from the default FirebaseApp if one was initialised, else the running application. */
    static Context appContext() {
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException notInitialised) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                return app == null ? null : ((Context) app).getApplicationContext();
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
    }

    Store store() {
        return store;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    public DatabaseReference getReferenceFromUrl(String url) {
        if (!url.startsWith(this.url)) {
            throw new DatabaseException("Invalid URL (" + url + ") passed to getReference(). URL was expected to match configured Database URL: " + this.url);
        }
        return getReference(android.net.Uri.decode(url.substring(this.url.length())));
    }

    public void setPersistenceEnabled(boolean enabled) {
        // Always kept in the app's files dir.
    }

    /**
     * Does nothing, unlike Firebase, which bounds the on-disk cache to this size.
     */
    public void setPersistenceCacheSizeBytes(long size) {
    }

    /**
     * Ignored, unlike Firebase, which sets its logging level.
     */
    public void setLogLevel(Logger.Level level) {
    }

    public void purgeOutstandingWrites() {
        // Writes apply at once; none are outstanding.
    }

    /**
     * Does nothing, unlike Firebase, which reconnects to the server after goOffline.
     */
    public void goOnline() {
    }

    /** Applies the writes queued with onDisconnect(), as the server would when this client leaves. */
    public void goOffline() {
        List<Runnable> pending;
        synchronized (onDisconnect) {
            pending = new ArrayList<>(onDisconnect.values());
            onDisconnect.clear();
        }
        for (Runnable r : pending) {
            r.run();
        }
    }

    void onDisconnect(DatabaseReference ref, Runnable write) {
        synchronized (onDisconnect) {
            if (write == null) {
                onDisconnect.remove(ref);
            } else {
                onDisconnect.put(ref, write);
            }
        }
    }

    static List<String> split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out;
    }
}
