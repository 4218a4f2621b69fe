/*
 * Mutable set of sign-in option values that starts empty or starts from an existing
 * GoogleSignInOptions.
 */
package unnamed;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.HashMap;
import java.util.HashSet;

public final class GoogleSignInOptionsBuilder {
    public Account account;
    public HashSet scopes;
    public String serverClientId;
    public boolean requestIdToken = false;
    public boolean forceCodeForRefreshToken = false;
    public boolean requestServerAuthCode = false;
    public String hostedDomain = null;
    public HashMap extensions = new HashMap();
    public String logEmailHint = null;

    public GoogleSignInOptionsBuilder() {
        this.scopes = new HashSet();
    }

    public GoogleSignInOptionsBuilder(GoogleSignInOptions googleSignInOptions) {
        this.scopes = new HashSet();
        // The source is checked for null before any of its fields are read.
        Preconditions2.checkNotNull(googleSignInOptions);
        // The scopes are copied into a new HashSet, so scopes added through this builder leave the
        // source's collection untouched.
        this.scopes = new HashSet(googleSignInOptions.c);
        this.forceCodeForRefreshToken = googleSignInOptions.f;
        this.requestServerAuthCode = googleSignInOptions.g;
        this.requestIdToken = googleSignInOptions.e;
        this.serverClientId = googleSignInOptions.h;
        this.account = googleSignInOptions.d;
        this.hostedDomain = googleSignInOptions.i;
        this.extensions = GoogleSignInOptions.h(googleSignInOptions.j);
        this.logEmailHint = googleSignInOptions.k;
    }
}
