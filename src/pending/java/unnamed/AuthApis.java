/*
 * Builds two static ApiDefinition constants, one for credentials and one for Google sign-in, once
 * when the class is first initialized; the abstract class only holds them.
 */
package unnamed;

import com.google.android.gms.common.api.Api.ClientKey;

import com.google.android.gms.internal.auth_api.zzj;

public abstract class AuthApis {
    public static final ApiDefinition CREDENTIALS_API;
    public static final ApiDefinition GOOGLE_SIGN_IN_API;

    static {
        // Each API gets its own ClientKey and ClientBuilder, and keys 9 and 10 keep the two apart.
        ClientBuilder clientBuilder = new ClientBuilder();
        ClientBuilder clientBuilder2 = new ClientBuilder();
        ClientKey clientKey = new ClientKey(9);
        ClientKey clientKey2 = new ClientKey(10);
        // Reading AuthProxyApis.API makes sure that class is initialized before these two
        // definitions are built.
        ApiDefinition apiDefinition = AuthProxyApis.API;
        CREDENTIALS_API = new ApiDefinition("Auth.CREDENTIALS_API", clientKey, clientBuilder);
        GOOGLE_SIGN_IN_API = new ApiDefinition("Auth.GOOGLE_SIGN_IN_API", clientKey2, clientBuilder2);
        new zzj();
    }
}
