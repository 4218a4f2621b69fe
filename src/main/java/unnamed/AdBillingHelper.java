/*
 * Callback object that does one of several unrelated jobs, chosen by the constructor used to build
 * it: it turns playlist lines into a map from resolution labels to stream URLs, handles Firebase
 * Realtime Database reads for a chat-user name search and a per-device account scan, reacts to
 * Yandex banner ad events, checks Google Play purchase results to grant or revoke Pro, and fills
 * in a segment URI template. The four generic fields hold different objects in each role, and each
 * method casts them to the types its role needs. Only the two database callbacks branch on mode;
 * the other methods read the fields directly, so an instance must come from the constructor that
 * fills them in the layout its methods expect. The banner and billing callbacks check a stored
 * view or client plus a generation count against the owner's current ones, and drop events from
 * stale requests.
 */
package unnamed;

import kotlin.Unit;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.cloudmessaging.zze;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzcs;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.tasks.Task;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.talnotor.iss_free.entity.ChatUserValue;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;


import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeoutException;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.serialization.json.internal.JsonEncodingException;

public final class AdBillingHelper implements com.android.billingclient.api.PurchasesResponseListener, ValueEventListener, BannerAdEventListener {
    /**
     * Read only by onDataChange and onCancelled: 2 selects the user-search branch, and any other
     * value falls to the device-scan branch; the no-arg constructor sets 4 and the list
     * constructor sets 13.
     */
    public final int mode;
    /**
     * Holds the role's main object: the reverse-ordered resolution map, the previous search
     * results or scan key, the banner view, the billing client, or the template's literal pieces.
     */
    public final Object payload;
    /**
     * Holds the parsed height text while reading a playlist, the search query or second scan key,
     * the banner container, the calling activity's name, or the template's identifier codes.
     */
    public Object buffer;
    /**
     * Holds the owning object (search cache, fragment, banner, billing helper), the first audio
     * URL found in a playlist, or the template's format strings.
     */
    public Object helper;
    /**
     * Holds the playlist line counter, the search phase, the scan position, the request
     * generation, or the number of template identifiers.
     */
    public int count;

    /**
     * Stores first in payload, second in buffer, items in helper and index in count; buildUri
     * casts helper to String[], so the array passed must really be a String[] for that role.
     */
    public AdBillingHelper(Object first, Object second, Object[] items, int index, int mode) {
        this.mode = mode;
        this.payload = first;
        this.buffer = second;
        this.helper = items;
        this.count = index;
    }

    /**
     * Sets mode 13, which the database callbacks treat as the device-scan branch, because it is
     * not 2.
     */
    public AdBillingHelper(int index, String key, ArrayList items, ArrayList otherItems) {
        this.mode = 13;
        this.count = index;
        this.helper = key;
        this.payload = items;
        this.buffer = otherItems;
    }

    /**
     * Field layout read by onDataChange and onCancelled: helper is the owner, count is the phase
     * or position, payload is the result list or first key, and buffer is the query or second key.
     */
    public AdBillingHelper(Object target, int index, Serializable data, String key, int mode) {
        this.mode = mode;
        this.helper = target;
        this.count = index;
        this.payload = data;
        this.buffer = key;
    }

    /**
     * Field layout read by the banner and billing callbacks: helper is the owner, payload is the
     * view or client the request was made with, count is its generation, and buffer is the
     * container or activity name.
     */
    public AdBillingHelper(Object target, Object data, int index, Object extra, int mode) {
        this.mode = mode;
        this.helper = target;
        this.payload = data;
        this.count = index;
        this.buffer = extra;
    }

    /**
     * Playlist-parser setup: the map iterates keys in reverse natural order, the "-1" height
     * yields no bucket until a RESOLUTION line is seen, and the empty helper means no audio URL
     * has been taken yet.
     */
    public AdBillingHelper() {
        this.mode = 4;
        this.payload = new TreeMap<>(Collections.reverseOrder());
        this.buffer = "-1";
        this.helper = "";
    }

    // Collects stream URLs of a playlist, keyed by the resolution of the preceding RESOLUTION line
    public void parsePlaylistLine(String line) {
        // Counts every line passed in, including RESOLUTION and audio lines.
        count++;
        // A RESOLUTION line only records a height for the URL line that follows it, then returns
        // without storing anything.
        if (line.contains("RESOLUTION")) {
            this.buffer = line;
            // The appended comma makes sure five characters follow the x even when the height is
            // three digits long and RESOLUTION is the last attribute. For example,
            // "...RESOLUTION=640x360" becomes "RESOLUTION=640x360,", then "x360,", then "360".
            String withComma = line.concat(",");
            this.buffer = withComma;
            String fromResolution = withComma.substring(withComma.lastIndexOf("RESOLUTION"), ((String) this.buffer).length());
            this.buffer = fromResolution;
            // "RESOLUTION=" contains no lowercase x, so the first x found is the width-height
            // separator.
            String fromSeparator = fromResolution.substring(fromResolution.indexOf("x"));
            this.buffer = fromSeparator;
            // Five characters hold the x plus up to four digits: "x1080," is cut to "x1080", which
            // gives "1080".
            String head = fromSeparator.substring(0, 5);
            this.buffer = head;
            this.buffer = head.replace("x", "").replace(",", "");
            return;
        }
        // Only the first audio line is used; its URL runs from "http" up to, but not including,
        // the slash before the closing quote and GROUP-ID.
        if (line.contains("TYPE=AUDIO") && ((String) helper).isEmpty()) {
            helper = line.substring(line.indexOf("http"), line.indexOf("/\",GROUP-ID"));
            return;
        }
        // Any other line reuses the last recorded height; while buffer is still "-1" the value
        // falls below every bucket, so nothing is stored.
        int height = Integer.parseInt((String) this.buffer);
        String value;
        // Heights are bucketed by lower bound: 360 and 479 both give the 360p label, 1440 gives
        // the 1080p label, and anything under 144 gives null.
        if (height >= 144 && height < 240) {
            value = VideoResolution.RESOLUTION_144p.getValue();
        } else if (height >= 240 && height < 360) {
            value = VideoResolution.RESOLUTION_240p.getValue();
        } else if (height >= 360 && height < 480) {
            value = VideoResolution.RESOLUTION_360p.getValue();
        } else if (height >= 480 && height < 720) {
            value = VideoResolution.RESOLUTION_480p.getValue();
        } else if (height >= 720 && height < 1080) {
            value = VideoResolution.RESOLUTION_720p.getValue();
        } else if (height >= 1080) {
            value = VideoResolution.RESOLUTION_1080p.getValue();
        } else {
            value = null;
        }
        // Only lines containing a URL scheme are stored, and a later stream in the same bucket
        // replaces an earlier one under that label.
        if ((line.toLowerCase().contains("http://") || line.toLowerCase().contains("https://")) && value != null) {
            ((TreeMap) payload).put(value, line);
        }
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        switch (this.mode) {
            case 2: {
                // The user-search branch merges this snapshot's matches into the results carried
                // over from an earlier phase.
                ArrayList previousResults = (ArrayList) this.payload;
                int phase = this.count;
                UserSearchCache userSearchCache = (UserSearchCache) this.helper;
                String query = (String) this.buffer;
                try {
                    dataSnapshot.exists();
                    // Works on a copy, so the list given to the constructor keeps the earlier
                    // phase's results if this phase fails.
                    ArrayList results = new ArrayList<>(previousResults);
                    for (DataSnapshot entry : dataSnapshot.getChildren()) {
                        DatabaseReference ref = entry.getRef();
                        ChatUserValue chatUserValue = entry.getValue(ChatUserValue.class);
                        // Matching is a case-insensitive substring test on the name, and entries
                        // with a null value or name are skipped.
                        if (chatUserValue != null && chatUserValue.getName() != null && chatUserValue.getName().toLowerCase().contains(query.toLowerCase())) {
                            // The user id comes from the snapshot key, because the stored value
                            // does not carry it.
                            chatUserValue.setUserId(ref.getKey());
                            String userId = chatUserValue.getUserId();
                            userSearchCache.getClass();
                            int size = results.size();
                            boolean found = false;
                            // A linear scan by user id keeps a user found in both phases from
                            // being added twice.
                            for (int i = 0; i < size; i++) {
                                ChatUserValue existing = (ChatUserValue) results.get(i);
                                if (existing.getUserId() != null && existing.getUserId().equals(userId)) {
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                results.add(chatUserValue);
                            }
                        }
                    }
                    results.size();
                    // Results are delivered at once when there are 20 or more, when this is
                    // already a later phase, or when the query is shorter than 3 characters.
                    if (results.size() >= 20 || phase != 0 || query.length() < 3) {
                        userSearchCache.deliverResults(query, results);
                        return;
                    }
                    userSearchCache.getClass();
                    // The query has at least 3 characters here, so it has a first letter to
                    // uppercase: "bob" becomes "Bob" and triggers phase 1 with the results so far,
                    // while "Bob" is unchanged and is delivered as is.
                    String capitalized = query.substring(0, 1).toUpperCase() + query.substring(1);
                    if (!capitalized.equals(query)) {
                        userSearchCache.searchPrefix(1, capitalized, results);
                        return;
                    } else {
                        userSearchCache.deliverResults(query, results);
                        return;
                    }
                } catch (Exception e) {
                    Log.e("ChatUserSearchDatabase", "Error in prefix search phase " + phase, e);
                    // If the prefix query fails in phase 0, the search falls back to reading the
                    // first 2000 users. A failure in a later phase delivers the earlier results
                    // rather than this phase's partial list.
                    if (phase == 0) {
                        userSearchCache.getClass();
                        int limit = Math.min(2000, 2000);
                        ((DatabaseReference) userSearchCache.usersRef).limitToFirst(limit).addListenerForSingleValueEvent(new ProductDetailsParamsBuilder(limit, userSearchCache, query));
                    } else {
                        userSearchCache.deliverResults(query, previousResults);
                    }
                }
                return;
            }
            default: {
                // The device-scan branch reports every child whose deviceModel holds a " - "
                // separator, and then queries the next position.
                ManageMessageFragment fragment = (ManageMessageFragment) this.helper;
                int position = this.count;
                for (DataSnapshot entry : dataSnapshot.getChildren()) {
                    DatabaseReference ref = entry.getRef();
                    String deviceModel = (String) entry.child("deviceModel").getValue();
                    // parts[1] exists only if deviceModel contains " - "; a child without it, or
                    // without a deviceModel, throws here.
                    String[] parts = deviceModel.split(" - ");
                    ref.getKey().replace(parts[1].replace(" ", "").replace("-", ""), "").replace("-", "").replace(" ", "");
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(fragment.getContext(), "Found. Key:   " + deviceModel + " - position: " + position, 1).show();
                    IssLiveUtils.logDebug("HardBlock", "Found. Key:   " + deviceModel + " - position: " + position);
                }
                int nextPosition = position + 1;
                // Positions continue up to 10: a call at position 9 queries 10, and a call at
                // position 10 stops.
                if (nextPosition <= 10) {
                    ManageMessageFragment.searchDeviceAccounts(fragment, (String) this.payload, (String) this.buffer, nextPosition);
                }
                return;
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        switch (this.mode) {
            case 2: {
                int phase = this.count;
                Log.e("ChatUserSearchDatabase", "Prefix search phase " + phase + " cancelled: " + databaseError.getMessage());
                UserSearchCache userSearchCache = (UserSearchCache) this.helper;
                // A cancelled phase 0 delivers whatever results came in with it. Every other case,
                // including a cancelled phase 1 with results, gives the callback an empty list and
                // false.
                if (phase == 0) {
                    ArrayList previousResults = (ArrayList) this.payload;
                    if (!previousResults.isEmpty()) {
                        userSearchCache.deliverResults((String) this.buffer, previousResults);
                        return;
                    }
                }
                UserSearchHolder userSearchHolder = (UserSearchHolder) userSearchCache.callback;
                if (userSearchHolder != null) {
                    userSearchHolder.onResults(new ArrayList<>(), false);
                }
                return;
            }
            default: {
                Log.w("ManageMessage", "Failed to read value.", databaseError.toException());
                return;
            }
        }
    }

    @Override
    public void onAdClicked() {
        YandexBanner yandexBanner = (YandexBanner) this.helper;
        // Clicks count only for the banner request still current on the owner; events from an
        // older view or generation are ignored.
        if (YandexBanner.isCurrent(yandexBanner, (BannerAdView) this.payload, this.count)) {
            Analytics.getInstance().logBannerAd(yandexBanner.activity, "clicked", "yandex", Analytics.getPlacementName(yandexBanner.activity), null, null);
        }
    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {
        YandexBanner yandexBanner = (YandexBanner) this.helper;
        BannerAdView bannerAdView = (BannerAdView) this.payload;
        // A stale request's view is released without touching the owner's state.
        if (!YandexBanner.isCurrent(yandexBanner, bannerAdView, this.count)) {
            YandexBanner.releaseBanner(bannerAdView);
            return;
        }
        IssLiveUtils.logDebug("DebugAdsYandex", "banner failed to load: " + error.getDescription());
        Analytics.getInstance().logBannerAd(yandexBanner.activity, "failed", "yandex", Analytics.getPlacementName(yandexBanner.activity), null, String.valueOf(error.getCode()));
        yandexBanner.loaded = false;
        YandexBanner.releaseBanner(bannerAdView);
        // The failed view is cleared from each slot that still points to it, so no later show or
        // release reaches it.
        if (yandexBanner.portraitBanner == bannerAdView) {
            yandexBanner.portraitBanner = null;
        }
        if (yandexBanner.landscapeBanner == bannerAdView) {
            yandexBanner.landscapeBanner = null;
        }
        if (yandexBanner.activeBanner == bannerAdView) {
            yandexBanner.activeBanner = null;
        }
        CallbackAdapter3 callbackAdapter3 = yandexBanner.listener;
        if (callbackAdapter3 != null) {
            // The next waterfall provider is tried only when a listener is set; otherwise the
            // banner stays empty.
            IssLiveUtils.logDebug("DebugAdsYandex", "FAILED: Yandex - " + error.getDescription() + " | Fallback: next waterfall provider");
            ((BannerAdFragment) callbackAdapter3.target).advanceToNextProvider("yandex", "Yandex");
        }
    }

    @Override
    public void onAdLoaded() {
        YandexBanner yandexBanner = (YandexBanner) this.helper;
        BannerAdView bannerAdView = (BannerAdView) this.payload;
        if (!YandexBanner.isCurrent(yandexBanner, bannerAdView, this.count)) {
            YandexBanner.releaseBanner(bannerAdView);
            return;
        }
        IssLiveUtils.logDebug("DebugAdsYandex", "banner loaded");
        // The loaded state is written before the disabled check, so it is recorded even when the
        // banner will be hidden.
        AppPreferences.setBannerState(yandexBanner.activity, false);
        boolean bannerDisabled = AppPreferences.isBannerDisabled(yandexBanner.activity);
        FrameLayout frameLayout = (FrameLayout) this.buffer;
        // Visibility 8 is View.GONE; while the banner is disabled or fullscreen is on, loaded
        // stays false.
        if (bannerDisabled) {
            frameLayout.setVisibility(8);
            return;
        }
        if (IssHdLiveApplication.isFullscreenActive) {
            IssLiveUtils.logDebug("DebugAdsYandex", "Ad loaded while in fullscreen - hiding banner");
            frameLayout.setVisibility(8);
            return;
        }
        // The container gets the owner's active banner, which may differ from the view that just
        // loaded; it is re-added only if it sits in another parent or none.
        View view = yandexBanner.activeBanner;
        if (view != null && view.getParent() != frameLayout) {
            frameLayout.removeAllViews();
            frameLayout.addView(yandexBanner.activeBanner);
        }
        ConnectivityDiagnostics.updateVisibility(frameLayout, yandexBanner.activity);
        // Visibility 0 is View.VISIBLE; a container left at alpha 0 fades back in only when
        // updateVisibility has left it visible.
        if (frameLayout.getVisibility() == 0 && frameLayout.getAlpha() == 0.0f) {
            frameLayout.animate().alpha(1.0f);
        }
        yandexBanner.loaded = true;
        Analytics.getInstance().logBannerAd(yandexBanner.activity, "loaded", "yandex", Analytics.getPlacementName(yandexBanner.activity), null, null);
        // Picture-in-picture hides the container after loaded has been set to true, so the ad
        // still counts as loaded.
        if (IssHdLiveApplication.inPictureInPicture) {
            frameLayout.setVisibility(8);
            IssLiveUtils.logDebug("DebugAdsYandex", "isPip banner hidden");
        }
    }

    /**
     * Impressions are not logged by this listener.
     */
    @Override
    public void onImpression(ImpressionData impressionData) {
    }

    /**
     * Leaving the app for an ad is ignored.
     */
    @Override
    public void onLeftApplication() {
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        BillingHelper billingHelper = (BillingHelper) this.helper;
        // Responses from a replaced client or an older connection generation are dropped, so a
        // reconnect cannot act on old inventory.
        if (billingHelper.billingClient != ((BillingClient) this.payload) || billingHelper.connectionGeneration != this.count) {
            return;
        }
        // Pro state before this response, used to decide whether to show the payment dialog and
        // for logging.
        boolean zIsProUser = billingHelper.activity != null && AppPreferences.isProUser(billingHelper.activity);
        String activityName = (String) this.buffer;
        IssLiveUtils.logDebug("BillingUtilHelper", "queryPurchases RESPONSE code=" + result.getResponseCode() + " purchasesCount=" + purchases.size() + " proAtResponse=" + zIsProUser + " activity=" + activityName);
        CrashReporter.getInstance().log("BillingPro: queryPurchases RESPONSE code=" + result.getResponseCode() + " count=" + purchases.size() + " proAtResponse=" + zIsProUser);
        // Any code other than 0 (BillingResponseCode.OK) leaves Pro unchanged, so a network error
        // does not revoke it.
        if (result.getResponseCode() != 0) {
            IssLiveUtils.logDebug("BillingUtilHelper", "queryPurchases FAILED code=" + result.getResponseCode() + " - Pro NOT changed");
            CrashReporter.getInstance().log("Query purchases failed: " + result.getResponseCode());
            return;
        }
        boolean zContains = false;
        for (Object item : purchases) {
            Purchase purchase = (Purchase) item;
            String token = purchase.getPurchaseToken();
            // At most 20 characters of the token are logged.
            String tokenPreview = (token == null || token.isEmpty()) ? "none" : token.substring(0, Math.min(20, token.length())) + "...";
            IssLiveUtils.logDebug("BillingUtilHelper", "queryPurchases item products=" + purchase.getProducts() + " state=" + purchase.getPurchaseState() + " acknowledged=" + purchase.isAcknowledged() + " token=" + tokenPreview);
            // Purchase state 1 is PURCHASED; pending purchases do not grant Pro. The first match
            // is acknowledged if needed and ends the loop.
            if (purchase.getProducts().contains("isshdlive.proversion.purchased") && purchase.getPurchaseState() == 1) {
                if (!purchase.isAcknowledged()) {
                    CrashReporter.getInstance().log("Found unacknowledged purchase, acknowledging now");
                    billingHelper.acknowledgePurchase(purchase);
                }
                zContains = true;
                break;
            }
        }
        if (zContains) {
            IssLiveUtils.logDebug("BillingUtilHelper", "queryPurchases GRANT pro - GP owns SKU (proWas=" + zIsProUser + ")");
            CrashReporter.getInstance().log("BillingPro: queryPurchases GRANT GP SKU found");
            AppPreferences.setProVersion(billingHelper.activity, true);
            AppPreferences.setProPurchaseSource(billingHelper.activity, "google_play");
            billingHelper.enableProVersion(false);
        } else {
            String proSource = AppPreferences.getProPurchaseSource(billingHelper.activity);
            // Pro from another source is kept when the store has no purchase. For example, pro
            // true with source google_play revokes it, pro true with another source preserves it,
            // and pro false just writes false again.
            boolean shouldRevoke = !AppPreferences.isProUser(billingHelper.activity) || "google_play".equals(AppPreferences.getProPurchaseSource(billingHelper.activity));
            IssLiveUtils.logDebug("BillingUtilHelper", "queryPurchases NO GP SKU - proWas=" + zIsProUser + " source=" + proSource + " shouldRevoke=" + shouldRevoke);
            CrashReporter.getInstance().log("BillingPro: queryPurchases NO GP SKU proWas=" + zIsProUser + " source=" + proSource + " shouldRevoke=" + shouldRevoke);
            if (shouldRevoke) {
                // The dialog is shown only when Pro was active before this response, so users who
                // never had Pro see nothing.
                if (zIsProUser) {
                    IssLiveUtils.logDebug("BillingUtilHelper", "queryPurchases showing payment-problem dialog because GP Pro was true but inventory empty");
                    billingHelper.activity.runOnUiThread(new TaskRunnable7(this, 6));
                    IssLiveUtils.logDebug("BillingUtilHelper", "BillingPro CLEAR: setProVersion(false) GP inventory empty source=" + proSource + " activity=" + activityName);
                    CrashReporter.getInstance().log("BillingPro CLEAR pro via empty GP inventory source=" + proSource + " activity=" + activityName);
                } else {
                    IssLiveUtils.logDebug("BillingUtilHelper", "queryPurchases setProVersion(false) - already false");
                }
                AppPreferences.setProVersion(billingHelper.activity, false);
            } else if (zIsProUser) {
                IssLiveUtils.logDebug("BillingUtilHelper", "BillingPro PRESERVE: keeping Pro source=" + proSource + " despite empty GP inventory (TBank/FCM)");
                CrashReporter.getInstance().log("BillingPro PRESERVE pro source=" + proSource + " empty GP inventory activity=" + activityName);
            }
        }
        // Pro state is read again after any grant or revoke so the end log shows the change.
        boolean zIsProUser2 = billingHelper.activity != null && AppPreferences.isProUser(billingHelper.activity);
        IssLiveUtils.logDebug("BillingUtilHelper", "queryPurchases END proAfter=" + zIsProUser2 + " (was " + zIsProUser + ") isPurchased=" + zContains + " source=" + AppPreferences.getProPurchaseSource(billingHelper.activity));
        CrashReporter.getInstance().log("BillingPro: queryPurchases END proAfter=" + zIsProUser2 + " isPurchased=" + zContains);
    }

    /**
     * Returning from an ad is ignored.
     */
    @Override
    public void onReturnedToApplication() {
    }

    // Fills the template pieces with the identifier values: 1 representation id, 2 number, 3 bandwidth, 4 time
    public String buildUri(int bandwidth, String representationId, long segmentNumber, long time) {
        StringBuilder builder = new StringBuilder();
        int index = 0;
        // pieces holds count + 1 literals and each identifier sits between two of them. For
        // example, pieces ["seg-", ".m4s"], identifiers [2], formats ["%05d"], count 1 and segment
        // number 42 build "seg-00042.m4s".
        while (true) {
            String[] pieces = (String[]) this.payload;
            int identifierCount = this.count;
            if (index >= identifierCount) {
                return builder.append(pieces[identifierCount]).toString();
            }
            builder.append(pieces[index]);
            int identifier = ((int[]) this.buffer)[index];
            // The representation id is inserted as is, with no format string; an unknown
            // identifier code adds nothing between pieces.
            if (identifier == 1) {
                builder.append(representationId);
            } else {
                String[] formats = (String[]) this.helper;
                if (identifier == 2) {
                    // Locale.US keeps digits ASCII whatever the device locale.
                    builder.append(String.format(Locale.US, formats[index], Long.valueOf(segmentNumber)));
                } else if (identifier == 3) {
                    builder.append(String.format(Locale.US, formats[index], Integer.valueOf(bandwidth)));
                } else if (identifier == 4) {
                    builder.append(String.format(Locale.US, formats[index], Long.valueOf(time)));
                }
            }
            index++;
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure turns the cast to T into no check at run time, so a checked exception
        // passes through undeclared; the RuntimeException return type lets a caller write throw
        // sneakyThrow(e) so the compiler sees the branch end.
        throw (T) thrown;
    }
}
