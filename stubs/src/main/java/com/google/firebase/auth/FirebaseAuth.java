// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth, not served here): signs in a local
// account only from a credential the app hands over after the user chose a Google account; the
// account (uid, email, name, photo from the Google ID token's claims) is kept in shared preferences.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static FirebaseAuth instance;
    private static Context instanceContext;

    private final SharedPreferences prefs;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private FirebaseUser currentUser;

    private FirebaseAuth(Context context) {
        prefs = context == null ? null : context.getSharedPreferences("firebase_auth_local", Context.MODE_PRIVATE);
        String saved = prefs == null ? null : prefs.getString("user", null);
        currentUser = saved == null ? null : FirebaseUser.fromJson(this, saved);
    }

    public static synchronized FirebaseAuth getInstance() {
        Context context = appContext();
        if (instance == null || context != instanceContext) {
            instance = new FirebaseAuth(context);
            instanceContext = context;
        }
        return instance;
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        // The app argument is ignored here, whereas the real SDK returns the instance tied to that
        // app.
        return getInstance();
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

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        return currentUser == null ? null : currentUser.uid;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Only Google credentials are accepted here, whereas the real SDK also signs in with
        // email, phone and other providers' credentials.
        if (!(credential instanceof GoogleAuthProvider.GoogleAuthCredential)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "Unsupported credential"));
        }
        GoogleAuthProvider.GoogleAuthCredential google = (GoogleAuthProvider.GoogleAuthCredential) credential;
        JSONObject claims = claims(google.idToken);
        String subject = claims != null ? claims.optString("sub", null) : null;
        String basis = subject != null ? subject : (google.idToken != null ? google.idToken : google.accessToken);
        // The uid is derived locally from a SHA-256 hash of the provider id and the token's
        // subject, whereas the real service issues the uid from its server.
        FirebaseUser user = new FirebaseUser(this, uidFor(GoogleAuthProvider.PROVIDER_ID + ":" + basis),
                GoogleAuthProvider.PROVIDER_ID,
                claims != null ? claims.optString("email", null) : null,
                claims != null ? claims.optString("name", null) : null,
                claims != null ? claims.optString("picture", null) : null);
        if (currentUser != null && currentUser.uid.equals(user.uid)) {
            // Same account again: keep the profile changes made since.
            user.displayName = currentUser.displayName != null ? currentUser.displayName : user.displayName;
            user.photoUrl = currentUser.photoUrl != null ? currentUser.photoUrl : user.photoUrl;
        }
        currentUser = user;
        save(user);
        notifyListeners();
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }

            @Override
            public AuthCredential getCredential() {
                return credential;
            }
        });
    }

    public void signOut() {
        if (currentUser == null) {
            return;
        }
        currentUser = null;
        if (prefs != null) {
            prefs.edit().remove("user").apply();
        }
        notifyListeners();
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        main.post(() -> {
            if (listeners.contains(listener)) {
                listener.onAuthStateChanged(this);
            }
        });
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        for (AuthStateListener l : listeners) {
            main.post(() -> {
                if (listeners.contains(l)) {
                    l.onAuthStateChanged(this);
                }
            });
        }
    }

    void save(FirebaseUser user) {
        if (prefs != null && user == currentUser) {
            prefs.edit().putString("user", user.toJson()).apply();
        }
    }

    /** The claims of a JWT ID token (its middle, base64url-encoded JSON part), or null if it is none. */
    private static JSONObject claims(String idToken) {
        if (idToken == null) {
            return null;
        }
        String[] parts = idToken.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            byte[] json = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return new JSONObject(new String(json, StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }

    /** A stable 28-character id for one provider account. */
    private static String uidFor(String account) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(account.getBytes(StandardCharsets.UTF_8));
            String id = Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return id.replace("-", "A").replace("_", "B").substring(0, 28);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
