// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth, not served here): the local
// account that FirebaseAuth signed in from a Google credential; changes are saved with it.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class FirebaseUser implements UserInfo {
    private final FirebaseAuth auth;
    final String uid;
    final String providerId;
    String email;
    String displayName;
    String photoUrl;

    FirebaseUser(FirebaseAuth auth, String uid, String providerId, String email, String displayName, String photoUrl) {
        this.auth = auth;
        this.uid = uid;
        this.providerId = providerId;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getPhoneNumber() {
        return null;
    }

    @Override
    public boolean isEmailVerified() {
        // Derived here from a stored email plus the Google provider, unlike Firebase, which
        // reports the verification status held for the account.
        return email != null && GoogleAuthProvider.PROVIDER_ID.equals(providerId);
    }

    public boolean isAnonymous() {
        return providerId == null;
    }

    /** The user's sign-in providers, each as a UserInfo with that provider's id. */
    public List<? extends UserInfo> getProviderData() {
        if (providerId == null) {
            return Collections.emptyList();
        }
        FirebaseUser self = this;
        UserInfo provider = new UserInfo() {
            public String getUid() { return self.uid; }
            public String getProviderId() { return self.providerId; }
            public String getDisplayName() { return self.displayName; }
            public Uri getPhotoUrl() { return self.getPhotoUrl(); }
            public String getEmail() { return self.email; }
            public String getPhoneNumber() { return null; }
            public boolean isEmailVerified() { return self.isEmailVerified(); }
        };
        return Collections.singletonList(provider);
    }

    /**
     * The change is applied to the local fields and saved before an already-completed task is
     * returned, whereas Firebase sends it to the server and completes the task later.
     */
    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (request.displayNameSet) {
            displayName = request.displayName;
        }
        if (request.photoUriSet) {
            photoUrl = request.photoUri == null ? null : request.photoUri.toString();
        }
        auth.save(this);
        return Tasks.forResult(null);
    }

    /** There is no token service here: the ID token a server would issue cannot be had, so the task fails. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forException(new FirebaseException("No Firebase Auth token service in this build"));
    }

    /**
     * Completes at once without changing any field, unlike Firebase, which fetches the account's
     * current profile from the server.
     */
    public Task<Void> reload() {
        return Tasks.forResult(null);
    }

    /** Deletes the local account and signs it out. */
    public Task<Void> delete() {
        auth.signOut();
        return Tasks.forResult(null);
    }

    String toJson() {
        try {
            return new JSONObject().put("uid", uid).putOpt("provider", providerId).putOpt("email", email)
                    .putOpt("name", displayName).putOpt("photo", photoUrl).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static FirebaseUser fromJson(FirebaseAuth auth, String json) {
        try {
            JSONObject o = new JSONObject(json);
            return new FirebaseUser(auth, o.getString("uid"), o.optString("provider", null), o.optString("email", null),
                    o.optString("name", null), o.optString("photo", null));
        } catch (JSONException e) {
            return null;
        }
    }
}
