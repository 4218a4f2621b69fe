package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.Purchase;
import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.adview.AppLovinFullscreenAdViewObserver;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAd;
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.UserGalleryActivity;
import com.talnotor.iss_free.activies.WelcomeActivity;
import com.talnotor.iss_free.entity.ChatUserValue;
import com.talnotor.iss_free.entity.DeviceAccountsListValue;
import com.talnotor.iss_free.entity.FriendlyMessage;
import de.hdodenhof.circleimageview.CircleImageView;
import com.yandex.div.core.images.DivImageDownloadCallback;

import io.appmetrica.analytics.impl.A0;
import io.appmetrica.analytics.impl.G0;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * Runs one of many deferred actions chosen by type, with up to four arguments held in untyped
 * slots. Each case casts the slots back to fixed types, so a type value paired with the wrong
 * constructor or argument order fails with ClassCastException only when run.
 */
public final class TaskRunnable2 implements Runnable {

    /**
     * Selects the case in run(). Any value not listed there, including negatives, falls through to
     * the default case.
     */
    public final int type;
    public final Object first;
    public final Object fourth;
    public final Object second;
    public final Object third;

    /**
     * Fixes type 15. object2 is stored in fourth, not second, because case 15 reads the two
     * strings from second and third.
     */
    public TaskRunnable2(com.applovin.impl.f object, com.applovin.impl.f.b object2, String string, String string2) {
        this.type = 15;
        this.first = object;
        this.fourth = object2;
        this.second = string;
        this.third = string2;
    }

    public TaskRunnable2(Object object, Object object2, Object object3, Object object4, int selector) {
        this.type = selector;
        this.first = object;
        this.second = object2;
        this.third = object3;
        this.fourth = object4;
    }

    /**
     * The String argument always lands in second. The other three shift into first, third and
     * fourth, which is the order the cases built this way expect.
     */
    public TaskRunnable2(Object object, Object object2, Object object3, String string, int selector) {
        this.type = selector;
        this.first = object;
        this.third = object2;
        this.fourth = object3;
        this.second = string;
    }

    /**
     * Same slot layout as the constructor above, with the String given third: first, then second
     * for the String, then third and fourth.
     */
    public TaskRunnable2(Object object, Object object2, String string, Object object3, int selector) {
        this.type = selector;
        this.first = object;
        this.third = object2;
        this.second = string;
        this.fourth = object3;
    }

    /**
     * Fixes type 10, the purchase-status dialog. The purchase list goes in fourth.
     */
    public TaskRunnable2(MultiCallback3 target, BillingSession payload, BillingResponse detail, List list) {
        this.type = 10;
        this.first = target;
        this.second = payload;
        this.third = detail;
        this.fourth = list;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // This and most other one-line cases only forward the slots to a static method.
                // The cast order must match the slots the chosen constructor filled.
                A0.a((A0) this.first, (String) this.second, (String) this.third, (String) this.fourth);
                return;
            case 1:
                TransportDestination transportContext = (TransportDestination) this.second;
                String transportName = transportContext.backendName;
                FailureCallback failureCallback = (FailureCallback) this.third;
                EventRecord event = (EventRecord) this.fourth;
                EventScheduler scheduler = (EventScheduler) this.first;
                Logger logger = EventScheduler.LOGGER;
                try {
                    // An unregistered backend name is reported through the callback rather than
                    // thrown.
                    DeliveryBackend backend = scheduler.backendRegistry.get(transportName);
                    if (backend == null) {
                        String error = "Transport backend '" + transportName + "' is not registered";
                        logger.warning(error);
                        failureCallback.onFailure(new IllegalArgumentException(error));
                    } else {
                        EventRecord encoded = ((EncodingBackend) backend).encode(event);
                        EventQueue eventStore = scheduler.eventStore;
                        // Encoding happens before queueing, so a failing encoder leaves nothing
                        // enqueued.
                        DispatchingTaskLib tp = new DispatchingTaskLib(scheduler, transportContext, encoded, 2);
                        ((LocalEventQueue) eventStore).enqueue(tp);
                        // A null failure means the event was queued. Every path, including
                        // exceptions from encode or enqueue, reports through this one callback.
                        failureCallback.onFailure(null);
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    failureCallback.onFailure(e);
                }
                return;
            case 2:
                CircleImageView circleImageView = (CircleImageView) this.fourth;
                FullUserSearchFragment fullUserSearchFragment = (FullUserSearchFragment) this.first;
                FriendlyMessage friendlyMessage = new FriendlyMessage();
                ChatUserValue chatUserValue = (ChatUserValue) this.third;
                friendlyMessage.setName(chatUserValue.getName());
                friendlyMessage.setEmail(chatUserValue.getEmail());
                friendlyMessage.setPhotoUrl(chatUserValue.getPhotoUrl());
                // An explicit user id in second overrides the one stored on the chat user.
                friendlyMessage.setUserId((String) this.second != null ? (String) this.second : chatUserValue.getUserId());
                try {
                    FragmentHost fragmentManager = fullUserSearchFragment.getFragmentManagerCompat();
                    ProfileFragment profileDialog = new ProfileFragment();
                    profileDialog.miniAvatarBitmap = HttpUtils.toBitmap(circleImageView);
                    profileDialog.profileUser = friendlyMessage;
                    profileDialog.viewerEmail = fullUserSearchFragment.userId;
                    profileDialog.extraText = fullUserSearchFragment.userName;
                    profileDialog.cachedValue = fullUserSearchFragment.userEmail;
                    profileDialog.cachedState = fullUserSearchFragment.userPhotoUrl;
                    profileDialog.cachedSet = fullUserSearchFragment.excludedUserIds;
                    profileDialog.showDialog(fragmentManager, "fullSearchProfileDialog");
                    return;
                } catch (Exception e) {
                    Log.e("FullUserSearchDialog", "Error showing profile dialog", e);
                    return;
                }
            case 3:
                G0.a((G0) this.first, (String) this.second, (String) this.third, (PluginErrorDetails) this.fourth);
                return;
            case 4:
                ImageViewUtils.d((com.applovin.impl.sdk.j) this.first, (String) this.second, (ImageView) this.third, (Uri) this.fourth);
                return;
            case 5:
                IronSourceNativeAdAdapter.a((IronSourceNativeAdAdapter) this.first, (JSONObject) this.third, (NativeAdSmashListener) this.fourth, (String) this.second);
                return;
            case 6:
                LevelPlayNativeAd.b((LevelPlayNativeAd) this.first, (AdapterNativeAdData) this.second, (AdapterNativeAdViewBinder) this.third, (AdInfo) this.fourth);
                return;
            case 7:
                MaxFullscreenAdImpl.j((MaxFullscreenAdImpl) this.first, (Activity) this.second, (Context) this.third, (com.applovin.impl.mediation.d.b) this.fourth);
                return;
            case 8:
                MaxFullscreenAdImpl.c((MaxFullscreenAdImpl) this.first, (String) this.second, (String) this.third, (Activity) this.fourth);
                return;
            case 9:
                MediationServiceImpl.b((MediationServiceImpl) this.first, (com.applovin.impl.w2) this.second, (Long) this.third, (MaxAdListener) this.fourth);
                return;
            case 10:
                SunSatelliteHelper sunSatelliteHelper = (SunSatelliteHelper) ((MultiCallback3) this.first).helper;
                FragmentActivity activity = ((SettingsPreferenceFragment) sunSatelliteHelper.secondary).getHostActivity();
                BillingSession billingClient = (BillingSession) this.second;
                // The settings screen is gone, so only the billing client is released.
                if (activity == null) {
                    billingClient.close();
                    return;
                }
                BillingResponse billingResult = (BillingResponse) this.third;
                SettingsPreferenceFragment settingsPreferenceFragment = (SettingsPreferenceFragment) sunSatelliteHelper.secondary;
                List<Purchase> purchases = (List) this.fourth;
                // Zero is the billing library's OK code. Anything else shows the error dialog with
                // the debug message.
                if (billingResult.responseCode == 0) {
                    if (purchases.isEmpty()) {
                        // No purchases
                        if (settingsPreferenceFragment.getHostActivity() != null) {
                            // Check if premium is active from a source other than Google Play
                            boolean isPro = AppPreferences.isProUser(settingsPreferenceFragment.getHostActivity());
                            // Premium counts as coming from elsewhere only when the pro flag is
                            // set and the source is not "google_play". A null source counts as
                            // elsewhere, because the literal's equals accepts null.
                            if (isPro) {
                                FragmentActivity actIsPro = settingsPreferenceFragment.getHostActivity();
                                isPro = AppPreferences.isProUser(actIsPro);
                                if (isPro) {
                                    String source = AppPreferences.getProPurchaseSource(actIsPro);
                                    isPro = !"google_play".equals(source);
                                }
                            }

                            if (isPro) {
                                ColorQuantizer dialog = new ColorQuantizer(1, false);
                                dialog.show(settingsPreferenceFragment.getHostActivity(),
                                    settingsPreferenceFragment.getString(R.string.pref_title_purchases_status),
                                    settingsPreferenceFragment.getString(R.string.purchases_premium_active_message));
                            } else if (settingsPreferenceFragment.getHostActivity() != null) {
                                ColorQuantizer dialog = new ColorQuantizer(1, false);
                                dialog.firstButtonLabel = settingsPreferenceFragment.getString(R.string.purchases_verify_by_email_action);
                                dialog.firstButtonAction = new ActionListener(settingsPreferenceFragment, 13);
                                dialog.secondButtonLabel = settingsPreferenceFragment.getString(R.string.ok);
                                dialog.secondButtonAction = new MultiModeHandler(13);
                                dialog.show(settingsPreferenceFragment.getHostActivity(),
                                    settingsPreferenceFragment.getString(R.string.pref_title_purchases_status),
                                    settingsPreferenceFragment.getString(R.string.purchases_no_purchases_message));
                            }
                        }
                    } else {
                        StringBuilder purchaseDetails = new StringBuilder();
                        // Month name, two-digit day, four-digit year, then 24-hour time, in the
                        // device locale.
                        DateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy 'at' HH:mm", Locale.getDefault());

                        int i2 = 0;
                        while (i2 < purchases.size()) {
                            Purchase purchase = purchases.get(i2);
                            StringBuilder pb = purchaseDetails;

                            if (i2 > 0) {
                                // The separator goes only before the second and later entries, so
                                // a single purchase has none.
                                pb.append("<br/><br/>\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500<br/><br/>");
                            }

                            pb.append(settingsPreferenceFragment.getString(R.string.purchase_product_id)).append(":<br/>");
                            // An empty product list leaves the label with a blank value. Only the
                            // first product id is shown.
                            if (!purchase.b().isEmpty()) {
                                String productId = purchase.b().get(0);
                                // Both known product ids are shown as one premium label rather
                                // than as the raw id.
                                if (productId.contains("proversion") || productId.contains("remove_ads")) {
                                    productId = settingsPreferenceFragment.getString(R.string.purchase_product_premium_version);
                                }
                                pb.append(productId);
                            }
                            pb.append("<br/><br/>");

                            pb.append(settingsPreferenceFragment.getString(R.string.purchase_order_number)).append(":<br/>");

                            String purchaseOrderId = null;
                            boolean orderIdRetrieved = false;

                            // The order id is tried from three places in turn: the "orderId" key
                            // of the original JSON, a getOrderId method, then a declared orderId
                            // field. Each step runs only if the previous one produced nothing, and
                            // an empty string counts as nothing.
                            try {
                                // Try getOriginalJson() via reflection
                                try {
                                    java.lang.reflect.Method getOriginalJson = Purchase.class.getMethod("getOriginalJson");
                                    if (getOriginalJson != null) {
                                        String originalJson = (String) getOriginalJson.invoke(purchase);
                                        if (originalJson != null && !originalJson.isEmpty()) {
                                            org.json.JSONObject json = new org.json.JSONObject(originalJson);
                                            purchaseOrderId = json.optString("orderId", null);
                                            if (purchaseOrderId != null && !purchaseOrderId.isEmpty()) {
                                                orderIdRetrieved = true;
                                            }
                                        }
                                    }
                                } catch (NoSuchMethodException ignored) {}

                                // Try getOrderId() via reflection
                                if (!orderIdRetrieved) {
                                    try {
                                        java.lang.reflect.Method getOrderId = Purchase.class.getMethod("getOrderId");
                                        if (getOrderId != null) {
                                            purchaseOrderId = (String) getOrderId.invoke(purchase);
                                            if (purchaseOrderId != null && !purchaseOrderId.isEmpty()) {
                                                orderIdRetrieved = true;
                                            }
                                        }
                                    } catch (NoSuchMethodException ignored) {}
                                }

                                // Try private field orderId
                                if (!orderIdRetrieved) {
                                    try {
                                        java.lang.reflect.Field orderIdField = Purchase.class.getDeclaredField("orderId");
                                        orderIdField.setAccessible(true);
                                        purchaseOrderId = (String) orderIdField.get(purchase);
                                        if (purchaseOrderId != null && !purchaseOrderId.isEmpty()) {
                                            orderIdRetrieved = true;
                                        }
                                    } catch (NoSuchFieldException ignored) {
                                        purchaseOrderId = null;
                                    }
                                }
                            } catch (Exception e) {
                                LogHelper.logException(e, new StringBuilder("Could not get orderId from purchase: "),
                                    "SettingsPreferenceFragment");
                                purchaseOrderId = null;
                                orderIdRetrieved = false;
                            }

                            if (orderIdRetrieved && purchaseOrderId != null && !purchaseOrderId.isEmpty()) {
                                pb.append(purchaseOrderId);
                            } else {
                                pb.append(settingsPreferenceFragment.getString(R.string.purchase_order_not_available));
                            }
                            pb.append("<br/><br/>");

                            pb.append(settingsPreferenceFragment.getString(R.string.purchase_date)).append(":<br/>");
                            // A missing purchaseTime reads as 0 and is shown as the start of the
                            // epoch.
                            long purchaseTime = purchase.c.optLong("purchaseTime");
                            pb.append(dateFormat.format(new Date(purchaseTime)));
                            pb.append("<br/><br/>");

                            pb.append(settingsPreferenceFragment.getString(R.string.purchase_state)).append(":<br/>");
                            // Any state other than 1 is shown as pending.
                            String state = purchase.c() == 1 ?
                                settingsPreferenceFragment.getString(R.string.purchase_state_purchased) :
                                settingsPreferenceFragment.getString(R.string.purchase_state_pending);
                            pb.append(state);
                            i2++;
                            purchaseDetails = pb;
                        }

                        ColorQuantizer dialog = new ColorQuantizer(1, false);
                        dialog.show(settingsPreferenceFragment.getHostActivity(),
                            settingsPreferenceFragment.getString(R.string.purchase_details_title),
                            purchaseDetails.toString());
                    }
                } else {
                    ColorQuantizer dialog = new ColorQuantizer(1, false);
                    dialog.show(settingsPreferenceFragment.getHostActivity(),
                        settingsPreferenceFragment.getString(R.string.pref_title_purchases_status),
                        settingsPreferenceFragment.getStringWithArg(R.string.purchases_error, billingResult.debugMessage));
                }
                // The client is closed after the dialog on every path, so each run of this case
                // consumes its billing session.
                billingClient.close();
                return;
            case 11:
                UserGalleryActivity userGalleryActivity = (UserGalleryActivity) this.first;
                DeviceAccountsListValue deviceData = (DeviceAccountsListValue) this.second;
                // Missing device data is treated as not blocked.
                userGalleryActivity.accessPending = deviceData != null && deviceData.isDeviceBlocked();
                boolean[] pendingCallbackFired = (boolean[]) this.third;
                // The one-element array is shared between callbacks, so the continuation runs only
                // for whichever callback arrives first.
                if (!pendingCallbackFired[0]) {
                    pendingCallbackFired[0] = true;
                    ((BackgroundTask3) this.fourth).run();
                }
                return;
            case 12:
                WelcomeActivity welcomeActivity = (WelcomeActivity) ((TaskRunner) this.first).owner;
                // A scheduled tick can arrive after the activity is closing. Loading into its
                // views then is skipped.
                if (welcomeActivity.isDestroyed() || welcomeActivity.isFinishing()) return;
                int[] indexHolder = (int[]) this.second;
                String[] imageUrls = (String[]) this.third;
                String[] notificationImageUrls = WelcomeActivity.NOTIFICATION_IMAGES;
                // The index wraps around: with three URLs it goes 0, 1, 2, 0. An empty array would
                // divide by zero here.
                indexHolder[0] = (indexHolder[0] + 1) % imageUrls.length;
                int index = indexHolder[0];
                ImageView imageView = (ImageView) this.fourth;
                welcomeActivity.loadImage(imageUrls[index], imageView);
                // The fade-in starts right after the image load is requested, so the new image
                // fades in rather than replacing the old one abruptly.
                imageView.startAnimation(welcomeActivity.fadeInAnimation);
                return;
            case 13:
                com.applovin.impl.b1.c((com.applovin.impl.b1) this.first, (com.applovin.impl.adview.a) this.third, (Activity) this.fourth, (String) this.second);
                return;
            case 14:
                com.applovin.impl.sdk.c.b((com.applovin.impl.sdk.c) this.first, (File) this.second, (com.applovin.impl.sdk.c.c_2) this.third, (com.applovin.impl.sdk.c.a) this.fourth);
                return;
            case 15:
                // The argument order differs from the slot order: fourth is passed before second
                // and third, matching the type-15 constructor.
                com.applovin.impl.f.a((com.applovin.impl.f) this.first, (com.applovin.impl.f.b) this.fourth, (String) this.second, (String) this.third);
                return;
            case 16:
                com.applovin.impl.mediation.g.o((com.applovin.impl.mediation.g) this.first, (MaxAdapterResponseParameters) this.second, (MaxAdFormat) this.third, (Activity) this.fourth);
                return;
            case 17:
                com.applovin.impl.mediation.g.b((com.applovin.impl.mediation.g) this.first, (MaxAdapter.OnCompletionListener) this.second, (MaxAdapterInitializationParameters) this.third, (Activity) this.fourth);
                return;
            case 18:
                com.applovin.impl.h2.c((com.applovin.impl.h2) this.first, (Context) this.third, (AppLovinFullscreenAdViewObserver) this.fourth, (ViewGroup) this.second);
                return;
            case 19:
                com.applovin.impl.l2.r((AppLovinAdViewEventListener) this.first, (AppLovinAd) this.second, (AppLovinAdView) this.third, (AppLovinAdViewDisplayErrorCode) this.fourth);
                return;
            case 20:
                com.yandex.mobile.ads.impl.y10.b((TimeoutHolder) this.first, (com.yandex.mobile.ads.impl.y10) this.third, (String) this.second, (ImageView) this.fourth);
                return;
            case 21:
                com.yandex.mobile.ads.impl.y10.f((TimeoutHolder) this.first, (com.yandex.mobile.ads.impl.y10) this.third, (String) this.second, (DivImageDownloadCallback) this.fourth);
                return;
            case 22:
                com.ironsource.yr.b((Context) this.first, (com.ironsource.rr) this.second, (com.ironsource.sr) this.third, (Context) this.fourth);
                return;
            default:
                // Reached for every type not matched above, not only one intended value.
                com.applovin.impl.z1.a((com.applovin.impl.z1) this.first, (String) this.second, (com.applovin.impl.y1) this.third, (JSONObject) this.fourth);
                return;
        }
    }
}
