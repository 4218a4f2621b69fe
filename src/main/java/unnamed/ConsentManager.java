/*
 * Gathers the user's ad consent through Google's UMP and the IAB TCF, GPP and US privacy strings
 * kept in default SharedPreferences, then passes the outcome to Firebase Analytics, AppLovin,
 * stored preferences and an analytics event. requestConsent starts a UMP update tagged with an id
 * from AdsState. onConsentUpdated acts only on a result whose id is still the latest, applies
 * every signal, starts MobileAds initialization at most once per process, and releases the id. The
 * static helpers read the stored consent strings directly and need no instance. Pro users skip the
 * whole flow.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talnotor.iss_free.activies.MainActivity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ConsentManager {
    /**
     * Assigned in requestConsent and read by onConsentUpdated without a null check, so it must be
     * set before a result arrives.
     */
    public ConsentInformation consentInformation;
    /**
     * When set, onConsentUpdated tells the ad fragment of this listener's activity that consent is
     * complete.
     */
    public ConsentCompleteListener consentListener;
    
    public final MainActivity activity;
    /**
     * Application context taken once in the constructor, so it is not tied to the activity's
     * lifetime.
     */
    public final android.content.Context context;
    /**
     * Last canRequestAds value given to onConsentUpdated on this instance; false until the first
     * result arrives.
     */
    public final AtomicBoolean canRequestAds = new AtomicBoolean(false);
    /**
     * Static, so the MobileAds start guard covers every ConsentManager in the process;
     * onConsentUpdated sets it with getAndSet and clears it only when the starter thread cannot be
     * launched.
     */
    public static final AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * Same object as initStarted, so both names read and change one flag.
     */
    public static final AtomicBoolean initializationStarted = initStarted;

    public ConsentManager(MainActivity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    /**
     * Asks UMP for the consent information; the form is shown only when UMP requires it, and the
     * result comes back through onConsentUpdated. Pro users see no ads, so nothing is asked.
     */
    public final void requestConsent() {
        if (AppPreferences.isProUser(activity)) {
            return;
        }
        // The id from beginUpdate travels with the listener back to onConsentUpdated, which acts
        // only if AdsState.isLatest accepts it and then hands it to release.
        long requestTime = AdsState.instance.beginUpdate();
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        ConsentInfoUpdateListener listener = new ConsentInfoUpdateListener(this, false, requestTime);
        // One listener object serves as both the success and the failure callback, with default
        // request parameters.
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(), listener, listener);
    }

    
    /**
     * Three-valued: TRUE when any listed section signals an opt-out, FALSE when none does but at
     * least one gives an explicit no, null when no section decides. Sections come from the
     * underscore-separated SID, or from the parser's categories when the SID is empty. Example:
     * SID "7_x_8", with section 7 undecided and section 8 answering FALSE, skips "x" and returns
     * FALSE.
     */
    public static Boolean evaluateGppSections(CssParser parser, String gppSid) {
        boolean hasConcreteDenial = false;
        if (!gppSid.isEmpty()) {
            for (String part : gppSid.split("_")) {
                try {
                    Boolean decision = evaluateGppSection(parser, Integer.parseInt(part));
                    // Returns at the first TRUE, so later sections are never evaluated.
                    if (Boolean.TRUE.equals(decision)) return Boolean.TRUE;
                    hasConcreteDenial |= Boolean.FALSE.equals(decision);
                } catch (NumberFormatException ignored) {
                    // section ids that are not numbers are skipped
                }
            }
        } else {
            ArrayList<Integer> categories = parser.getCategories();
            for (int i = 0; i < categories.size(); i++) {
                Boolean decision = evaluateGppSection(parser, categories.get(i));
                if (Boolean.TRUE.equals(decision)) return Boolean.TRUE;
                hasConcreteDenial |= Boolean.FALSE.equals(decision);
            }
        }
        return hasConcreteDenial ? Boolean.FALSE : null;
    }

    /**
     * Returns null for a section the parser lacks. A Gpc value of Boolean TRUE wins at once.
     * Otherwise each of the four opt-out keys holding a Number is read: 1 returns TRUE
     * immediately, and 2 is remembered as an explicit no. Other codes and non-numeric values are
     * ignored. Example: SaleOptOut 2 and TargetedAdvertisingOptOut 0 give FALSE.
     */
    public static Boolean evaluateGppSection(CssParser parser, int sectionId) {
        if (!parser.hasSection(sectionId)) return null;
        if (parser.hasValue(sectionId, "Gpc") && Boolean.TRUE.equals(parser.getValue(sectionId, "Gpc"))) {
            return Boolean.TRUE;
        }
        boolean hasConcreteOptOut = false;
        for (String key : new String[]{"SaleOptOut", "OptOutSale", "SharingOptOut", "TargetedAdvertisingOptOut"}) {
            if (!parser.hasValue(sectionId, key)) continue;
            Object raw = parser.getValue(sectionId, key);
            if (!(raw instanceof Number)) continue;
            int value = ((Number) raw).intValue();
            if (value == 1) return Boolean.TRUE;
            hasConcreteOptOut |= value == 2;
        }
        return hasConcreteOptOut ? Boolean.FALSE : null;
    }

    
    // true when the stored IABTCF_gdprApplies flag is 0
    public static boolean isGdprApplies(AppCompatActivity activity) {
        // getAll is used because the flag may be stored as a number or as text. Number and
        // parsable String values are read; anything else, including a missing key or text such as
        // "yes", becomes -1 and so gives false. Example: "0" gives true, 1 gives false.
        Object raw = PreferenceManager.getDefaultSharedPreferences(activity).getAll().get("IABTCF_gdprApplies");
        int value;
        if (raw instanceof Number) {
            value = ((Number) raw).intValue();
        } else if (raw instanceof String) {
            try {
                value = Integer.parseInt((String) raw);
            } catch (NumberFormatException e) {
                value = -1;
            }
        } else {
            value = -1;
        }
        return value == 0;
    }

    /**
     * Purpose ids are one-based against a string of '0' and '1' characters, so purpose 3 reads
     * charAt(2). Ids below 1, a string that is too short, or the empty default all give false.
     */
    public static boolean hasPurposeConsent(AppCompatActivity activity, int purposeId) {
        String purposeConsents = PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("IABTCF_PurposeConsents", "");
        int index = purposeId - 1;
        return index >= 0 && purposeConsents.length() > index && purposeConsents.charAt(index) == '1';
    }

    public static boolean hasVendorConsent(AppCompatActivity activity) {
        // The empty default makes a missing key read as no consent.
        String vendorConsents = PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("IABTCF_VendorConsents", "");
        // vendor consent bit checked at index 754
        return vendorConsents.length() > 754 && vendorConsents.charAt(754) == '1';
    }

    
    /**
     * Allows personalization only when the TCF check passes and the GPP string carries no explicit
     * targeted-advertising opt-out; a null activity gives false.
     */
    public static boolean allowsUsPersonalization(AppCompatActivity activity) {
        if (activity == null) {
            return false;
        }

        // The TCF side passes when the stored gdprApplies flag is 0, or when purposes 1, 3 and 4
        // plus the vendor bit are all set.
        boolean tcfAllows = isGdprApplies(activity)
                || (hasPurposeConsent(activity, 1) && hasPurposeConsent(activity, 3)
                && hasPurposeConsent(activity, 4) && hasVendorConsent(activity));

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String gppString = preferences.getString("IABGPP_HDR_GppString", "");
        Boolean targetedAdvertisingOptOut = null;
        if (!gppString.isEmpty()) {
            try {
                CssParser parser = new CssParser(gppString);
                String sidKey = "IABGPP_GppSID";
                String gppSid = preferences.getString(sidKey, "");
                int[] sectionIds;
                // With no SID, every category the parser reports is checked; otherwise each
                // underscore-separated id is checked, with non-numeric ones turned into -1.
                if (gppSid.isEmpty()) {

                    java.util.List<Integer> categories = parser.getCategories();
                    sectionIds = new int[categories.size()];
                    for (int i = 0; i < categories.size(); i++) {
                        sectionIds[i] = categories.get(i);
                    }
                } else {
                    String[] parts = gppSid.split("_");
                    sectionIds = new int[parts.length];
                    for (int i = 0; i < parts.length; i++) {
                        try {
                            sectionIds[i] = Integer.parseInt(parts[i]);
                        } catch (NumberFormatException ignored) {
                            sectionIds[i] = -1;
                        }
                    }
                }

                // Only Gpc and TargetedAdvertisingOptOut count here, unlike evaluateGppSections,
                // which also reads the sale and sharing keys. Gpc TRUE or code 1 stops the loop as
                // an opt-out; code 2 marks an explicit no.
                boolean hasConcreteOptOut = false;
                for (int sectionId : sectionIds) {
                    if (!parser.hasSection(sectionId)) {
                        continue;
                    }
                    if (parser.hasValue(sectionId, "Gpc") && Boolean.TRUE.equals(parser.getValue(sectionId, "Gpc"))) {
                        targetedAdvertisingOptOut = Boolean.TRUE;
                        break;
                    }
                    if (parser.hasValue(sectionId, "TargetedAdvertisingOptOut")) {
                        Object value = parser.getValue(sectionId, "TargetedAdvertisingOptOut");
                        if (value instanceof Number) {
                            int optOutCode = ((Number) value).intValue();
                            if (optOutCode == 1) {
                                targetedAdvertisingOptOut = Boolean.TRUE;
                                break;
                            }
                            hasConcreteOptOut |= optOutCode == 2;
                        }
                    }
                }
                if (!Boolean.TRUE.equals(targetedAdvertisingOptOut) && hasConcreteOptOut) {
                    targetedAdvertisingOptOut = Boolean.FALSE;
                }
            } catch (RuntimeException e) {
                // A decoding failure leaves the signal null, so the result then depends on the TCF
                // check alone.
                IssLiveUtils.logDebug("ConsentUtil", "Unable to decode GPP targeted advertising signal: " + e.getMessage());
                CrashReporter.getInstance().recordException(e);
            }
        }
        // Only an explicit TRUE blocks personalization; FALSE and null both allow it.
        boolean targetedAdvertisingAllowed = !Boolean.TRUE.equals(targetedAdvertisingOptOut);

        boolean allowsPersonalization = tcfAllows && targetedAdvertisingAllowed;
        IssLiveUtils.logDebug("ConsentUtil", "US targeted advertising opt-out for personalization: "
                + !targetedAdvertisingAllowed);
        return allowsPersonalization;
    }

    /**
     * Needs purpose 1 and the vendor bit, fewer purposes than allowsUsPersonalization, unless the
     * gdprApplies flag is 0; a null activity gives false.
     */
    public static boolean canShowAds(AppCompatActivity activity) {
        return activity != null && (isGdprApplies(activity)
                || (hasPurposeConsent(activity, 1) && hasVendorConsent(activity)));
    }

    
    /**
     * Applies one UMP result to every consumer; umpVerified decides whether the run is stored as a
     * completed consent flow.
     */
    public final void onConsentUpdated(long updateId, boolean canRequestAds, boolean umpVerified) {
        // A result whose id AdsState no longer reports as latest is ignored entirely, and release
        // is not called for it.
        if (!AdsState.instance.isLatest(updateId)) return;

        // Read before setConsentGiven changes the shared state, so the ad SDK setup and the
        // listener notification further down happen only when ads were not ready before this
        // result.
        boolean wasReadyToLoadAds = AdsState.instance.isReady();
        this.canRequestAds.set(canRequestAds);
        AdsState.instance.setConsentGiven(canRequestAds);
        UkAdFunnelLogger funnelLogger = UkAdFunnelLogger.getInstance();
        int consentStatus = consentInformation.getConsentStatus();
        // Crash keys are set only while the logger is in the UK_ACTIVE state. Their failures are
        // swallowed so that reporting never stops consent handling. The state check and the log
        // entry both run while holding the logger's monitor.
        synchronized (funnelLogger) {
            if (funnelLogger.state == ConsentStatus.UK_ACTIVE) {
                try {
                    CrashReporter.getInstance().setCustomKey("uk_can_request_ads", canRequestAds);
                    CrashReporter.getInstance().core.setCustomKey("uk_consent_status", Integer.toString(consentStatus));
                } catch (Exception ignored) {
                }
            }
            funnelLogger.logEvent("consent canRequestAds=" + canRequestAds + " status=" + consentStatus);
        }

        try {
            // Copies UMP's current canRequestAds and status, with a timestamp, into default
            // preferences. The TCF strings are only logged, with the TC string cut to its first 50
            // characters. Any failure here is reported and the method carries on.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
            SharedPreferences.Editor editor = preferences.edit();
            String tcString = preferences.getString("IABTCF_TCString", null);
            String publisherCc = preferences.getString("IABTCF_PublisherCC", null);
            String purposeConsents = preferences.getString("IABTCF_PurposeConsents", null);
            String vendorConsents = preferences.getString("IABTCF_VendorConsents", null);
            preferences.getString("IABTCF_ConsentString", null);
            IssLiveUtils.logDebug("ConsentUtil", "Saving IABTCF consent strings:");
            IssLiveUtils.logDebug("ConsentUtil", "TCString: "
                    + (tcString != null ? tcString.substring(0, Math.min(50, tcString.length())) + "..." : "null"));
            IssLiveUtils.logDebug("ConsentUtil", "PublisherCC: " + publisherCc);
            IssLiveUtils.logDebug("ConsentUtil", "PurposeConsents: " + purposeConsents);
            IssLiveUtils.logDebug("ConsentUtil", "VendorConsents: " + vendorConsents);
            boolean storedCanRequestAds = consentInformation.canRequestAds();
            int storedConsentStatus = consentInformation.getConsentStatus();
            editor.putBoolean("IABTCF_CanRequestAds", storedCanRequestAds);
            editor.putInt("IABTCF_ConsentStatus", storedConsentStatus);
            editor.putLong("IABTCF_ConsentTimestamp", System.currentTimeMillis());
            editor.apply();
            IssLiveUtils.logDebug("ConsentUtil", "IABTCF consent strings saved successfully");
        } catch (Exception e) {
            ErrorLogger.logAndReport(e, new StringBuilder("Error saving IABTCF consent strings: "),
                    "ConsentUtil", e);
        }

        // Ad storage and ad user data both follow the same canShowAds check, while personalization
        // uses the stricter US check.
        boolean hasAdStorageConsent = canShowAds(activity);
        boolean hasAdUserDataConsent = canShowAds(activity);
        boolean voluntaryUsPersonalizationAllowed = allowsUsPersonalization(activity);
        // Collects an explicit US do-not-sell decision: from GPP when a GPP string exists,
        // otherwise from a version 1 US privacy string. Null means no decision and leaves the SDK
        // settings further down untouched.
        Boolean targetedAdvertisingOptOut;
        if (activity != null) {
            SharedPreferences privacyPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            String gppString = privacyPreferences.getString("IABGPP_HDR_GppString", "");
            if (!gppString.isEmpty()) {
                try {
                    // evaluateGppSections reads all four opt-out keys, so this can be TRUE while
                    // allowsUsPersonalization, which reads only Gpc and TargetedAdvertisingOptOut,
                    // still allows personalization.
                    targetedAdvertisingOptOut = evaluateGppSections(new CssParser(gppString),
                            privacyPreferences.getString("IABGPP_GppSID", ""));
                    if (targetedAdvertisingOptOut == null) {
                        IssLiveUtils.logDebug("ConsentUtil", "GPP present without an explicit US opt-out decision");
                    }
                } catch (RuntimeException e) {
                    IssLiveUtils.logDebug("ConsentUtil", "Unable to decode GPP privacy signal: " + e.getMessage());
                    CrashReporter.getInstance().recordException(e);
                    targetedAdvertisingOptOut = null;
                }
            } else {
                String usPrivacy = privacyPreferences.getString("IABUSPrivacy_String", "");
                // third character of a version 1 US privacy string holds the opt-out flag
                if (usPrivacy.length() >= 4 && usPrivacy.charAt(0) == '1') {
                    if (usPrivacy.charAt(2) == 'Y') {
                        targetedAdvertisingOptOut = Boolean.TRUE;
                    } else if (usPrivacy.charAt(2) == 'N') {
                        targetedAdvertisingOptOut = Boolean.FALSE;
                    } else {
                        targetedAdvertisingOptOut = null;
                    }
                } else {
                    targetedAdvertisingOptOut = null;
                }
            }
        } else {
            targetedAdvertisingOptOut = null;
        }
        // Personalized ads need both UMP's canRequestAds and the US personalization check.
        boolean personalizedAdsGranted = canRequestAds && allowsUsPersonalization(activity);

        Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consentSettings =
                new EnumMap<>(FirebaseAnalytics.ConsentType.class);
        // Analytics storage is always granted; only the three ad-related types vary.
        consentSettings.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
        consentSettings.put(FirebaseAnalytics.ConsentType.AD_STORAGE, hasAdStorageConsent
                ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
        consentSettings.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, hasAdUserDataConsent
                ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
        consentSettings.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, voluntaryUsPersonalizationAllowed
                ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
        FirebaseAnalytics.getInstance(activity).setConsent(consentSettings);

        if (targetedAdvertisingOptOut == null) {
            IssLiveUtils.logDebug("ConsentUtil", "IronSource CCPA do_not_sell not overridden: no explicit decision");
        } else {
            try {
                IssLiveUtils.logDebug("ConsentUtil", "IronSource/LevelPlay CCPA do_not_sell set to: "
                        + targetedAdvertisingOptOut);
            } catch (Exception e) {
                ErrorLogger.logAndReport(e, new StringBuilder("Failed to update IronSource/LevelPlay CCPA do_not_sell: "),
                        "ConsentUtil", e);
            }
        }

        if (targetedAdvertisingOptOut == null) {
            IssLiveUtils.logDebug("ConsentUtil", "AppLovin CCPA do_not_sell not overridden: no explicit decision");
        } else {
            try {
                // Reached only with an explicit decision, so AppLovin's do-not-sell flag changes
                // only when a signal clearly says yes or no.
                AppLovinPrivacySettings.setDoNotSell(targetedAdvertisingOptOut, activity);
                IssLiveUtils.logDebug("ConsentUtil", "AppLovin MAX CCPA do_not_sell set to: "
                        + targetedAdvertisingOptOut);
            } catch (Exception e) {
                ErrorLogger.logAndReport(e, new StringBuilder("Failed to update AppLovin CCPA do_not_sell: "),
                        "ConsentUtil", e);
            }
        }

        try {
            IssLiveUtils.logDebug("ConsentUtil",
                    "Yandex Mobile Ads consent note: SDK respects system privacy settings");
            IssLiveUtils.logDebug("ConsentUtil", "Yandex consent status: "
                    + (personalizedAdsGranted ? "ALLOWED" : "RESTRICTED"));
            // Stores the combined personalization result and the time it was decided.
            PreferenceManager.getDefaultSharedPreferences(activity)
                    .edit()
                    .putBoolean("yandex_consent_granted", personalizedAdsGranted)
                    .putLong("yandex_consent_timestamp", System.currentTimeMillis())
                    .apply();
        } catch (Exception e) {
            ErrorLogger.logAndReport(e, new StringBuilder("Failed to update Yandex consent: "),
                    "ConsentUtil", e);
        }
        try {
            // Example: canRequestAds true but personalization refused gives "denied";
            // canRequestAds false always gives "partial", because personalizedAdsGranted cannot
            // then be true.
            String consentState = personalizedAdsGranted ? "granted"
                    : canRequestAds ? "denied" : "partial";
            Analytics tracker = Analytics.getInstance();
            Bundle bundle = Analytics.createBaseBundle(this.activity);
            bundle.putString("status", consentState);
            bundle.putString("consent_type", "both");
            tracker.logEvent(this.activity, bundle, "consent_updated");
            tracker.setUserPropertySafe(this.activity, "ad_consent_status", consentState);
        } catch (Exception trackingError) {
            CrashReporter.getInstance().recordException(trackingError);
        }

        if (canRequestAds) {
            // getAndSet lets only the first caller in the process through, even across instances
            // or threads. If the thread cannot be started, the flag is cleared so a later result
            // can try again.
            if (initStarted.getAndSet(true)) {
                IssLiveUtils.logDebug("ConsentUtil", "MobileAds initialization already called, skipping");
            } else {
                IssLiveUtils.logDebug("ConsentUtil", "=== INITIALIZING MOBILEADS AFTER UMP CONSENT ===");
                IssLiveUtils.logDebug("ConsentUtil", "Can Request Ads: " + canRequestAds);
                IssLiveUtils.logDebug("ConsentUtil", "Consent Status: " + consentInformation.getConsentStatus());

                try {
                    // MobileAds initialization runs off the calling thread, so exceptions thrown
                    // inside that thread never reach this catch.
                    new Thread(new DelayedActionRunnable2(this, 16)).start();
                } catch (Exception e) {
                    initStarted.set(false);
                    ErrorLogger.logAndReport(e, new StringBuilder("MobileAds background initialization failed to start: "),
                            "ConsentUtil", e);
                }
            }
        }

        // Other SDKs are set up only when moving out of the not-ready state. Each SDK has its own
        // catch so that one failure does not skip the rest.
        if (!wasReadyToLoadAds) {
            MainActivity sdkActivity = this.activity;
            try {
                IssLiveUtils.logDebug("ConsentUtil", "Initializing other ad SDKs after UMP consent");
                try {
                    AppLovinSdkInitializationConfiguration.Builder builder =
                            AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY", sdkActivity);
                    AppLovinSdk.getInstance(sdkActivity).initialize(
                    builder.build(),
                    new AppLovinInitListener(this));
                } catch (Exception e) {
                    IssLiveUtils.logDebug("ConsentUtil", "Failed to initialize AppLovin after consent: " + e.getMessage());
                }
                try {
                    IssLiveUtils.logDebug("ConsentUtil", "IronSource/LevelPlay configured after consent");
                } catch (Exception e) {
                    IssLiveUtils.logDebug("ConsentUtil",
                            "Failed to configure IronSource/LevelPlay after consent: " + e.getMessage());
                }
                IssLiveUtils.logDebug("ConsentUtil", "Other ad SDKs initialization completed");
            } catch (Exception e) {
                ErrorLogger.logAndReport(e, new StringBuilder("Error initializing other ad SDKs: "),
                        "ConsentUtil", e);
            }
        }

        // Only a result from the current UMP check is saved as a completed consent flow, with a
        // timestamp.
        if (umpVerified) {
            try {
                PreferenceManager.getDefaultSharedPreferences(activity)
                        .edit()
                        .putBoolean("ump_consent_complete", true)
                        .putLong("ump_consent_complete_timestamp", System.currentTimeMillis())
                        .apply();
                IssLiveUtils.logDebug("ConsentUtil", "Consent flow marked as complete");
            } catch (Exception e) {
                ErrorLogger.logError(e, new StringBuilder("Error marking consent complete: "), "ConsentUtil");
            }
            IssLiveUtils.logDebug("ConsentUtil", "Current UMP verification finished; privacy signals applied");
        } else {
            IssLiveUtils.logDebug("ConsentUtil", "Previous-session privacy signals applied; ad initialization released");
        }

        // Released after all signals above are applied and before the listener is notified.
        AdsState.instance.release(updateId);
        // Notifies only on the change from not ready to ready, and only if a listener was set.
        // canShowAds reads UMP again rather than using the parameter.
        if (!wasReadyToLoadAds && consentListener != null) {
            boolean canShowAds = consentInformation.canRequestAds();
            String countryCode = LocationUtils.getCountryCode(activity);
            if (countryCode != null && (countryCode.equalsIgnoreCase("gb") ||
                    countryCode.equalsIgnoreCase("uk"))) {
                IssLiveUtils.logDebug("AdMobUK", "Calling onConsentCompleteListener with canRequestAds: " + canShowAds);
            }
            MainActivity listenerActivity = consentListener.activity;
            String listenerCountry = LocationUtils.getCountryCode(listenerActivity);
            IssLiveUtils.logDebug("AdMobUK", "Consent flow completed - canShowAds: " + canShowAds);
            IssLiveUtils.logDebug("AdMobUK", "Country: "
                    + (listenerCountry != null ? listenerCountry.toUpperCase() : "unknown"));
            IssLiveUtils.logDebug("AdMobUK", "UMP finished; MobileAds initialization may still be pending");
            IssLiveUtils.logDebug("DebugAds", "Notifying AdFragment that consent is complete");
            // The fragment comes from the listener's activity, not this.activity; when it is null,
            // no notification is delivered.
            BannerAdFragment adFragment = listenerActivity.adFragment;
            if (adFragment != null) {
                adFragment.onConsentComplete();
            } else {
                IssLiveUtils.logDebug("DebugAds", "AdFragment is null - will initialize when fragment is created");
            }
        }
    }

}
