/*
 * Fetches Firebase Remote Config and copies each parameter into the app's stored preferences. The
 * constructor sets forceUpdate from the stored config-loaded state. fetchConfig then gets the
 * client, sets the fetch interval, and registers defaults built from the values already stored, so
 * a key the server omits resolves to its current local value. It clears overrides and starts
 * fetchAndActivate; on success applyRemoteValues reads every key through getStringValue or
 * getLongValue, converts it and writes it back. That pass ends by calling frameListener or
 * activating the client. Because the getters read configClient, fetchConfig (or some other
 * assignment of configClient) must come before them.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/* 
*
* Remote configuration access class. This app uses remote configuration 
* to manage several parameteres.
* Eg: Latest version code, current url's for streams or chat...
*
*/
/**
 * A class for managing the remote configuration.
 */
public final class RemoteConfigSetup { 

    /**
     * Log tag for the debug lines in applyRemoteValues and fetchConfig.
     */
    private static final String TAG = "RemoteConfig";

    /**
    * Remote config cloud instance
    */
    public FirebaseRemoteConfig configClient;

    /**
    * Overrides the parameters previously established, as a JSON object.
    */
    public String overrides;

    /**
    * Notified once the remote config is loaded
    */
    public FrameListener frameListener;

    public ActionListener actionListener;

    /** Told when a fetch succeeded, after the values were applied (the splash goes on). */
    public OnSuccessListener onSuccessListener;

    /** Told when a fetch failed (the splash goes on with the stored values). */
    public OnFailureListener onFailureListener;

    /** Told when the web configuration could not be read. */
    public RemoteConfigListener listener;

    /**
     * Set by the Context constructor and read once in fetchConfig, where true selects a
     * zero-second minimum fetch interval instead of one hour.
     */
    public boolean forceUpdate=false;

    /**
     * Passed to every AppPreferences call. The Context constructor sets it; the no-argument
     * constructor leaves it null, so it must be assigned before fetchConfig or applyRemoteValues
     * run.
     */
    public Context context;


    /**
    * Public constructor
    * @param mContext the context
    */
    public RemoteConfigSetup(Context mContext) {
        // Stored before the next line because isConfigLoaded needs it.
        context=mContext;
        // True while the stored config-loaded state is false, for example on a first run. The
        // first fetch is then not held back by the one-hour cache. The remote key config_loaded is
        // itself written in applyRemoteValues, so the server value can decide when this throttling
        // starts.
        forceUpdate=!AppPreferences.isConfigLoaded(context);
    }



    /**
    * Apply the parameters obtained in the fetch.
    */
    public final void applyRemoteValues () {
        // String keys follow one rule: they are stored only when non-null and non-empty, so a
        // blank remote value leaves the earlier preference in place.
        String uParameters = getStringValue("u_parameters");
        if (uParameters != null && !uParameters.isEmpty()) {
            AppPreferences.setStringPreference(context, "u_parameters", uParameters);
        }
        String jParameters = getStringValue("j_parameters");
        if (jParameters != null && !jParameters.isEmpty()){
            AppPreferences.setStringPreference(context, "j_parameters", jParameters);
        }
        // One key per channel index. With three channels the keys are input_url_camera_0,
        // input_url_camera_1 and input_url_camera_2, matching the defaults that fetchConfig
        // registers from each channel's url.
        for (int i=0;i<ChannelRegistry.channelList.length;i++){
            String inputUrlCamera = getStringValue("input_url_camera_"+String.valueOf(i));
            if (inputUrlCamera != null && !inputUrlCamera.isEmpty()) {
                // The index i selects which camera's input URL is replaced; an empty value leaves
                // that camera's stored URL as it was.
                AppPreferences.setInputUrlForCamera(context,inputUrlCamera,i);
            }
        }
        String encCid = getStringValue("enc_c");
        if (encCid != null && !encCid.isEmpty()) {
            AppPreferences.setStringPreference(context, "enc_c", encCid);
        }
        // These long keys have no empty check and are always written. Trace: the default
        // registered for the sunset key is the stored value or -10, sent as "-10", read back by
        // getLong as -10, and stored as -10.
        long sunsetDelayInMinutes = getLongValue("sunset_delay_in_minutes");
        long sunriseDelayInMinutes = getLongValue("sunrise_delay_in_minutes");
        // The int cast keeps the low 32 bits. Minute offsets such as 5 or -10 pass unchanged; a
        // value outside the int range would wrap.
        AppPreferences.setIntPreference(context,"sunset_delay_in_minutes",(int)sunsetDelayInMinutes);
        AppPreferences.setIntPreference(context,"sunrise_delay_in_minutes",(int)sunriseDelayInMinutes);
        String vcConst = getStringValue("vd_const");
        if (vcConst != null && !vcConst.isEmpty()) {
            AppPreferences.setStringPreference(context,"vd_const",vcConst);
        }
        String encSrc = getStringValue("enc_src");
        if (encSrc != null && !encSrc.isEmpty()) {
            AppPreferences.setStringPreference(context, "enc_src", encSrc);
        }
        String limitToLastChatMessage = getStringValue("limit_to_last_chat_message");
        if (limitToLastChatMessage != null && !limitToLastChatMessage.isEmpty()) {
            AppPreferences.setStringPreference(context,"limit_to_last_chat_message", limitToLastChatMessage);
        }
        String showNativeAds = getStringValue("show_native_ads");
        if (showNativeAds != null && !showNativeAds.isEmpty()) {
            // equals("true") is case-sensitive. "true" stores true, while "True", "1" or "yes"
            // store false. Defaults come from Boolean.toString in fetchConfig, so an unchanged
            // default round-trips exactly.
            AppPreferences.setBooleanPreference(context,"show_native_ads",showNativeAds.equals("true"));
        }
        String nativeAdsPosition = getStringValue("native_ads_position");
        if (nativeAdsPosition != null && !nativeAdsPosition.isEmpty()) {
            // Integer.valueOf turns text such as "8" into 8, which is unboxed for
            // setIntPreference.
            AppPreferences.setIntPreference(context,"native_ads_position",Integer.valueOf(nativeAdsPosition));
        }
        String showExtraCameras = getStringValue("show_extra_cameras");
        if (showExtraCameras != null && !showExtraCameras.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"show_extra_cameras",showExtraCameras.equals("true"));
        }        
        String numberOfDayPasses = getStringValue("number_of_day_passes");
        if (numberOfDayPasses != null && !numberOfDayPasses.isEmpty()) {
            // Kept as text, not parsed. When the server lacks this key, the fixed default "20"
            // from fetchConfig is stored.
            AppPreferences.setStringPreference(context,"number_of_day_passes",numberOfDayPasses);
        }
        String showNativeAdsPassesScreen = getStringValue("show_native_ads_passes_screen");
        if (showNativeAdsPassesScreen != null && !showNativeAdsPassesScreen.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"show_native_ads_passes_screen",showNativeAdsPassesScreen.equals("true"));
        }
        String nativeAdsPassesPosition = getStringValue("native_ads_passes_position");
        if (nativeAdsPassesPosition != null && !nativeAdsPassesPosition.isEmpty()) {
            AppPreferences.setIntPreference(context,"native_ads_passes_position", Integer.valueOf(nativeAdsPassesPosition));
        }
        String showInterstitialAdsPasses = getStringValue("show_intersticial_ads_passes");
        if (showInterstitialAdsPasses != null && !showInterstitialAdsPasses.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"show_intersticial_ads_passes",showInterstitialAdsPasses.equals("true"));
        }        
        String showUserId = getStringValue("show_user_id");
        if (showUserId != null && !showUserId.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"show_user_id",showUserId.equals("true"));
        }
        String enableFirebaseDatabaseOffline = getStringValue("enable_firebase_database_offline");
        if (enableFirebaseDatabaseOffline != null && !enableFirebaseDatabaseOffline.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"enable_firebase_database_offline",enableFirebaseDatabaseOffline.equals("true"));
        }
        String urlRetriverWifiTimeout = getStringValue("url_retriever_wifi_timeout");
        if (urlRetriverWifiTimeout != null && !urlRetriverWifiTimeout.isEmpty()) {
            // Both timeout values are stored as the raw text received; no parsing or range check
            // happens here.
            AppPreferences.setStringPreference(context,"url_retriever_wifi_timeout",urlRetriverWifiTimeout);
        }
        String urlRetriverCellularTimeout = getStringValue("url_retriever_cellular_timeout");
        if (urlRetriverCellularTimeout != null && !urlRetriverCellularTimeout.isEmpty()) {
            AppPreferences.setStringPreference(context,"url_retriever_cellular_timeout",urlRetriverCellularTimeout);
        }
        String shouldUseFixedUrlsFirst = getStringValue("should_use_fixed_urls_first");
        if (shouldUseFixedUrlsFirst != null && !shouldUseFixedUrlsFirst.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"should_use_fixed_urls_first",shouldUseFixedUrlsFirst.equals("true"));
        }
        String shouldShowLiveLabelCamera1 = getStringValue("should_show_live_label_camera_1");
        if (shouldShowLiveLabelCamera1 != null && !shouldShowLiveLabelCamera1.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"should_show_live_label_camera_1",shouldShowLiveLabelCamera1.equals("true"));
        }
        String shouldShowLiveLabelCamera2 = getStringValue("should_show_live_label_camera_2");
        if (shouldShowLiveLabelCamera2 != null && !shouldShowLiveLabelCamera2.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"should_show_live_label_camera_2",shouldShowLiveLabelCamera2.equals("true"));
        }
        String shouldShowRecordedLabelCamera1 = getStringValue("should_show_recorded_label_camera_1");
        if (shouldShowRecordedLabelCamera1 != null && !shouldShowRecordedLabelCamera1.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"should_show_recorded_label_camera_1",shouldShowRecordedLabelCamera1.equals("true"));
        }
        String shouldShowRecordedLabelCamera2 = getStringValue("should_show_recorded_label_camera_2");
        if (shouldShowRecordedLabelCamera2 != null && !shouldShowRecordedLabelCamera2.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"should_show_recorded_label_camera_2",shouldShowRecordedLabelCamera2.equals("true"));
        }       
        String trUrl = getStringValue("tr_url");
        if (trUrl != null && !trUrl.isEmpty()) {
            AppPreferences.setStringPreference(context,"tr_url",trUrl);
        }
        String panoramaType = getStringValue("panorama_type");
        if (panoramaType != null && !panoramaType.isEmpty()) {
            AppPreferences.setStringPreference(context,"panorama_type",panoramaType);
        }
        String shouldEnableUserReport = getStringValue("should_enable_user_report");
        if (shouldEnableUserReport != null && !shouldEnableUserReport.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"should_enable_user_report",shouldEnableUserReport.equals("true"));
        }
        String shouldShowDisclarimerSignin = getStringValue("should_show_disclarimer_signin");
        if (shouldShowDisclarimerSignin != null && !shouldShowDisclarimerSignin.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"should_show_disclarimer_signin",shouldShowDisclarimerSignin.equals("true"));
        }
        String forcePlayChannelNumber = getStringValue("force_play_channel_number");
        if (forcePlayChannelNumber != null && !forcePlayChannelNumber.isEmpty()) {
            // The registered default is the stored value or -1, so an absent remote key writes
            // back that same number.
            AppPreferences.setIntPreference(context,"force_play_channel_number",Integer.valueOf(forcePlayChannelNumber));
        }
        final long dayNightOverlayValue = getLongValue("day_night_overlay");
        // Written on every pass like the sunrise and sunset delays. If no value can be read,
        // getLong yields 0 and 0 is stored.
        AppPreferences.setIntPreference(context,"day_night_overlay",(int) dayNightOverlayValue);
        final String fcmToken = getStringValue("get_fcm_token");
        // Only a null check here. An empty string is stored as well and replaces an earlier value
        // with "".
        if (fcmToken != null) {
            AppPreferences.setStringPreference(context,"get_fcm_token",fcmToken);
        }
        final String apiKey = getStringValue("google_api_key");
        // Same null-only rule as get_fcm_token: "" overwrites whatever key text was stored.
        if (apiKey != null) {
            AppPreferences.setStringPreference(context,"google_api_key",apiKey);
        }
        String shouldShowLocalNotification = getStringValue("should_show_local_notification");
        if (shouldShowLocalNotification != null && !shouldShowLocalNotification.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"should_show_local_notification",shouldShowLocalNotification.equals("true"));
        }
        String shouldUseExtravalidationChatBlackList = getStringValue("should_use_extra_validation_chat_black_list");
        if (shouldUseExtravalidationChatBlackList != null && !shouldUseExtravalidationChatBlackList.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"should_use_extra_validation_chat_black_list",shouldUseExtravalidationChatBlackList.equals("true"));
        }
        String shouldMuteNotificationNight = getStringValue("should_mute_notification_night");
        if (shouldMuteNotificationNight != null && !shouldMuteNotificationNight.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"should_mute_notification_night",shouldMuteNotificationNight.equals("true"));
        }
        String xcpPkgs = getStringValue("xcp_pkgs");
        // Null-only check, so an empty remote value clears the stored text.
        if (xcpPkgs != null) {
            AppPreferences.setStringPreference(context,"xcp_pkgs",xcpPkgs);
        }    
        String useMediation = getStringValue("use_mediation");
        if (useMediation != null && !useMediation.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"use_mediation",useMediation.equals("true"));
        }                
        String xcpFlBl = getStringValue("xcp_fl_bl");
        if (xcpFlBl != null && !xcpFlBl.isEmpty()) {
            // Its default comes from isXpcFlBlEnabled, not from a plain preference read, so the
            // value written back when the server omits it is whatever that getter returns.
            AppPreferences.setBooleanPreference(context,"xcp_fl_bl",xcpFlBl.equals("true"));
        }    
        String xcpFlBlH = getStringValue("xcp_fl_bl_h");
        if (xcpFlBlH != null && !xcpFlBlH.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"xcp_fl_bl_h",xcpFlBlH.equals("true"));
        }    
        String xcpDId = getStringValue("xcp_d_id");
        if (xcpDId != null) {
            // Null-only check; empty text is stored.
            AppPreferences.setStringPreference(context,"xcp_d_id",xcpDId);
        }
        String useAlternativeAdUnits = getStringValue("use_alternative_ad_units");
        if (useAlternativeAdUnits != null && !useAlternativeAdUnits.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"use_alternative_ad_units",useAlternativeAdUnits.equals("true"));
        }
        // Set to true on every run of this method, whatever values were fetched or parsed before
        // it.
        AppPreferences.setBooleanPreference(context,"remote_ad_option_loaded",true);
        String channelsAtStartup = getStringValue("h_channels");
        if (channelsAtStartup != null) {
            // Null-only check; the default text "0;1;2;3" from fetchConfig is stored when the
            // server has no value and nothing was stored before.
            AppPreferences.setStringPreference(context,"h_channels", channelsAtStartup);
        }
        String vParametersFromRemote = getStringValue("v_parameters");
        if (vParametersFromRemote != null) {
            // Written with setEncryptedString. fetchConfig reads this key back with
            // getEncryptedString, so both sides must use the encrypted pair for this key. The same
            // holds for the weather tiles URL and the two frequency keys below.
            AppPreferences.setEncryptedString(context,"v_parameters", vParametersFromRemote);
        }
        String currentProductionVersion = getStringValue("current_production_version");
        if (currentProductionVersion != null) {
            // Null-only check; when nothing was stored before, the default is "0".
            AppPreferences.setStringPreference(context, "current_production_version", currentProductionVersion);
        }
        String weatherOverlayTilesUrl = getStringValue("weather_overlay_tiles_url");
        if (weatherOverlayTilesUrl != null) {
            AppPreferences.setEncryptedString(context, "weather_overlay_tiles_url",weatherOverlayTilesUrl);
        }
        String ShowIntersPostSplashScreen = getStringValue("show_inters_post_splash_screen");
        if (ShowIntersPostSplashScreen != null && !ShowIntersPostSplashScreen.isEmpty()) {
            AppPreferences.setBooleanPreference(context, "show_inters_post_splash_screen",ShowIntersPostSplashScreen.equals("true"));
        }
        String showIntersSplashScreenFreq = getStringValue("show_inters_splash_screen_freq");
        if (showIntersSplashScreenFreq != null) {
            // The frequency stays text in encrypted storage; its default is "4".
            AppPreferences.setEncryptedString(context, "show_inters_splash_screen_freq",showIntersSplashScreenFreq);
        }
        String showVideoAds = getStringValue("show_video_ads");
        if (showVideoAds != null && !showVideoAds.isEmpty()) {
            AppPreferences.setBooleanPreference(context, "show_video_ads",showVideoAds.equals("true"));
        }
        String showVideoAdsFreq = getStringValue("show_video_ads_freq");
        if (showVideoAdsFreq != null) {
            AppPreferences.setEncryptedString(context, "show_video_ads_freq",showVideoAdsFreq);
        }
        String videoChannelAtStartup = getStringValue("video_channel_at_startup");
        if (videoChannelAtStartup != null) {
            // Stored as text; the registered default is "-1".
            AppPreferences.setStringPreference(context, "video_channel_at_startup", videoChannelAtStartup);
        }

        String hideNavigationDrawerItems = getStringValue("hide_navigation_drawer_items");
        if (hideNavigationDrawerItems != null) {
            // Null-only check, so an empty remote value clears any stored list.
            AppPreferences.setStringPreference(context, "hide_navigation_drawer_items", hideNavigationDrawerItems);
        }
        String countBeforeShowInterstitialMenu = getStringValue("count_before_show_interstitial_menu");
        if (countBeforeShowInterstitialMenu != null && !countBeforeShowInterstitialMenu.isEmpty()) {
            // Parsed with Integer.valueOf like the other int keys; default 2.
            AppPreferences.setIntPreference(context,"count_before_show_interstitial_menu",Integer.valueOf(countBeforeShowInterstitialMenu));
        }
        String configLoaded = getStringValue("config_loaded");
        if (configLoaded != null && !configLoaded.isEmpty()) {
            // The default for this key is isConfigLoaded itself. If that getter reads this
            // preference, a remote "true" written here lets the frameListener check at the end of
            // this method pass in the same run, and the next instance gets forceUpdate false.
            AppPreferences.setBooleanPreference(context,"config_loaded",configLoaded.equals("true"));
        }
        String firstTimeDefaultCamera = getStringValue("first_time_default_camera");
        if (firstTimeDefaultCamera != null && !firstTimeDefaultCamera.isEmpty()) {
            AppPreferences.setStringPreference(context,"first_time_default_camera",firstTimeDefaultCamera);
        }
        String shouldIgnoreStatusCamera1 = getStringValue("should_ignore_status_camera_1");
        if (shouldIgnoreStatusCamera1 != null && !shouldIgnoreStatusCamera1.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"should_ignore_status_camera_1",shouldIgnoreStatusCamera1.equals("true"));
        }
        String shouldShowHdevInfo = getStringValue("should_show_hdev_info");
        if (shouldShowHdevInfo != null && !shouldShowHdevInfo.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"should_show_hdev_info",shouldShowHdevInfo.equals("true"));
        }
        String shouldMuteInterstitial = getStringValue("should_mute_interstitial");
        if (shouldMuteInterstitial != null && !shouldMuteInterstitial.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"should_mute_interstitial",shouldMuteInterstitial.equals("true"));
        }
        String  pipEnabled = getStringValue("pip_enabled");
        if (pipEnabled != null && !pipEnabled.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"pip_enabled",pipEnabled.equals("true"));
        }
        String useWorkerNotification = getStringValue("use_worker_notification");
        if (useWorkerNotification != null && !useWorkerNotification.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"use_worker_notification", useWorkerNotification.equals("true"));
        }
        String useNewCamerasNames = getStringValue("use_new_cameras_names");
        if (useNewCamerasNames != null && !useNewCamerasNames.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"use_new_cameras_names", useNewCamerasNames.equals("true"));
        }
        String isLayoutInversionEnabled = getStringValue("is_layout_inversion_enabled");
        if (isLayoutInversionEnabled != null && !isLayoutInversionEnabled.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"is_layout_inversion_enabled", isLayoutInversionEnabled.equals("true"));
        }
        String shouldShowApplovinAds = getStringValue("should_show_applovin_ads");
        if (shouldShowApplovinAds != null && !shouldShowApplovinAds.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"should_show_applovin_ads", shouldShowApplovinAds.equals("true"));
        }
        String shouldHideAdsInChatFullScreen = getStringValue("should_hide_ads_in_chat_full_screen");
        if (shouldHideAdsInChatFullScreen != null && !shouldHideAdsInChatFullScreen.isEmpty()) {
            AppPreferences.setBooleanPreference(context,"should_hide_ads_in_chat_full_screen", shouldHideAdsInChatFullScreen.equals("true"));
        }
        String showGoogleMapsError = getStringValue("should_show_google_maps_error_at_startup_if_needed");
        if (showGoogleMapsError != null && !showGoogleMapsError.isEmpty()) {
            AppPreferences.setBooleanPreference(context, "should_show_google_maps_error_at_startup_if_needed",showGoogleMapsError.equals("true"));
        }
        String geolocationEnabled = getStringValue("geocoder_enabled");
        if (geolocationEnabled != null && !geolocationEnabled.isEmpty()) {
            AppPreferences.setBooleanPreference(context, "geocoder_enabled", geolocationEnabled.equals("true"));
        }
        String useAdaptativeBanner = getStringValue("use_adaptative_banner");
        if (useAdaptativeBanner != null && !useAdaptativeBanner.isEmpty()) {
            AppPreferences.setBooleanPreference(context, "use_adaptative_banner", useAdaptativeBanner.equals("true"));
        }
        String shouldShowDockingSimulator = getStringValue("should_show_docking_simulator");
        if (shouldShowDockingSimulator != null && !shouldShowDockingSimulator.isEmpty()) {
            AppPreferences.setBooleanPreference(context, "should_show_docking_simulator", shouldShowDockingSimulator.equals("true"));
        }
        String shouldEnableSml = getStringValue("should_enable_sml");
        if (shouldEnableSml != null && !shouldEnableSml.isEmpty()) {
            AppPreferences.setBooleanPreference(context, "should_enable_sml", shouldEnableSml.equals("true"));
        }
        String newRateDialogParameters = getStringValue("new_rate_dialog_parameters");
        if (newRateDialogParameters != null && !newRateDialogParameters.isEmpty()) {
            AppPreferences.setStringPreference(context, "new_rate_dialog_parameters",newRateDialogParameters);
        }
        String appReviewType = getStringValue("app_review_type");        
        if (appReviewType != null && !appReviewType.isEmpty()){
            try {
                // Unlike the Integer.valueOf keys above, this parse is guarded. "2" stores 2,
                // while "two" is recorded to the crash reporter and leaves the stored type
                // unchanged.
                AppPreferences.setIntPreference(context, "app_review_type", Integer.parseInt(appReviewType));
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
            }
        }
        String googlePlayReviewAction = getStringValue("use_google_play_review_action");        
        if (googlePlayReviewAction != null && !googlePlayReviewAction.isEmpty()){
            // Plain case-sensitive "true" check, like the earlier boolean keys.
            AppPreferences.setBooleanPreference(context, "use_google_play_review_action", googlePlayReviewAction.equals("true"));
        }
        String useNewVideoDownloader = getStringValue("use_new_video_downloader");
        if (useNewVideoDownloader != null && !useNewVideoDownloader.isEmpty()) {
            AppPreferences.setBooleanPreference(context, "use_new_video_downloader", useNewVideoDownloader.equals("true"));
        }
        String defaultTle = getStringValue("default_tle");
        if (defaultTle != null && !defaultTle.isEmpty()) {
            // Stored as text when non-empty; the default is the stored text or "".
            AppPreferences.setStringPreference(context, "default_tle", defaultTle);
        }
        String xcp2Values = getStringValue("xcp2_values");
        if (xcp2Values != null && !xcp2Values.isEmpty()) {
            // The default is "999;999;999;999" when nothing was stored; the text is kept as
            // received.
            AppPreferences.setStringPreference(context, "xcp2_values", xcp2Values);
        }
        String shouldShowChatWelcomeMessage = getStringValue("should_show_chat_welcome_message");
        if (shouldShowChatWelcomeMessage != null && !shouldShowChatWelcomeMessage.isEmpty()) {
            AppPreferences.setBooleanPreference(context, "should_show_chat_welcome_message", shouldShowChatWelcomeMessage.equals("true"));
        }
        String shouldShowNativeAdsProfile = getStringValue("should_show_native_ads_profile");
        if (shouldShowNativeAdsProfile != null && !shouldShowNativeAdsProfile.isEmpty()) {
            AppPreferences.setBooleanPreference(context, "should_show_native_ads_profile", shouldShowNativeAdsProfile.equals("true"));
        }
        String showMapNewButtons = getStringValue("show_map_new_buttons");
        if (showMapNewButtons != null && !showMapNewButtons.isEmpty()) {
            AppPreferences.setBooleanPreference(context, "show_map_new_buttons", showMapNewButtons.equals("true"));
        }
        String shouldEnableTapAgain = getStringValue("should_enable_tap_again");
        if (shouldEnableTapAgain != null && !shouldEnableTapAgain.isEmpty()) {
            AppPreferences.setBooleanPreference(context, "should_enable_tap_again", shouldEnableTapAgain.equals("true"));
        }
        String proxyListJson = getStringValue("proxy_list_json");
        if (proxyListJson != null && !proxyListJson.isEmpty()) {
            // Stored only when non-empty, but the proxy load below runs either way.
            AppPreferences.setStringPreference(context, "proxy_list_json", proxyListJson);
        }
        IssLiveUtils.logDebug("UrlRetriever", "Proxy server data parsed from Remote config ");
        // Called on every pass with the value just read, which may be "" when the server sent an
        // empty string and nothing was stored above.
        CacheManager.getInstance().loadProxyList(context,proxyListJson);
        String shouldUseNewValidationUserRatingAtLoad = getStringValue("r_version_790");
        if (shouldUseNewValidationUserRatingAtLoad != null && !shouldUseNewValidationUserRatingAtLoad.isEmpty()) {
            // The key name is used exactly as written, both here and in the defaults map.
            AppPreferences.setBooleanPreference(context, "r_version_790", shouldUseNewValidationUserRatingAtLoad.equals("true"));
        }
        String interstitialCooldownMinutes = getStringValue("interstitial_cooldown_minutes");
        if (interstitialCooldownMinutes != null && !interstitialCooldownMinutes.isEmpty()) {
            try {
                // Example: "15" gives 15, which is stored and logged. "15.5" or "" throw
                // NumberFormatException, which is logged and recorded, and the previous cooldown
                // is kept.
                int cooldown = Integer.parseInt(interstitialCooldownMinutes);
                AppPreferences.setIntPreference(context, "interstitial_cooldown_minutes", cooldown);
                IssLiveUtils.logDebug(TAG, "Interstitial cooldown set to: " + cooldown + " minutes");
            } catch (NumberFormatException e) {
                IssLiveUtils.logDebug(TAG, "Invalid interstitial cooldown value: " + interstitialCooldownMinutes);
                CrashReporter.getInstance().recordException(e);
            }
        } 
        String interstitialMaxPerDay = getStringValue("interstitial_max_per_day");
        if (interstitialMaxPerDay != null && !interstitialMaxPerDay.isEmpty()) {
            try {
                // Same parse rule as the cooldown: "7" stores 7, and a non-integer keeps the old
                // limit.
                int maxPerDay = Integer.parseInt(interstitialMaxPerDay);
                AppPreferences.setIntPreference(context, "interstitial_max_per_day", maxPerDay);
                IssLiveUtils.logDebug(TAG, "Interstitial max per day set to: " + maxPerDay);
            } catch (NumberFormatException e) {
                IssLiveUtils.logDebug(TAG, "Invalid interstitial max per day value: " + interstitialMaxPerDay);
                CrashReporter.getInstance().recordException(e);
            }
        }
        String adblockDnsAction = getStringValue("adblock_dns_action");
        // Checking trim().isEmpty() skips whitespace-only values, so "   " leaves the stored
        // action untouched.
        if (adblockDnsAction != null && !adblockDnsAction.trim().isEmpty()) {
            // Locale.US keeps the upper-casing stable across device locales. " show_popup "
            // becomes "SHOW_POPUP".
            String normalized = adblockDnsAction.trim().toUpperCase(Locale.US);
            // Only three exact words are accepted after normalizing.
            if ("SHOW_POPUP".equals(normalized) || "SHOW_YANDEX".equals(normalized) || "NOTHING".equals(normalized)) {
                AppPreferences.setStringPreference(context, "adblock_dns_action", normalized);
                IssLiveUtils.logDebug(TAG, "adblock_dns_action=" + normalized);
            } else {
                IssLiveUtils.logDebug(TAG, "Invalid adblock_dns_action value: " + adblockDnsAction);
                // Any other word, for example "popup", resets the stored action to "NOTHING"
                // instead of keeping the previous value.
                AppPreferences.setStringPreference(context, "adblock_dns_action", "NOTHING");
            }
        }
        String adblockPopupCooldownDays = getStringValue("adblock_popup_cooldown_days");
        // isEmpty runs before trim, so "  " gets past this check, trims to "", and parseInt throws
        // into the catch below.
        if (adblockPopupCooldownDays != null && !adblockPopupCooldownDays.isEmpty()) {
            try {
                int days = Integer.parseInt(adblockPopupCooldownDays.trim());
                // The value is clamped to 1..365. "0" or "-5" become 1, "400" becomes 365, and "
                // 14 " becomes 14.
                if (days < 1) days = 1;
                if (days > 365) days = 365;
                AppPreferences.setIntPreference(context, "adblock_popup_cooldown_days", days);
                IssLiveUtils.logDebug(TAG, "adblock_popup_cooldown_days=" + days);
            } catch (NumberFormatException e) {
                IssLiveUtils.logDebug(TAG, "Invalid adblock_popup_cooldown_days value: " + adblockPopupCooldownDays);
                CrashReporter.getInstance().recordException(e);
            }
        }
        String feedUnavailable = getStringValue("feed_unavailable");
        if (feedUnavailable != null && !feedUnavailable.isEmpty()) {
            try {
                // parseBoolean ignores case, so "TRUE" gives true here, unlike the equals("true")
                // keys above. "yes" gives false.
                boolean isUnavailable = Boolean.parseBoolean(feedUnavailable);
                AppPreferences.setBooleanPreference(context, "feed_unavailable", isUnavailable);
                IssLiveUtils.logDebug(TAG, "Feed unavailable set to: " + isUnavailable);
            } catch (Exception e) {
                IssLiveUtils.logDebug(TAG, "Invalid feed unavailable value: " + feedUnavailable);
                CrashReporter.getInstance().recordException(e);
            }
        }
        String enableChatChampions = getStringValue("enable_chat_champions");
        if (enableChatChampions != null && !enableChatChampions.isEmpty()) {
            // The value is trimmed before parseBoolean, so " true " enables the feature.
            boolean enabled = Boolean.parseBoolean(enableChatChampions.trim());
            // Stored under a different name than the remote key. Code that reads this flag must
            // use chat_champions_feature_enabled. The next three flags follow the same renaming.
            AppPreferences.setBooleanPreference(context, "chat_champions_feature_enabled", enabled);
            IssLiveUtils.logDebug(TAG, "enable_chat_champions=" + enabled);
        }
        String enableArtemisLive = getStringValue("enable_artemis_live");
        if (enableArtemisLive != null && !enableArtemisLive.isEmpty()) {
            boolean enabled = Boolean.parseBoolean(enableArtemisLive.trim());
            // Stored as artemis_live_feature_enabled.
            AppPreferences.setBooleanPreference(context, "artemis_live_feature_enabled", enabled);
            IssLiveUtils.logDebug(TAG, "enable_artemis_live=" + enabled);
        }
        String enableChatPhotoAttach = getStringValue("enable_new_chat_photo_attach");
        if (enableChatPhotoAttach != null && !enableChatPhotoAttach.isEmpty()) {
            boolean enabled = Boolean.parseBoolean(enableChatPhotoAttach.trim());
            // Stored as chat_photo_attach_enabled.
            AppPreferences.setBooleanPreference(context, "chat_photo_attach_enabled", enabled);
            IssLiveUtils.logDebug(TAG, "enable_new_chat_photo_attach=" + enabled);
        }
        String enableOpenaiChatTranslation = getStringValue("enable_openai_chat_translation");
        if (enableOpenaiChatTranslation != null && !enableOpenaiChatTranslation.isEmpty()) {
            boolean enabled = Boolean.parseBoolean(enableOpenaiChatTranslation.trim());
            // Stored as openai_chat_translation_enabled.
            AppPreferences.setBooleanPreference(context, "openai_chat_translation_enabled", enabled);
            IssLiveUtils.logDebug(TAG, "enable_openai_chat_translation=" + enabled);
        }
        String enableRussianMarketLinkPayment = getStringValue("enable_russian_market_link_payment");
        if (enableRussianMarketLinkPayment != null && !enableRussianMarketLinkPayment.isEmpty()) {
            boolean enabled = Boolean.parseBoolean(enableRussianMarketLinkPayment.trim());
            // Here the stored name matches the remote key.
            AppPreferences.setBooleanPreference(context, "enable_russian_market_link_payment", enabled);
            IssLiveUtils.logDebug(TAG, "enable_russian_market_link_payment=" + enabled);
        }
        String chatPhotoMaxPer24h = getStringValue("chat_photo_max_per_24h");
        if (chatPhotoMaxPer24h != null && !chatPhotoMaxPer24h.isEmpty()) {
            try {
                // The value is clamped to 1..500. "0" becomes 1, "1000" becomes 500, and " 40 "
                // becomes 40.
                int maxPhotos = Integer.parseInt(chatPhotoMaxPer24h.trim());
                if (maxPhotos < 1) maxPhotos = 1;
                if (maxPhotos > 500) maxPhotos = 500;
                // Stored under the _value name. fetchConfig reads that name back (default 30),
                // clamps it again and registers it as the default for the remote key.
                AppPreferences.setIntPreference(context, "chat_photo_max_per_24h_value", maxPhotos);
                IssLiveUtils.logDebug(TAG, "chat_photo_max_per_24h=" + maxPhotos);
            } catch (NumberFormatException e) {
                IssLiveUtils.logDebug(TAG, "Invalid chat_photo_max_per_24h value: " + chatPhotoMaxPer24h);
                CrashReporter.getInstance().recordException(e);
            }
        }

        String adConfig = getStringValue("ad_config");
        // The log shows at most the first 100 characters followed by "...", which is appended even
        // to shorter text. "abc" logs "abc...", an empty value logs "...", and null logs "null".
        IssLiveUtils.logDebug(TAG, "Raw ad config from Firebase: " + ((adConfig != null) ? adConfig.substring(0, Math.min(100, adConfig.length())) + "..." : "null"));
        
        // fetchConfig registers no default for ad_config. When the server lacks it, getString
        // gives "" and the else branch leaves the stored ad_config_json as it was.
        if (adConfig != null && !adConfig.isEmpty()) {
            AppPreferences.setStringPreference(context, "ad_config_json", adConfig);
            IssLiveUtils.logDebug(TAG, "Ad config saved to SharedPreferences");
        } else {
            IssLiveUtils.logDebug(TAG, "No ad config found in Firebase Remote Config");
        }
        IssLiveUtils.logDebug(TAG, "Ad config data parsed from Remote config");
        
        // The listener fires only when one is set and isConfigLoaded is true after the writes
        // above.
        if (frameListener != null && AppPreferences.isConfigLoaded(context)) { 
            frameListener.onFrame();
            IssLiveUtils.logDebug(TAG, "Remote config is loaded");
        } else {
            // Reached when frameListener is null or the config-loaded state is still false. The
            // Task returned by activate() is not observed.
            configClient.activate();
        }
    }

    /**
     * Get a long value from the remote config.
     * @param name the parameter name to get
     */
    public final long getLongValue (String name) {
        // The overrides text is reparsed as a JSON object on each call.
        if (overrides != null) {
            try {
                JSONObject jobject = new JSONObject(overrides);
                // Example: {"day_night_overlay":2} gives "2" and then 2L. A missing key, malformed
                // JSON or text such as "5.5" throws; the exception is recorded and the lookup
                // falls through to configClient below.
                return Long.valueOf(jobject.get(name).toString());
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
            }
        }
        // The activated value, else the default, else 0. This 0 cannot be told apart from a
        // real setting of 0, and callers that store the result write 0.
        return configClient.getLong(name);
    }

    /**
     * Get a string value from the remote config.
     * @param name the parameter name to get
     */
    public final String getStringValue (String name) {
        // Overrides take priority for every key as long as the string is non-null.
        if (overrides != null) {
            try {
                JSONObject jobject = new JSONObject(overrides);
                // Any JSON value comes back as its text. {"show_video_ads":true} gives "true",
                // which the equals checks accept, and a JSON null gives "null". A missing key or
                // malformed JSON is recorded and falls through to configClient.
                return jobject.get(name).toString();
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
            }
        }
        // The activated value, else the default, else "".
        return configClient.getString(name);
    }

    /**
     * fetches from the remote.
     */
    public final void fetchConfig () {

        // Logs the interval choice that the next lines derive from forceUpdate.
        IssLiveUtils.logDebug(TAG, "Force update: " + String.valueOf(forceUpdate));
        // configClient is assigned here. The two getters and the end of applyRemoteValues use it,
        // so they depend on this call or another assignment having happened first.
        configClient = FirebaseRemoteConfig.getInstance();

        // 0 when forceUpdate is set, otherwise one hour.
        long fetchIntervalSeconds = forceUpdate ? 0 : 3600;
        if (fetchIntervalSeconds < 0L) {
            throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + fetchIntervalSeconds + " is an invalid argument");
        }
        // The fetch timeout is 60 seconds. The returned Task is not observed, and the same is true
        // for setDefaultsAsync below.
        configClient.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setFetchTimeoutInSeconds(60L)
                .setMinimumFetchIntervalInSeconds(fetchIntervalSeconds)
                .build());
        // Defaults are built from what is already stored, with literal fallbacks such as 5 for
        // sunrise when nothing is stored. A key the server omits resolves to its local value, and
        // applyRemoteValues writes that value back unchanged. Each key read there needs an entry
        // here; without one, getString gives "" and getLong gives 0.
        Map<String, Object> map = new HashMap<>();
        for (int i=0;i<ChannelRegistry.channelList.length;i++) {
            map.put("input_url_camera_"+String.valueOf(i),ChannelRegistry.channelList[i].url);
        }
        map.put("sunrise_delay_in_minutes", AppPreferences.getIntPreference(context, "sunrise_delay_in_minutes", 5));
        map.put("sunset_delay_in_minutes", AppPreferences.getIntPreference(context, "sunset_delay_in_minutes", -10));
        map.put("limit_to_last_chat_message", AppPreferences.getStringPreference(context, "limit_to_last_chat_message", "500"));
        map.put("show_native_ads", AppPreferences.getBooleanPreference(context, "show_native_ads", false));
        map.put("native_ads_position", AppPreferences.getIntPreference(context, "native_ads_position", 8));
        map.put("show_extra_cameras", AppPreferences.getBooleanPreference(context, "show_extra_cameras", false));
        // A fixed "20", not a stored preference, so an absent remote value always stores "20".
        map.put("number_of_day_passes", "20");
        map.put("show_native_ads_passes_screen", AppPreferences.getBooleanPreference(context,"show_native_ads_passes_screen", true));
        map.put("native_ads_passes_position", AppPreferences.getIntPreference(context, "native_ads_passes_position", 1));
        map.put("show_intersticial_ads_passes", AppPreferences.shouldShowInterstitialAdsPasses(context));
        map.put("show_user_id", AppPreferences.getBooleanPreference(context, "show_user_id", true));
        map.put("enable_firebase_database_offline", AppPreferences.isFirebaseOfflineEnabled(context));
        map.put("should_use_fixed_urls_first", AppPreferences.getBooleanPreference(context,"should_use_fixed_urls_first", false));
        map.put("should_show_live_label_camera_1", AppPreferences.getBooleanPreference(context,"should_show_live_label_camera_1", false));
        map.put("should_show_live_label_camera_2", AppPreferences.getBooleanPreference(context,"should_show_live_label_camera_2", false));
        map.put("should_show_recorded_label_camera_1", AppPreferences.getBooleanPreference(context,"should_show_recorded_label_camera_1", false));
        map.put("should_show_recorded_label_camera_2", AppPreferences.getBooleanPreference(context,"should_show_recorded_label_camera_2", false));
        map.put("tr_url", AppPreferences.getStringPreference(context,"tr_url", ""));
        map.put("should_enable_user_report", AppPreferences.getBooleanPreference(context,"should_enable_user_report", true));
        map.put("should_show_disclarimer_signin", AppPreferences.getBooleanPreference(context,"should_show_disclarimer_signin", false));
        map.put("enc_c", AppPreferences.getStringPreference(context,"enc_c", ""));
        map.put("vd_const", AppPreferences.getStringPreference(context,"vd_const", ""));
        map.put("enc_src", AppPreferences.getStringPreference(context,"enc_src", ""));
        map.put("u_parameters", AppPreferences.getStringPreference(context,"u_parameters", ""));
        map.put("j_parameters", AppPreferences.getStringPreference(context,"j_parameters", ""));
        map.put("force_play_channel_number", AppPreferences.getIntPreference(context,"force_play_channel_number", -1));
        map.put("day_night_overlay", AppPreferences.getIntPreference(context,"day_night_overlay", 1));
        map.put("get_fcm_token", AppPreferences.getStringPreference(context,"get_fcm_token", ""));
        map.put("google_api_key", AppPreferences.getStringPreference(context,"google_api_key", ""));
        map.put("should_show_local_notification", AppPreferences.getBooleanPreference(context,"should_show_local_notification", true));
        map.put("should_use_extra_validation_chat_black_list", AppPreferences.getBooleanPreference(context,"should_use_extra_validation_chat_black_list", false));
        map.put("should_mute_notification_night", AppPreferences.getBooleanPreference(context,"should_mute_notification_night", false));
        map.put("xcp_pkgs", AppPreferences.getStringPreference(context,"xcp_pkgs", ""));
        map.put("use_mediation", AppPreferences.getBooleanPreference(context,"use_mediation", true));
        map.put("xcp_fl_bl", AppPreferences.isXpcFlBlEnabled(context));
        // true only when the stored xcp_fl_bl_h flag and isXpc are both true.
        map.put("xcp_fl_bl_h", AppPreferences.getBooleanPreference(context,"xcp_fl_bl_h", false) && AppPreferences.isXpc(context));
        map.put("xcp_d_id", AppPreferences.getStringPreference(context,"xcp_d_id", ""));
        map.put("use_alternative_ad_units", AppPreferences.getBooleanPreference(context,"use_alternative_ad_units", false));
        map.put("h_channels", AppPreferences.getStringPreference(context, "h_channels", "0;1;2;3"));
        map.put("v_parameters", AppPreferences.getEncryptedString(context, "v_parameters", ""));
        map.put("current_production_version", AppPreferences.getStringPreference(context, "current_production_version", "0"));
        map.put("weather_overlay_tiles_url", AppPreferences.getEncryptedString(context, "weather_overlay_tiles_url", ""));
        map.put("show_inters_post_splash_screen", AppPreferences.getBooleanPreference(context,"show_inters_post_splash_screen", false));
        map.put("show_inters_splash_screen_freq", AppPreferences.getEncryptedString(context, "show_inters_splash_screen_freq","4"));
        map.put("show_video_ads", AppPreferences.getBooleanPreference(context,"show_video_ads", false));
        map.put("show_video_ads_freq", AppPreferences.getEncryptedString(context, "show_video_ads_freq","4"));
        map.put("video_channel_at_startup", AppPreferences.getStringPreference(context, "video_channel_at_startup", "-1"));
        map.put("hide_navigation_drawer_items", AppPreferences.getStringPreference(context, "hide_navigation_drawer_items", ""));
        map.put("count_before_show_interstitial_menu", AppPreferences.getIntPreference(context, "count_before_show_interstitial_menu", 2));
        // Mirrors the current state, so the server must send this key to change it.
        map.put("config_loaded", AppPreferences.isConfigLoaded(context));
        map.put("panorama_type", AppPreferences.getStringPreference(context, "panorama_type", "web1"));
        map.put("first_time_default_camera", AppPreferences.getStringPreference(context,"first_time_default_camera", "1"));
        map.put("should_ignore_status_camera_1", AppPreferences.getBooleanPreference(context,"should_ignore_status_camera_1", true));
        map.put("should_show_hdev_info", AppPreferences.getBooleanPreference(context,"should_show_hdev_info", true));
        map.put("should_mute_interstitial", AppPreferences.getBooleanPreference(context,"should_mute_interstitial", false));
        map.put("pip_enabled", AppPreferences.getBooleanPreference(context,"pip_enabled", false));
        // Always false, so if the server omits this key each apply stores false.
        map.put("use_worker_notification", false);
        map.put("use_new_cameras_names", AppPreferences.shouldUseNewCamerasNames(context));
        map.put("is_layout_inversion_enabled", AppPreferences.getBooleanPreference(context,"is_layout_inversion_enabled", true));
        map.put("should_show_applovin_ads", AppPreferences.getBooleanPreference(context,"should_show_applovin_ads", true));
        map.put("should_hide_ads_in_chat_full_screen", AppPreferences.getBooleanPreference(context,"should_hide_ads_in_chat_full_screen", true));
        map.put("should_show_google_maps_error_at_startup_if_needed", AppPreferences.getBooleanPreference(context,"should_show_google_maps_error_at_startup_if_needed", true));
        map.put("geocoder_enabled", AppPreferences.getBooleanPreference(context,"geocoder_enabled", false));
        map.put("use_adaptative_banner", AppPreferences.getBooleanPreference(context,"use_adaptative_banner", true));
        map.put("should_show_docking_simulator", AppPreferences.getBooleanPreference(context,"should_show_docking_simulator", true));
        map.put("should_enable_sml", AppPreferences.shouldEnableSml(context));
        map.put("new_rate_dialog_parameters", AppPreferences.getStringPreference(context,"new_rate_dialog_parameters", "3;7;2"));
        map.put("app_review_type", AppPreferences.getAppReviewType(context));
        map.put("use_google_play_review_action", AppPreferences.getBooleanPreference(context,"use_google_play_review_action", false));
        map.put("use_new_video_downloader", AppPreferences.getBooleanPreference(context,"use_new_video_downloader", false));
        map.put("default_tle", AppPreferences.getStringPreference(context, "default_tle", ""));
        map.put("xcp2_values", AppPreferences.getStringPreference(context, "xcp2_values", "999;999;999;999"));
        map.put("should_show_chat_welcome_message", AppPreferences.getBooleanPreference(context,"should_show_chat_welcome_message", false));
        map.put("should_show_native_ads_profile", AppPreferences.getBooleanPreference(context,"should_show_native_ads_profile", false));
        map.put("show_map_new_buttons", AppPreferences.shouldShowMapNewButtons(context));
        map.put("should_enable_tap_again", AppPreferences.getBooleanPreference(context,"should_enable_tap_again", true));
        map.put("proxy_list_json", AppPreferences.getProxyListJson(context));
        map.put("r_version_790", AppPreferences.getBooleanPreference(context,"r_version_790", false));
        map.put("interstitial_cooldown_minutes", AppPreferences.getIntPreference(context, "interstitial_cooldown_minutes", 10));
        map.put("interstitial_max_per_day", AppPreferences.getIntPreference(context, "interstitial_max_per_day", 7));
        map.put("adblock_dns_action", AppPreferences.getStringPreference(context, "adblock_dns_action", "NOTHING"));
        map.put("adblock_popup_cooldown_days", AppPreferences.getIntPreference(context, "adblock_popup_cooldown_days", 7));
        map.put("feed_unavailable", AppPreferences.getBooleanPreference(context, "feed_unavailable", false));
        // These two are constants rather than stored values. A server without the keys therefore
        // resets the renamed flags to true and false on each apply.
        map.put("enable_chat_champions", Boolean.TRUE);
        map.put("enable_artemis_live", Boolean.FALSE);
        map.put("enable_new_chat_photo_attach", AppPreferences.isChatPhotoAttachEnabled(context));
        map.put("enable_openai_chat_translation", AppPreferences.isOpenAiTranslationEnabled(context));
        map.put("enable_russian_market_link_payment", AppPreferences.getBooleanPreference(context, "enable_russian_market_link_payment", false));
        // Reads the renamed _value preference, not the remote key name, and clamps it to 1..500,
        // as applyRemoteValues does.
        int chatPhotoMaxPer24hValue = AppPreferences.getIntPreference(context, "chat_photo_max_per_24h_value", 30);
        if (chatPhotoMaxPer24hValue < 1) chatPhotoMaxPer24hValue = 1;
        if (chatPhotoMaxPer24hValue > 500) chatPhotoMaxPer24hValue = 500;
        // Sent as text. The default case gives "30".
        map.put("chat_photo_max_per_24h", String.valueOf(chatPhotoMaxPer24hValue));

        // Defaults are stored as strings; byte arrays are decoded first
        HashMap<String, String> stringDefaults = new HashMap<>();
        // Every default becomes text. Boolean true becomes "true", Integer -10 becomes "-10", and
        // a byte array is decoded with the platform default charset. getLong and getString then
        // parse these strings back.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                stringDefaults.put(entry.getKey(), new String((byte[]) value));
                continue;
            }
            stringDefaults.put(entry.getKey(), value.toString());
        }
        // The string map is copied into a Map<String, Object> to match the parameter type of
        // setDefaultsAsync.
        configClient.setDefaultsAsync(new HashMap<String, Object>(stringDefaults));

        // Cleared before fetching, so the applyRemoteValues run started by this fetch reads client
        // values unless overrides is set again before the fetch completes.
        overrides=null;

        // With a one-hour minimum interval, a call within that hour is served from the cached
        // fetch and still succeeds, so applyRemoteValues runs in either case.
        Task fetch = configClient.fetchAndActivate();
        fetch
                .addOnSuccessListener(
                    new OnSuccessListener<Object>() {
                        // Play services Task listeners added without an executor run on the main
                        // thread, so every preference write in applyRemoteValues happens there.
                        @Override
                        public void onSuccess(Object result) { 
                            applyRemoteValues();
                        }                                
                    }
                )
                    .addOnFailureListener(
                        new OnFailureListener() {
                            // Only logs the error. No preference is touched, and applyRemoteValues
                            // does not run.
                            @Override
                            public void onFailure(Exception e) { 
                                IssLiveUtils.logDebug(TAG, "Error reading config: " + e.toString());
                            }                                
                        }
                    );
        // Added after the listener above, so the values are applied before these are told.
        if (onSuccessListener != null) {
            // Registered only if set before fetchConfig runs. Assigning the field later has no
            // effect on this fetch.
            fetch.addOnSuccessListener(onSuccessListener);
        }
        if (onFailureListener != null) {
            // Same rule: only a failure listener assigned before this call is attached.
            fetch.addOnFailureListener(onFailureListener);
        }
    }

    /**
     * Leaves context null, forceUpdate false and configClient unset. Assign context before calling
     * fetchConfig or applyRemoteValues.
     */
    public RemoteConfigSetup() {}

}
