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

import j$.util.Objects;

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

/**
 * Each constructor fixes mode, and payload, buffer, helper and count hold different things in each
 * mode. Methods cast them to the types their mode stores.
 */
public final class AdBillingHelper implements com.android.billingclient.api.PurchasesResponseListener, ValueEventListener, TextSink, TimedEventSource, BannerAdEventListener, zzcs {
    public final int mode;
    public final Object payload;
    public static AdBillingHelper instance;
    public Object buffer;
    public Object helper;
    public int count;

    public AdBillingHelper(Object first, Object second, Object[] items, int index, int mode) {
        this.mode = mode;
        this.payload = first;
        this.buffer = second;
        this.helper = items;
        this.count = index;
    }

    public AdBillingHelper(int index, String key, ArrayList items, ArrayList otherItems) {
        this.mode = 13;
        this.count = index;
        this.helper = key;
        this.payload = items;
        this.buffer = otherItems;
    }

    public AdBillingHelper(Object target, int index, Serializable data, String key, int mode) {
        this.mode = mode;
        this.helper = target;
        this.count = index;
        this.payload = data;
        this.buffer = key;
    }

    public AdBillingHelper(BillingEventLogger logger, int index, ResultConsumer consumer, Runnable runnable) {
        this.mode = 14;
        this.count = index;
        this.payload = consumer;
        this.buffer = runnable;
        // logger must be non-null; it is checked before it is stored.
        Objects.requireNonNull(logger);
        this.helper = logger;
    }

    public AdBillingHelper(Object target, Object data, int index, Object extra, int mode) {
        this.mode = mode;
        this.helper = target;
        this.payload = data;
        this.count = index;
        this.buffer = extra;
    }

    public AdBillingHelper(OutputStream outputStream) {
        this.mode = 3;
        this.payload = outputStream;
        // Bytes collect 512 at a time before reaching the stream. The 128-char buffer grows on
        // demand through ensureCapacity.
        this.buffer = ZeroIntValue.ZERO.takeBytes(512);
        this.helper = CharBufferPool.shared.takeChars(128);
    }

    public AdBillingHelper(ArrayList cues) {
        this.mode = 11;
        this.payload = cues;
        // buffer keeps each cue's start and end in cue order, while helper keeps all times sorted.
        // Cues [0,5] and [2,3] give {0,5,2,3} and {0,2,3,5}.
        int size = cues.size();
        this.count = size;
        this.buffer = new long[size * 2];
        for (int i = 0; i < this.count; i++) {
            TimedTextCue cue = (TimedTextCue) cues.get(i);
            long[] times = (long[]) this.buffer;
            int index = i * 2;
            times[index] = cue.startTimeUs;
            times[index + 1] = cue.endTimeUs;
        }
        long[] times = (long[]) this.buffer;
        long[] sortedTimes = Arrays.copyOf(times, times.length);
        this.helper = sortedTimes;
        Arrays.sort(sortedTimes);
    }

    public AdBillingHelper(Loader loader, int index, LoadTarget loadTarget, CoroutineContextLike coroutineContextLike) {
        this.mode = 7;
        this.payload = loader;
        this.count = index;
        this.buffer = loadTarget;
        this.helper = coroutineContextLike;
    }

    public AdBillingHelper(String name, List stages) {
        this.mode = 6;
        this.payload = stages;
        this.buffer = new PipelineTag(ErrorLogger.enclose(')', "Pipeline(", name), 8);
        this.helper = new StageSuccess(Unit.INSTANCE);
        Iterable iterable = (Iterable) stages;
        Preconditions3.checkParameterNotNull(iterable, "<this>");
        Iterator iterator = iterable.iterator();
        // Pairs each stage with the one that follows it
        Object pairs;
        if (!iterator.hasNext()) {
            pairs = EmptyItems.INSTANCE;
        } else {
            ArrayList list = new ArrayList<>();
            Object previous = iterator.next();
            while (iterator.hasNext()) {
                Object current = iterator.next();
                list.add(new PairValue(previous, current));
                previous = current;
            }
            pairs = list;
        }
        // Each stage feeds the input of the next: [a, b, c] connects a to b and b to c. Zero or
        // one stage connects nothing.
        for (PairValue pairValue : (List<PairValue>) CollectionUtils.toList((Iterable) pairs)) {
            ((PipelineStage) pairValue.first).connect(((PipelineStage) pairValue.second).getInput());
        }
    }

    public AdBillingHelper(RendererSetup[] rendererSetups, TrackChoice[] trackChoices, DetectionRequest detectionRequest) {
        this.mode = 8;
        this.payload = rendererSetups;
        this.buffer = new FormatArray(trackChoices);
        this.helper = detectionRequest;
        this.count = rendererSetups.length;
    }

    public AdBillingHelper() {
        this.mode = 4;
        // Resolutions are kept in reverse key order. buffer holds "-1" until a RESOLUTION line is
        // seen, and helper stays "" until an audio URL is found.
        this.payload = new TreeMap<>(Collections.reverseOrder());
        this.buffer = "-1";
        this.helper = "";
    }

    public AdBillingHelper(Context context, ScheduledExecutorService scheduledExecutorService) {
        this.mode = 0;
        this.helper = new IpcConnection(this);
        // count starts at 1, so nextId hands out ids from 1.
        this.count = 1;
        this.buffer = scheduledExecutorService;
        // Only the application context is kept, so the shared instance does not hold on to the
        // passed context.
        this.payload = context.getApplicationContext();
    }

    // Runs a stage again without the first-attempt flag when it asks for a retry
    public static StageSuccess runStage(StageSuccess value, PipelineStage stage, boolean firstAttempt) {
        StageResult result = stage.process(value, firstAttempt);
        if (result instanceof StageSuccess) {
            return (StageSuccess) result;
        }
        if (result instanceof StageRetry) {
            // Each retry recurses once more, now with firstAttempt false.
            return runStage(value, stage, false);
        }
        // A result other than success, retry or empty throws. StageEmpty yields null.
        if (!(result instanceof StageEmpty)) {
            throw new NoWhenBranchMatchedException();
        }
        return null;
    }

    /**
     * Lazily creates one shared instance under the class lock, with a single-thread scheduled
     * executor whose threads are named "MessengerIpcClient".
     */
    public static synchronized AdBillingHelper getInstance(Context context) {
        if (instance == null) {
            zze.zza();
            instance = new AdBillingHelper(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new NamedThreadFactory("MessengerIpcClient"))));
        }
        return instance;
    }

    // Collects stream URLs of a playlist, keyed by the resolution of the preceding RESOLUTION line
    public void addPlaylistLine(String line) {
        count++;
        if (line.contains("RESOLUTION")) {
            this.buffer = line;
            // A RESOLUTION line only updates the current height. For example,
            // "...RESOLUTION=1280x720" gets a "," appended, is cut from the first x to "x720,",
            // and ends as "720". The appended comma keeps the five-char cut in range for a
            // three-digit height at the end of the line.
            String withComma = line.concat(",");
            this.buffer = withComma;
            String fromResolution = withComma.substring(withComma.lastIndexOf("RESOLUTION"), ((String) this.buffer).length());
            this.buffer = fromResolution;
            String fromSeparator = fromResolution.substring(fromResolution.indexOf("x"));
            this.buffer = fromSeparator;
            String head = fromSeparator.substring(0, 5);
            this.buffer = head;
            this.buffer = head.replace("x", "").replace(",", "");
            return;
        }
        // Only the first audio URL is kept. It runs from "http" up to the "/\",GROUP-ID" that must
        // follow it.
        if (line.contains("TYPE=AUDIO") && ((String) helper).isEmpty()) {
            helper = line.substring(line.indexOf("http"), line.indexOf("/\",GROUP-ID"));
            return;
        }
        // Any other line is read against the last height seen. Before any RESOLUTION line, buffer
        // still holds "-1", so no resolution matches and nothing is stored.
        int height = Integer.parseInt((String) this.buffer);
        String value;
        // Heights are bucketed downwards: 1080 gives 1080p, 900 gives 720p and 200 gives 144p.
        // Anything below 144 gives null and the line is dropped.
        if (height >= 144 && height < 240) {
            value = StreamResolution.RESOLUTION_144p.getValue();
        } else if (height >= 240 && height < 360) {
            value = StreamResolution.RESOLUTION_240p.getValue();
        } else if (height >= 360 && height < 480) {
            value = StreamResolution.RESOLUTION_360p.getValue();
        } else if (height >= 480 && height < 720) {
            value = StreamResolution.RESOLUTION_480p.getValue();
        } else if (height >= 720 && height < 1080) {
            value = StreamResolution.RESOLUTION_720p.getValue();
        } else if (height >= 1080) {
            value = StreamResolution.RESOLUTION_1080p.getValue();
        } else {
            value = null;
        }
        // Only lines holding an http or https URL are stored. A later URL for the same resolution
        // replaces the earlier one.
        if ((line.toLowerCase().contains("http://") || line.toLowerCase().contains("https://")) && value != null) {
            ((TreeMap) payload).put(value, line);
        }
    }

    @Override // unnamed.TimedEventSource
    public int findIndexFor(long timeUs) {
        long[] times = (long[]) this.helper;
        int index = AudioUtil.binarySearchCeil(times, timeUs, false, false);
        // A search result past the last timestamp is reported as -1.
        if (index < times.length) {
            return index;
        }
        return -1;
    }

    /**
     * Grows the char buffer until it is strictly longer than offset + extra, to at least twice the
     * offset. For example, 128 chars with offset 100 and extra 40 grows to 200.
     */
    public void ensureCapacity(int offset, int extra) {
        int required = offset + extra;
        char[] chars = (char[]) this.helper;
        if (chars.length > required) {
            return;
        }
        char[] grown = Arrays.copyOf(chars, Math.max(required, offset * 2));
        Preconditions3.checkValueNotNull(grown, "copyOf(this, newSize)");
        this.helper = grown;
    }

    @Override // unnamed.TimedEventSource
    public long getTimestamp(int index) {
        // index must lie in [0, size()).
        Assertions2.checkArgument(index >= 0);
        long[] times = (long[]) this.helper;
        Assertions2.checkArgument(index < times.length);
        return times[index];
    }

    // Cues without a position are merged into a single cue, one text per line
    @Override // unnamed.TimedEventSource
    public List getEventsAt(long timeUs) {
        TextCue firstCue = null;
        ArrayList list = null;
        SpannableStringBuilder builder = null;
        for (int i = 0; i < count; i++) {
            int index = i * 2;
            long[] times = (long[]) this.buffer;
            // Only cues with start <= timeUs < end are returned. Positioned cues keep their own
            // entries.
            if (times[index] <= timeUs) {
                index++;
                if (timeUs < times[index]) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    TextCue cue = (TimedTextCue) ((ArrayList) this.payload).get(i);
                    if (cue.line == Float.MIN_VALUE && cue.position == Float.MIN_VALUE) {
                        if (firstCue == null) {
                            firstCue = cue;
                        } else {
                            CharSequence text = (CharSequence) cue.text;
                            if (builder == null) {
                                builder = new SpannableStringBuilder();
                                builder.append((CharSequence) firstCue.text).append("\n").append(text);
                            } else {
                                builder.append("\n").append(text);
                            }
                        }
                    } else {
                        list.add(cue);
                    }
                }
            }
        }
        // The merged cue carries times 0 and comes after all positioned cues. A non-null builder
        // implies the list was created.
        if (builder != null) {
            list.add(new TimedTextCue(0L, 0L, builder, Float.MIN_VALUE, Float.MIN_VALUE));
        } else if (firstCue != null) {
            list.add(firstCue);
        }
        if (list != null) {
            return list;
        }
        // With no active cue, the shared immutable empty list is returned.
        return Collections.EMPTY_LIST;
    }

    @Override // unnamed.ValueEventListener
    public void performSearch(DataSnapshot dataSnapshot) {
        switch (this.mode) {
            case 2: {
                ArrayList previousResults = (ArrayList) this.payload;
                int phase = this.count;
                UserSearchCache userSearchCache = (UserSearchCache) this.helper;
                String query = (String) this.buffer;
                try {
                    dataSnapshot.exists();
                    ArrayList results = new ArrayList<>(previousResults);
                    ChildrenIterable children = dataSnapshot.getChildren();
                    Iterator iterator = children.iterator;
                    while (iterator.hasNext()) {
                        ChildEntry entry = (ChildEntry) iterator.next();
                        DatabaseReference ref = children.snapshot.reference.child(entry.key.name);
                        ChatUserValue chatUserValue = (ChatUserValue) ValueMapper.convert(IndexedNode.forNode(entry.node).node.getValue(), ChatUserValue.class);
                        if (chatUserValue != null && chatUserValue.getName() != null && chatUserValue.getName().toLowerCase().contains(query.toLowerCase())) {
                            chatUserValue.setUserId(ref.getKey());
                            String userId = chatUserValue.getUserId();
                            userSearchCache.getClass();
                            int size = results.size();
                            boolean found = false;
                            for (int i = 0; i < size; i++) {
                                ChatUserValue existing = (ChatUserValue) results.get(i);
                                // Users are deduplicated by id against both earlier and new
                                // results. An entry with a null id never matches.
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
                    // Results are delivered as they are when there are at least 20, on any phase
                    // after 0, or for queries under three chars. Otherwise phase 0 retries with
                    // the first letter upper-cased, so "iss" becomes "Iss" as phase 1.
                    if (results.size() >= 20 || phase != 0 || query.length() < 3) {
                        userSearchCache.deliverResults(query, results);
                        return;
                    }
                    userSearchCache.getClass();
                    String capitalized = query.substring(0, 1).toUpperCase() + query.substring(1);
                    // A query that already starts upper-case would repeat the same search, so its
                    // results are delivered instead.
                    if (!capitalized.equals(query)) {
                        userSearchCache.searchPrefix(1, capitalized, results);
                        return;
                    } else {
                        userSearchCache.deliverResults(query, results);
                        return;
                    }
                } catch (Exception e) {
                    Log.e("ChatUserSearchDatabase", "Error in prefix search phase " + phase, e);
                    // A failed phase 0 falls back to one read of up to 2000 users. A failed later
                    // phase delivers what the earlier phases found.
                    if (phase == 0) {
                        userSearchCache.getClass();
                        int limit = Math.min(2000, 2000);
                        ((DatabaseReference) userSearchCache.usersRef).limitTo(limit).listenOnce(new ProductDetailsParamsBuilder(limit, userSearchCache, query));
                    } else {
                        userSearchCache.deliverResults(query, previousResults);
                    }
                }
                return;
            }
            default: {
                ChildrenIterable children = dataSnapshot.getChildren();
                ManageMessageFragment fragment;
                int position;
                while (true) {
                    Iterator iterator = children.iterator;
                    boolean hasNext = iterator.hasNext();
                    fragment = (ManageMessageFragment) this.helper;
                    position = this.count;
                    if (!hasNext) {
                        break;
                    }
                    ChildEntry entry = (ChildEntry) iterator.next();
                    DatabaseReference ref = children.snapshot.reference.child(entry.key.name);
                    IndexedNode indexedNode = IndexedNode.forNode(entry.node);
                    DatabaseReference modelRef = ref.child("deviceModel");
                    ResourceId modelKey = new ResourceId("deviceModel");
                    OrderedTree modelNode = indexedNode.node.withoutKey(modelKey);
                    String deviceModel = (String) new DataSnapshot(modelRef, IndexedNode.forNode(modelNode)).getValue();
                    // deviceModel must be non-null and contain " - ", because parts[1] is read
                    // directly.
                    String[] parts = deviceModel.split(" - ");
                    ref.getKey().replace(parts[1].replace(" ", "").replace("-", ""), "").replace("-", "").replace(" ", "");
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(fragment.getHostContext(), "Found. Key:   " + deviceModel + " - position: " + position, 1).show();
                    IssLiveUtils.logDebug("HardBlock", "Found. Key:   " + deviceModel + " - position: " + position);
                }
                // After the children are logged, the next position is looked up, up to position 10
                // inclusive. Position 10 ends the chain.
                int nextPosition = position + 1;
                if (nextPosition <= 10) {
                    ManageMessageFragment.lookupAtPosition(fragment, (String) this.payload, (String) this.buffer, nextPosition);
                }
                return;
            }
        }
    }

    public boolean hasTrack(int index) {
        return ((RendererSetup[]) this.payload)[index] != null;
    }

    public boolean isSameTrackAt(AdBillingHelper other, int index) {
        // A null other never matches. Both the renderer setup and the format at index must be
        // equal.
        if (other == null) {
            return false;
        }
        return AudioUtil.areEqual(((RendererSetup[]) this.payload)[index], ((RendererSetup[]) other.payload)[index]) && AudioUtil.areEqual(((FormatArray) this.buffer).formats[index], ((FormatArray) other.buffer).formats[index]);
    }

    @Override // unnamed.ValueEventListener
    public void handleResult(DatabaseError databaseError) {
        switch (this.mode) {
            case 2: {
                int phase = this.count;
                Log.e("ChatUserSearchDatabase", "Prefix search phase " + phase + " cancelled: " + databaseError.message);
                UserSearchCache userSearchCache = (UserSearchCache) this.helper;
                // A cancelled phase 0 still delivers earlier results if there are any. Every other
                // case reports an empty list with false to the callback, if one is set.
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
        // Events from a banner view that is no longer current are ignored.
        if (YandexBanner.isCurrent(yandexBanner, (BannerAdView) this.payload, this.count)) {
            Analytics.getInstance().logBannerAd(yandexBanner.activity, "clicked", "yandex", Analytics.getPlacementName(yandexBanner.activity), null, null);
        }
    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {
        YandexBanner yandexBanner = (YandexBanner) this.helper;
        BannerAdView bannerAdView = (BannerAdView) this.payload;
        // A stale view is destroyed without touching any banner state.
        if (!YandexBanner.isCurrent(yandexBanner, bannerAdView, this.count)) {
            YandexBanner.releaseBanner(bannerAdView);
            return;
        }
        IssLiveUtils.logDebug("DebugAdsYandex", "banner failed to load: " + error.getDescription());
        Analytics.getInstance().logBannerAd(yandexBanner.activity, "failed", "yandex", Analytics.getPlacementName(yandexBanner.activity), null, String.valueOf(error.getCode()));
        yandexBanner.loaded = false;
        YandexBanner.releaseBanner(bannerAdView);
        // Every slot that still points at the failed view is cleared, so none keeps a destroyed
        // view.
        if (yandexBanner.portraitBanner == bannerAdView) {
            yandexBanner.portraitBanner = null;
        }
        if (yandexBanner.landscapeBanner == bannerAdView) {
            yandexBanner.landscapeBanner = null;
        }
        if (yandexBanner.activeBanner == bannerAdView) {
            yandexBanner.activeBanner = null;
        }
        // When a fallback listener is set, the failure hands over to the next provider in the
        // waterfall.
        CallbackAdapter3 callbackAdapter3 = yandexBanner.listener;
        if (callbackAdapter3 != null) {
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
        AppPreferences.setBannerState(yandexBanner.activity, false);
        boolean bannerDisabled = AppPreferences.isBannerDisabled(yandexBanner.activity);
        FrameLayout frameLayout = (FrameLayout) this.buffer;
        if (bannerDisabled) {
            // 8 is View.GONE.
            frameLayout.setVisibility(8);
            return;
        }
        if (IssHdLiveApplication.isFullscreenActive) {
            IssLiveUtils.logDebug("DebugAdsYandex", "Ad loaded while in fullscreen - hiding banner");
            frameLayout.setVisibility(8);
            return;
        }
        View view = yandexBanner.activeBanner;
        // The current banner is moved into the container only when it is not already its child.
        if (view != null && view.getParent() != frameLayout) {
            frameLayout.removeAllViews();
            frameLayout.addView(yandexBanner.activeBanner);
        }
        ConnectivityDiagnostics.updateVisibility(frameLayout, yandexBanner.activity);
        // 0 is View.VISIBLE. A container that is visible but fully transparent fades in.
        if (frameLayout.getVisibility() == 0 && frameLayout.getAlpha() == 0.0f) {
            frameLayout.animate().alpha(1.0f);
        }
        yandexBanner.loaded = true;
        Analytics.getInstance().logBannerAd(yandexBanner.activity, "loaded", "yandex", Analytics.getPlacementName(yandexBanner.activity), null, null);
        // loaded is set before the picture-in-picture check, so a banner hidden in PiP still
        // counts as loaded.
        if (IssHdLiveApplication.inPictureInPicture) {
            frameLayout.setVisibility(8);
            IssLiveUtils.logDebug("DebugAdsYandex", "isPip banner hidden");
        }
    }

    @Override
    public void onImpression(ImpressionData impressionData) {
    }

    @Override
    public void onLeftApplication() {
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        BillingHelper billingHelper = (BillingHelper) this.helper;
        // Responses from an older billing client or an earlier connection generation are dropped,
        // so they cannot change Pro state after a reconnect.
        if (billingHelper.billingClient != ((BillingClient) this.payload) || billingHelper.connectionGeneration != this.count) {
            return;
        }
        boolean zIsProUser = billingHelper.activity != null && AppPreferences.isProUser(billingHelper.activity);
        String activityName = (String) this.buffer;
        IssLiveUtils.logDebug("BillingUtilHelper", "queryPurchases RESPONSE code=" + result.getResponseCode() + " purchasesCount=" + purchases.size() + " proAtResponse=" + zIsProUser + " activity=" + activityName);
        CrashReporter.getInstance().log("BillingPro: queryPurchases RESPONSE code=" + result.getResponseCode() + " count=" + purchases.size() + " proAtResponse=" + zIsProUser);
        // A non-zero response code leaves the Pro flag exactly as it was.
        if (result.getResponseCode() != 0) {
            IssLiveUtils.logDebug("BillingUtilHelper", "queryPurchases FAILED code=" + result.getResponseCode() + " - Pro NOT changed");
            CrashReporter.getInstance().log("Query purchases failed: " + result.getResponseCode());
            return;
        }
        boolean zContains = false;
        for (Object item : purchases) {
            Purchase purchase = (Purchase) item;
            String token = purchase.getPurchaseToken();
            String tokenPreview = (token == null || token.isEmpty()) ? "none" : token.substring(0, Math.min(20, token.length())) + "...";
            IssLiveUtils.logDebug("BillingUtilHelper", "queryPurchases item products=" + purchase.getProducts() + " state=" + purchase.getPurchaseState() + " acknowledged=" + purchase.isAcknowledged() + " token=" + tokenPreview);
            // The first purchase whose products include the Pro SKU and that passes the check ends
            // the scan. If it is unacknowledged, it is acknowledged before Pro is granted.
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
            // Pro is revoked when the user is not Pro or the Pro came from Google Play. Pro
            // recorded from any other source survives an empty Play inventory.
            boolean shouldRevoke = !AppPreferences.isProUser(billingHelper.activity) || "google_play".equals(AppPreferences.getProPurchaseSource(billingHelper.activity));
            IssLiveUtils.logDebug("BillingUtilHelper", "queryPurchases NO GP SKU - proWas=" + zIsProUser + " source=" + proSource + " shouldRevoke=" + shouldRevoke);
            CrashReporter.getInstance().log("BillingPro: queryPurchases NO GP SKU proWas=" + zIsProUser + " source=" + proSource + " shouldRevoke=" + shouldRevoke);
            if (shouldRevoke) {
                // The payment-problem dialog appears only when Pro was on before this response;
                // the flag is cleared either way.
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
        boolean zIsProUser2 = billingHelper.activity != null && AppPreferences.isProUser(billingHelper.activity);
        IssLiveUtils.logDebug("BillingUtilHelper", "queryPurchases END proAfter=" + zIsProUser2 + " (was " + zIsProUser + ") isPurchased=" + zContains + " source=" + AppPreferences.getProPurchaseSource(billingHelper.activity));
        CrashReporter.getInstance().log("BillingPro: queryPurchases END proAfter=" + zIsProUser2 + " isPurchased=" + zContains);
    }

    @Override
    public void onReturnedToApplication() {
    }

    // Encodes the char as UTF-8; lone surrogates are written as '?'
    @Override // unnamed.TextSink
    public void writeChar(char c) {
        byte[] bytes = (byte[]) this.buffer;
        // count is the next free byte in the buffer. Each branch flushes first when fewer bytes
        // remain than it needs.
        if (c < '\u0080') {
            if (bytes.length - this.count < 1) {
                flushBuffer();
            }
            bytes[this.count++] = (byte) c;
            return;
        }
        if (c < '\u0800') {
            if (bytes.length - this.count < 2) {
                flushBuffer();
            }
            // Two-byte form: 'é' (U+00E9) becomes C3 A9.
            int lead = c >> 6 | 0xc0;
            int start = this.count;
            int next = this.count = start + 1;
            bytes[start] = (byte) lead;
            this.count = start + 2;
            bytes[next] = (byte) (c & 0x3f | 0x80);
            return;
        }
        // A surrogate half cannot be encoded alone here, so it is written as '?' (63).
        if ('\ud800' <= c && c < '\ue000') {
            if (bytes.length - this.count < 1) {
                flushBuffer();
            }
            bytes[this.count++] = (byte) 63;
            return;
        }
        if (c < 65536) {
            if (bytes.length - this.count < 3) {
                flushBuffer();
            }
            // Three-byte form: '€' (U+20AC) becomes E2 82 AC.
            int lead = c >> 12 | 0xe0;
            int start = this.count;
            int second = this.count = start + 1;
            bytes[start] = (byte) lead;
            int third = this.count = start + 2;
            bytes[second] = (byte) (c >> 6 & 0x3f | 0x80);
            this.count = start + 3;
            bytes[third] = (byte) (c & 0x3f | 0x80);
            return;
        }
        if (c > 1114111) {
            throw new JsonEncodingException(ErrorLogger.concatInt(c, "Unexpected code point: "));
        }
        if (bytes.length - this.count < 4) {
            flushBuffer();
        }
        int lead = c >> 18 | 0xf0;
        int start = this.count;
        int second = this.count = start + 1;
        bytes[start] = (byte) lead;
        int third = this.count = start + 2;
        bytes[second] = (byte) (c >> 12 & 0x3f | 0x80);
        int fourth = this.count = start + 3;
        bytes[third] = (byte) (c >> 6 & 0x3f | 0x80);
        this.count = start + 4;
        bytes[fourth] = (byte) (c & 0x3f | 0x80);
    }

    // Encodes the first count chars as UTF-8 into the byte buffer, flushing when it runs full
    public void writeChars(char[] chars, int count) {
        if (count < 0) {
            throw new IllegalArgumentException("count < 0");
        }
        if (count > chars.length) {
            String message = ErrorLogger.builderOf(count, "count > string.length: ", " > ").append(chars.length).toString();
            throw new IllegalArgumentException(message.toString());
        }
        int index = 0;
        while (index < count) {
            char c = chars[index];
            byte[] bytes = (byte[]) this.buffer;
            if (c < '\u0080') {
                if (bytes.length - this.count < 1) {
                    flushBuffer();
                }
                int start = this.count;
                int next = this.count = start + 1;
                bytes[start] = (byte) c;
                index++;
                // The ASCII run stops at count or when the byte buffer is full. After the first
                // byte, bytes.length - next bytes are free, so at most that many more chars are
                // copied before space is checked again.
                int end = Math.min(count, bytes.length - next + index);
                for (; index < end; index++) {
                    char ascii = chars[index];
                    if (ascii >= '\u0080') {
                        break;
                    }
                    bytes[this.count++] = (byte) ascii;
                }
                continue;
            }
            if (c < '\u0800') {
                if (bytes.length - this.count < 2) {
                    flushBuffer();
                }
                int lead = c >> 6 | 0xc0;
                int start = this.count;
                int second = this.count = start + 1;
                bytes[start] = (byte) lead;
                this.count = start + 2;
                bytes[second] = (byte) (c & 0x3f | 0x80);
            } else {
                if (c >= '\ud800' && c <= '\udfff') {
                    int nextIndex = index + 1;
                    char low;
                    if (nextIndex < count) {
                        low = chars[nextIndex];
                    } else {
                        // A high surrogate in the last counted position is paired with '\0'. That
                        // fails the low-surrogate test, so nothing past count is read.
                        low = '\0';
                    }
                    if (c <= '\udbff' && '\udc00' <= low && low < '\ue000') {
                        // Combines a high and a low surrogate into one code point. For example,
                        // D83D DE00 gives ((0x3D << 10) | 0x200) + 0x10000 = 0x1F600, which is
                        // written as F0 9F 98 80.
                        int codePoint = ((c & 0x3ff) << 10 | low & 0x3ff) + 65536;
                        if (bytes.length - this.count < 4) {
                            flushBuffer();
                        }
                        int lead = codePoint >> 18 | 0xf0;
                        int start = this.count;
                        int second = this.count = start + 1;
                        bytes[start] = (byte) lead;
                        int third = this.count = start + 2;
                        bytes[second] = (byte) (codePoint >> 12 & 0x3f | 0x80);
                        int fourth = this.count = start + 3;
                        bytes[third] = (byte) (codePoint >> 6 & 0x3f | 0x80);
                        this.count = start + 4;
                        bytes[fourth] = (byte) (codePoint & 0x3f | 0x80);
                        index += 2;
                        continue;
                    }
                    if (bytes.length - this.count < 1) {
                        flushBuffer();
                    }
                    // An unpaired surrogate becomes a single '?' and only one char is consumed, so
                    // the char after it is encoded on its own.
                    bytes[this.count++] = (byte) 63;
                    index = nextIndex;
                    continue;
                }
                if (bytes.length - this.count < 3) {
                    flushBuffer();
                }
                int lead = c >> 12 | 0xe0;
                int start = this.count;
                int second = this.count = start + 1;
                bytes[start] = (byte) lead;
                int third = this.count = start + 2;
                bytes[second] = (byte) (c >> 6 & 0x3f | 0x80);
                this.count = start + 3;
                bytes[third] = (byte) (c & 0x3f | 0x80);
            }
            index++;
        }
    }

    @Override
    public void zzb(Object obj) {
        Integer num = (Integer) obj;
        int overrideValue = num.intValue();
        // An override value of 0 or below only runs the fallback runnable and reports nothing.
        if (overrideValue <= 0) {
            ((Runnable) this.buffer).run();
            return;
        }
        BillingEventLogger logger = (BillingEventLogger) this.helper;
        int index = this.count;
        logger.getClass();
        ResultConsumer consumer = (ResultConsumer) this.payload;
        // A positive value becomes the billing response code, which is logged and passed to the
        // consumer.
        int responseCode = overrideValue;
        BillingResult billingResult = PurchaseConstants.create(responseCode, "Billing override value was set by a license tester.");
        zzie zzie1 = zzie.LICENSE_TESTER_BILLING_OVERRIDE;
        logger.logResult(index, billingResult, zzie1);
        consumer.accept(billingResult);
    }

    @Override
    public void zza(Throwable error) {
        // Timeouts and other errors are logged under different reasons, and the fallback runnable
        // runs in both cases.
        if (error instanceof TimeoutException) {
            zzie zzie1 = zzie.BILLING_OVERRIDE_SERVICE_CALL_TIMEOUT;
            BillingEventLogger logger = (BillingEventLogger) this.helper;
            logger.logResult(28, PurchaseConstants.OVERRIDE_ERROR_RESULT, zzie1);
            zzc.zzo("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", error);
        } else {
            zzie zzie2 = zzie.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION;
            BillingEventLogger logger = (BillingEventLogger) this.helper;
            logger.logResult(28, PurchaseConstants.OVERRIDE_ERROR_RESULT, zzie2);
            zzc.zzo("BillingClientTesting", "An error occurred while retrieving billing override.", error);
        }
        ((Runnable) this.buffer).run();
    }

    // Fills the template pieces with the identifier values: 1 representation id, 2 number, 3 bandwidth, 4 time
    public String buildUri(int bandwidth, String representationId, long segmentNumber, long time) {
        StringBuilder builder = new StringBuilder();
        int index = 0;
        while (true) {
            String[] pieces = (String[]) this.payload;
            int identifierCount = this.count;
            // pieces holds one more entry than there are identifiers; the last one is appended
            // after the loop. For example, pieces ["seg-", ".m4s"] with identifier 2, format
            // "%05d" and number 7 give "seg-00007.m4s".
            if (index >= identifierCount) {
                return builder.append(pieces[identifierCount]).toString();
            }
            builder.append(pieces[index]);
            int identifier = ((int[]) this.buffer)[index];
            // An identifier outside 1 to 4 adds nothing between two pieces.
            if (identifier == 1) {
                builder.append(representationId);
            } else {
                String[] formats = (String[]) this.helper;
                if (identifier == 2) {
                    // Locale.US keeps the formatted digits ASCII whatever the device locale.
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

    @Override // unnamed.TextSink
    public void writeKey(String key) {
        Preconditions3.checkParameterNotNull(key, "text");
        int length = key.length();
        // The key goes out unquoted and unescaped, and its bytes stay buffered until a later
        // flush.
        ensureCapacity(0, length);
        key.getChars(0, length, (char[]) this.helper, 0);
        writeChars((char[]) this.helper, length);
    }

    @Override // unnamed.TextSink
    public void writeLong(long value) {
        writeKey(String.valueOf(value));
    }

    // Writes the value as a quoted JSON string, escaping characters as needed
    @Override // unnamed.TextSink
    public void writeString(String value) {
        boolean needsEscape;
        Preconditions3.checkParameterNotNull(value, "text");
        ensureCapacity(0, value.length() + 2);
        char[] chars = (char[]) this.helper;
        int position = 0 + 1;
        chars[0] = '\"';
        int length = value.length();
        value.getChars(0, length, chars, position);
        int end = length + position;
        int scan = position;
        while (true) {
            if (scan >= end) {
                needsEscape = false;
                break;
            }
            char c = chars[scan];
            byte[] flags = JsonStringEscaper.ESCAPE_FLAGS;
            if (c < flags.length && flags[c] != 0) {
                needsEscape = true;
                break;
            }
            scan++;
        }
        // No char needs escaping, so the quoted value is already complete in the char buffer and
        // goes out in one writeChars call.
        if (!needsEscape) {
            chars[end] = '\"';
            writeChars(chars, end + 1);
            flushBuffer();
            return;
        }
        int valueLength = value.length();
        int startIndex = position - 1;
        for (int i = startIndex; i < valueLength; i++) {
            // Two spare chars cover the backslash form. Table escapes grow the buffer again by
            // their own length.
            ensureCapacity(position, 2);
            char charAt = value.charAt(i);
            byte[] flags = JsonStringEscaper.ESCAPE_FLAGS;
            // Chars at or beyond the length of the flag table are always copied unescaped.
            if (charAt < flags.length) {
                byte flag = flags[charAt];
                if (flag != 0) {
                    // Flag 1 takes the replacement text from ESCAPE_TABLE. Any other non-zero flag
                    // is itself the char written after a backslash.
                    if (flag == 1) {
                        String escaped = JsonStringEscaper.ESCAPE_TABLE[charAt];
                        Preconditions3.checkNotNull(escaped);
                        ensureCapacity(position, escaped.length());
                        escaped.getChars(0, escaped.length(), (char[]) this.helper, position);
                        position += escaped.length();
                    } else {
                        char[] target = (char[]) this.helper;
                        target[position] = '\\';
                        target[position + 1] = (char) flag;
                        position += 2;
                    }
                } else {
                    ((char[]) this.helper)[position] = charAt;
                    position++;
                }
            } else {
                ((char[]) this.helper)[position] = charAt;
                position++;
            }
        }
        ensureCapacity(position, 1);
        ((char[]) this.helper)[position] = '\"';
        writeChars((char[]) this.helper, position + 1);
        // Each string is flushed to the stream right after its closing quote.
        flushBuffer();
    }

    public void flushBuffer() {
        try {
            ((OutputStream) this.payload).write((byte[]) this.buffer, 0, this.count);
            this.count = 0;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override // unnamed.TimedEventSource
    public int size() {
        return ((long[]) this.helper).length;
    }

    /**
     * Ids are taken under the instance lock, so concurrent callers never get the same id.
     */
    public int nextId() {
        int id;
        synchronized (this) {
            id = this.count;
            this.count = id + 1;
        }
        return id;
    }

    public synchronized Task sendRequest(IpcRequest request) {
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            int length = String.valueOf(request).length();
            new StringBuilder(length + 9);
        }
        // When the current connection refuses the request, a new connection replaces it and takes
        // the request.
        if (!((IpcConnection) this.helper).enqueue(request)) {
            IpcConnection connection = new IpcConnection(this);
            this.helper = connection;
            connection.enqueue(request);
        }
        return request.taskSource.getTask();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
