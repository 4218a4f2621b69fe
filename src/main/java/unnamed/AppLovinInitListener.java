/*
 * Logs one debug line when the AppLovin SDK reports that it has initialized; the configuration and
 * the held ConsentManager are not used here.
 */
package unnamed;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/** AppLovin SDK initialization after consent was applied by the ConsentManager. */
public final class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {
    public final ConsentManager consentManager;

    public AppLovinInitListener(ConsentManager consentManager) {
        this.consentManager = consentManager;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        IssLiveUtils.logDebug("ConsentUtil", "AppLovin SDK initialized after consent");
    }
}
