// Stand-in for com.google.firebase.storage.FirebaseStorage (Firebase Storage, not served here): objects
// are files under <app files dir>/firebase_storage/<bucket>/<path>; download URLs are file: URIs.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
    static final String DEFAULT_BUCKET = "local-app.appspot.com";
    private static final Map<String, FirebaseStorage> INSTANCES = new HashMap<>();
    private static Context instancesContext;

    final Context context;
    final String bucket;

    private FirebaseStorage(Context context, String bucket) {
        this.context = context;
        this.bucket = bucket;
    }

    public static FirebaseStorage getInstance() {
        // Always uses the fixed default bucket here; Firebase takes the storage bucket configured
        // for the default app.
        return getInstance("gs://" + DEFAULT_BUCKET);
    }

    public static FirebaseStorage getInstance(FirebaseApp app) {
        // The app is ignored here; Firebase uses the storage bucket configured for that app.
        return getInstance();
    }

    public static FirebaseStorage getInstance(FirebaseApp app, String url) {
        return getInstance(url);
    }

    public static synchronized FirebaseStorage getInstance(String url) {
        Context context = appContext();
        if (context != instancesContext) {
            INSTANCES.clear();
            instancesContext = context;
        }
        Uri uri = Uri.parse(url);
        if (!"gs".equals(uri.getScheme()) || uri.getAuthority() == null) {
            throw new IllegalArgumentException("Please use a gs:// URL for your Firebase Storage bucket.");
        }
        return INSTANCES.computeIfAbsent(uri.getAuthority(), b -> new FirebaseStorage(context, b));
    }

    private static Context appContext() {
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

    File root(String bucket) {
        return new File(new File(context.getFilesDir(), "firebase_storage"), bucket);
    }

    public StorageReference getReference() {
        return new StorageReference(this, bucket, "");
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }

    /** Accepts gs://bucket/path, the file: URIs this storage hands out, and Firebase Storage https download URLs. */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        Uri uri = Uri.parse(fullUrl);
        String scheme = uri.getScheme();
        if ("gs".equals(scheme) && uri.getAuthority() != null) {
            return new StorageReference(this, uri.getAuthority(), "").child(uri.getPath() == null ? "" : uri.getPath());
        }
        if ("file".equals(scheme) && uri.getPath() != null) {
            String base = new File(context.getFilesDir(), "firebase_storage").getAbsolutePath() + "/";
            if (uri.getPath().startsWith(base)) {
                String rest = uri.getPath().substring(base.length());
                int slash = rest.indexOf('/');
                String b = slash < 0 ? rest : rest.substring(0, slash);
                return new StorageReference(this, b, "").child(slash < 0 ? "" : rest.substring(slash + 1));
            }
        }
        if (("https".equals(scheme) || "http".equals(scheme)) && uri.getPath() != null) {
            // /v0/b/<bucket>/o/<url-encoded path>
            String[] parts = uri.getPath().split("/", 6);
            if (parts.length >= 6 && "b".equals(parts[2]) && "o".equals(parts[4])) {
                return new StorageReference(this, parts[3], "").child(parts[5]);
            }
        }
        throw new IllegalArgumentException("The storage Uri could not be parsed.");
    }

    /**
     * These three setters do nothing here, as no network retries happen; in Firebase they set how
     * long uploads, downloads and other operations keep retrying.
     */
    public void setMaxUploadRetryTimeMillis(long millis) {
    }

    public void setMaxDownloadRetryTimeMillis(long millis) {
    }

    public void setMaxOperationRetryTimeMillis(long millis) {
    }
}
