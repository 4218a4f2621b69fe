/*
 * Contract for a connectable service client. It covers starting a connection with a callback,
 * disconnecting with or without a message, querying connection state, and reporting features,
 * endpoint and sign-in requirements.
 */
package unnamed;

import java.util.Set;

public interface ApiClient extends AnyApiClient {
    void connect(ResultCallback resultCallback);

    void disconnect();

    void disconnect(String str);

    ApiFeature[] getAvailableFeatures();

    String getEndpointPackageName();

    String getLastDisconnectMessage();

    int getMinApkVersion();

    void getRemoteService(AccountAccessor accountAccessor, Set set);

    Set getScopesForConnectionlessNonSignIn();

    boolean isConnected();

    boolean isConnecting();

    void onUserSignOut(SignOutCallbacks callbacks);

    boolean requiresGooglePlayServices();

    boolean requiresSignIn();
}
