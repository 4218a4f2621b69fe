/*
 * One object plays one of several roles, chosen by kind, and primary and secondary hold that
 * role's collaborators. Every method casts those slots to the types it expects, so calling a
 * method on an instance of another kind fails with a ClassCastException. The tree methods take a
 * path from primary and a write store from secondary's writes, and layer pending writes over
 * cached server data. The timed-event methods treat secondary as a long[] of timestamps, with
 * primary as an array indexed in parallel. The billing callbacks pass a result to the completer in
 * primary and then notify the client in secondary, on the main thread when one is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import com.google.android.gms.internal.firebase_auth_api.zzafm;
import com.google.android.gms.internal.firebase_auth_api.zzxv;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzp;
import com.google.android.gms.maps.model.LatLng;
import j$.util.DesugarTimeZone;
import j$.util.Objects;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The roles of SunSatelliteHelper that only bundled library code starts (Firebase Realtime Database write trees and caches, Firebase Auth user parsing, Play Billing reconnection, ExoPlayer subtitles, messenger IPC): kept apart so that the app's roles build.
public final class SunSatelliteHelperLib implements er, TimedEventSource {
    /**
     * Set once. The two billing callbacks switch on it, but every kind reaches their single
     * default branch, so only the slot types decide which methods work.
     */
    public final int kind;
    /**
     * Not final, and its content depends on kind. For example, kind 8 holds the caller's list
     * here, and kind 17 a Messenger or null.
     */
    public Object primary;
    /**
     * Not final, and typed by kind. It is a long[] of timestamps for the timed-event methods, a
     * CacheView for getServerCacheSnapshot, and a Logger2 for parseUserFromJson.
     */
    public Object secondary;

    /**
     * Stores both slots exactly as given, with no checks. withFilteredCache uses it to build kind
     * 9 with a CacheView in each slot.
     */
    public SunSatelliteHelperLib(int i, Object obj, Object obj2) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * Kind 12 starts with an empty SparseIntArray in primary and the shared DEFAULT holder in
     * secondary.
     */
    public SunSatelliteHelperLib() {
        this.kind = 12;
        SentinelHolder sentinelHolder = SentinelHolder.DEFAULT;
        this.primary = new SparseIntArray();
        this.secondary = sentinelHolder;
    }

    /**
     * Kind 17 wraps the binder by its descriptor, and exactly one of primary or secondary is
     * non-null afterwards.
     */
    public SunSatelliteHelperLib(IBinder iBinder) throws RemoteException {
        this.kind = 17;
        String interfaceDescriptor = iBinder.getInterfaceDescriptor();
        if ("android.os.IMessenger".equals(interfaceDescriptor)) {
            this.primary = new Messenger(iBinder);
            this.secondary = null;
        } else if ("com.google.android.gms.iid.IMessengerCompat".equals(interfaceDescriptor)) {
            this.secondary = new MessengerCompat(iBinder);
            this.primary = null;
        } else {
            String valueOf = String.valueOf(interfaceDescriptor);
            // An empty descriptor gives the bare message; a null descriptor prints as "null".
            Log.w("MessengerIpcClient", valueOf.length() != 0 ? "Invalid interface descriptor: ".concat(valueOf) : new String("Invalid interface descriptor: "));
            // Any other descriptor is rejected, so no instance exists with both slots null.
            throw new RemoteException();
        }
    }

    /**
     * Builds kind 13, the shape both billing callbacks read: the completer in primary and the dr
     * client in secondary.
     */
    public SunSatelliteHelperLib(dr billingClient, zzp zzp) {
        this.kind = 13;
        this.primary = zzp;
        // Only the billing client is null-checked; the completer in primary is stored as given.
        Objects.requireNonNull(billingClient);
        this.secondary = billingClient;
    }

    /**
     * Only secondary is set, so primary stays null for kind 16.
     */
    public SunSatelliteHelperLib(AppActivityTracker appActivityTracker) {
        this.kind = 16;
        this.secondary = appActivityTracker;
    }

    /**
     * A null list throws a NullPointerException at list.size(). The new ListenerSlot array starts
     * with every element null.
     */
    public SunSatelliteHelperLib(List list) {
        this.kind = 8;
        this.primary = list;
        // The slot array is sized once from the list, so later changes to the list's size are not
        // reflected in it.
        this.secondary = new ListenerSlot[list.size()];
    }

    /**
     * Each instance gets its own new ArrayMap2, so no map is shared between helpers of kind 0.
     */
    public SunSatelliteHelperLib(ThreadPoolExecutor threadPoolExecutor) {
        this.kind = 0;
        this.secondary = new ArrayMap2();
        this.primary = threadPoolExecutor;
    }

    /**
     * Writes take precedence: a complete node from the writes is returned first. Otherwise pending
     * writes are layered onto the cached child, but only when the cache is complete for that
     * child. If neither applies, the result is null.
     */
    public OrderedTree findCompleteServerData(DataKey dataKey, CacheView cacheView) {
        // The getClass() call that follows acts as a null check: a null secondary fails here,
        // before any lookup.
        TranslationCallback translationCallback = (TranslationCallback) this.secondary;
        translationCallback.getClass();
        // The child's full path is worked out once and used for both the complete-node lookup and
        // the child write below.
        ResourceId resourceId = ((ResourceId) this.primary).childKey(dataKey);
        OrderedTree completeNode = ((TreeNode) translationCallback.writes).getCompleteNode(resourceId);
        if (completeNode != null) {
            return completeNode;
        }
        if (cacheView.isCompleteForChild(dataKey)) {
            // The pending writes under the child's path are applied to the cached immediate child,
            // so local changes show over server data.
            return ((TreeNode) translationCallback.writes).childWrite(resourceId).applyTo(((IndexedNode) cacheView.indexedNode).node.getImmediateChild(dataKey));
        }
        return null;
    }

    @Override
    public int findTimeIndex(long j) {
        // The array must be sorted ascending for the binary search. The bound check below turns an
        // index equal to the length, for example 3 for a 3-element array, into -1.
        long[] jArr = (long[]) this.secondary;
        // If the search lands past the last timestamp, -1 is returned instead of an out-of-range
        // index.
        int b = AudioUtil.binarySearchCeil(jArr, j, false, false);
        if (b < jArr.length) {
            return b;
        }
        return -1;
    }

    public OrderedTree mergeWithServerWrites(OrderedTree orderedTree) {
        TranslationCallback translationCallback = (TranslationCallback) this.secondary;
        translationCallback.getClass();
        // The result is rebuilt by reassigning the value returned by withEntry, so each step must
        // keep that return value or the entry is lost.
        OrderedTree orderedTree2 = TreeConstants.EMPTY;
        OrderedTree completeNode = ((TreeNode) translationCallback.writes).getCompleteNode((ResourceId) this.primary);
        // A complete node at this path replaces the passed tree entirely, and the result then
        // holds only its children. When isRedNode() is true, the result stays EMPTY.
        if (completeNode != null) {
            if (!completeNode.isRedNode()) {
                for (TreeEntry treeEntry : (Iterable<TreeEntry>) completeNode) {
                    orderedTree2 = orderedTree2.withEntry(treeEntry.name, treeEntry.node);
                }
            }
            return orderedTree2;
        }
        // The writes are narrowed to this helper's path once. Each cached child is then merged
        // with only its own sub-write.
        TreeNode childWrite = ((TreeNode) translationCallback.writes).childWrite((ResourceId) this.primary);
        for (TreeEntry treeEntry2 : (Iterable<TreeEntry>) orderedTree) {
            // A child with no writes under it gets its cached node back through applyTo, so every
            // entry of the passed tree appears in the result.
            OrderedTree merged = childWrite.childWrite(new ResourceId(treeEntry2.name)).applyTo(treeEntry2.node);
            orderedTree2 = orderedTree2.withEntry(treeEntry2.name, merged);
        }
        // Direct writes are collected and applied last, so they override the per-child merge
        // above. A value at the write root supplies all of its children; otherwise only child
        // paths that hold a value contribute.
        ArrayList arrayList = new ArrayList();
        KeyedTree writeTree = childWrite.writeTree;
        Object obj = writeTree.value;
        if (obj != null) {
            for (TreeEntry treeEntry3 : (Iterable<TreeEntry>) (OrderedTree) obj) {
                arrayList.add(new TreeEntry(treeEntry3.name, treeEntry3.node));
            }
        } else {
            for (Map.Entry entry : (Iterable<Map.Entry>) writeTree.children) {
                KeyedTree value = (KeyedTree) entry.getValue();
                if (value.value != null) {
                    arrayList.add(new TreeEntry((DataKey) entry.getKey(), (OrderedTree) value.value));
                }
            }
        }
        // The collected direct writes are applied in list order. If a name appeared twice, the
        // later entry would win.
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TreeEntry treeEntry4 = (TreeEntry) arrayList.get(i);
            orderedTree2 = orderedTree2.withEntry(treeEntry4.name, treeEntry4.node);
        }
        return orderedTree2;
    }

    /**
     * The first tree is read only by the assertion below. The returned child always comes from the
     * second tree.
     */
    public OrderedTree applyUserOverwrite(ResourceId resourceId, OrderedTree orderedTree, OrderedTree orderedTree2) {
        TranslationCallback translationCallback = (TranslationCallback) this.secondary;
        translationCallback.getClass();
        // At least one of the two trees must be non-null.
        Assertions.check("Either existingEventSnap or existingServerSnap must exist", orderedTree != null || orderedTree2 != null);
        ResourceId resourceId2 = (ResourceId) this.primary;
        // The relative path is added to this helper's base path, so the write lookups below use
        // the absolute location.
        ResourceId fullPath = resourceId2.childPath(resourceId);
        // A complete node at the full path yields null rather than a merged child.
        if (((TreeNode) translationCallback.writes).getCompleteNode(fullPath) != null) {
            return null;
        }
        TreeNode childWrite = ((TreeNode) translationCallback.writes).childWrite(fullPath);
        // With no writes under the path, the child from the second tree is returned unchanged.
        if (childWrite.writeTree.isEmpty()) {
            return orderedTree2.getChild(resourceId);
        }
        return childWrite.applyTo(orderedTree2.getChild(resourceId));
    }

    /**
     * Returns the node from primary's cache only when that cache is marked complete. Otherwise it
     * returns null, so partial data is never passed off as complete.
     */
    public OrderedTree getCompleteServerCache() {
        CacheView cacheView = (CacheView) this.primary;
        if (cacheView.complete) {
            return ((IndexedNode) cacheView.indexedNode).node;
        }
        return null;
    }

    @Override
    public List findListForTime(long j) {
        // The floor search selects the latest entry at or before j; a missing index or an empty
        // slot gives an empty list, never null.
        int c = AudioUtil.binarySearchFloor((long[]) this.secondary, j, false);
        if (c != -1) {
            // primary must be a PathBuilder array indexed in parallel with the timestamp array in
            // secondary.
            PathBuilder pathBuilder = ((PathBuilder[]) this.primary)[c];
            if (pathBuilder != null) {
                return Collections.singletonList(pathBuilder);
            }
        }
        return Collections.emptyList();
    }

    public OrderedTree getServerCacheSnapshot() {
        // Reads secondary instead of primary. On a kind 9 helper built by withFilteredCache, that
        // is the cache carried over from the helper that built it.
        CacheView cacheView = (CacheView) this.secondary;
        if (cacheView.complete) {
            return ((IndexedNode) cacheView.indexedNode).node;
        }
        return null;
    }

    @Override
    public long getTimestampAt(int i) {
        boolean z = true;
        int i2 = i;
        // First check: the index must not be negative.
        Assertions2.checkArgument(i2 >= 0);
        long[] jArr = (long[]) this.secondary;
        if (i2 >= jArr.length) {
            z = false;
        }
        // Together, the two checks restrict i to [0, length).
        Assertions2.checkArgument(z);
        // For a 4-element array, an index of 4 fails the second check before the array access
        // runs.
        return jArr[i];
    }

    @Override
    public void onBillingServiceDisconnected() {
        // The switch has only a default branch, so every kind logs and completes here.
        int i = this.kind;
        switch (i) {
            default:
                zzc.zzm("BillingClient", "Reconnection attempt failed.");
                // A failing completer is logged and swallowed, so the listener dispatch below
                // still runs.
                try {
                    ((zzp) this.primary).zzb(PurchaseConstants.RECONNECTION_FAILED);
                } catch (Throwable th) {
                    zzc.zzo("BillingClient", "Exception setting completer.", th);
                }
                // The client's A field decides whether the listener is notified at all. When it is
                // null, only the completer was set.
                dr billingClient = (dr) this.secondary;
                if (billingClient.A != null) {
                    DispatchTaskLib dispatchTask = new DispatchTaskLib(this, 19);
                    // Runs the listener at once on the main thread, or posts it to the client's
                    // handler from any other thread.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        dispatchTask.run();
                        return;
                    } else {
                        billingClient.e.post(dispatchTask);
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    @Override
    public void onBillingSetupFinished(hr billingResult) {
        int i = this.kind;
        switch (i) {
            default:
                // Only the result's code field is logged. The whole result then goes to the
                // completer and, below, to the listener.
                zzc.zzm("BillingClient", "Reconnection finished with result: " + billingResult.a);
                try {
                    ((zzp) this.primary).zzb(billingResult);
                } catch (Throwable th) {
                    zzc.zzo("BillingClient", "Exception setting completer.", th);
                }
                dr billingClient = (dr) this.secondary;
                if (billingClient.A != null) {
                    // The billing result is passed into the runnable, so the listener receives the
                    // same result the completer got.
                    ResultRunnable resultRunnable = new ResultRunnable(2, this, billingResult);
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        resultRunnable.run();
                        return;
                    } else {
                        billingClient.e.post(resultRunnable);
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    /**
     * Consults only complete writes at the combined path, not any cache, and returns null when
     * none exists there.
     */
    public OrderedTree getServerCacheForPath(ResourceId resourceId) {
        ResourceId fullPath = ((ResourceId) this.primary).childPath(resourceId);
        return ((TreeNode) ((TranslationCallback) this.secondary).writes).getCompleteNode(fullPath);
    }

    /**
     * The new cache is built from the given node and the two flags, and this helper is left
     * unchanged.
     */
    public SunSatelliteHelperLib withFilteredCache(IndexedNode indexedNode, boolean z, boolean z2) {
        CacheView cacheView = new CacheView(indexedNode, z, z2);
        // The new kind 9 helper keeps the current secondary cache and replaces only the primary.
        return new SunSatelliteHelperLib(9, cacheView, (CacheView) this.secondary);
    }

    public a37 parseUserFromJson(JSONObject jSONObject) {
        try {
            // getString throws a JSONException for a missing key. The catch below turns that into
            // a logged null, so each of these keys is required.
            String string2 = jSONObject.getString("cachedTokenState");
            String string3 = jSONObject.getString("applicationName");
            boolean z = jSONObject.getBoolean("anonymous");
            String str = "2";
            String string4 = jSONObject.getString("version");
            if (string4 != null) {
                str = string4;
            }
            // An absent "userInfos" array also throws and ends in the catch. Only an empty array
            // takes the explicit null return.
            JSONArray jSONArray = jSONObject.getJSONArray("userInfos");
            int length = jSONArray.length();
            // A user with no userInfos entries is treated as absent.
            if (length == 0) {
                return null;
            }
            ArrayList arrayList = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                // Each element is read as a string and parsed by ProviderInfo.fromJson, in array
                // order.
                arrayList.add(ProviderInfo.fromJson(jSONArray.getString(i)));
            }
            // The user starts from the formatter for the application name and the parsed provider
            // list. The optional fields are set after it.
            a37 userInfo = new a37(ApiKeyFormatter.getInstance(string3), arrayList);
            // An empty cachedTokenState leaves the token field unset.
            if (!TextUtils.isEmpty(string2)) {
                zzafm zzb = zzafm.zzb(string2);
                Preconditions2.checkNotNull(zzb);
                userInfo.b = zzb;
            }
            // Only a false "anonymous" writes the field; true leaves it at its default.
            if (!z) {
                userInfo.i = Boolean.FALSE;
            }
            // The version is always written, unlike the token and anonymous fields.
            userInfo.h = str;
            if (jSONObject.has("userMetadata")) {
                UserMetadata metadata = UserMetadata.fromJson(jSONObject.getJSONObject("userMetadata"));
                // A metadata object that parses to null leaves the j field unchanged.
                if (metadata != null) {
                    userInfo.j = metadata;
                }
            }
            if (jSONObject.has("userMultiFactorInfo")) {
                JSONArray factorArray = jSONObject.getJSONArray("userMultiFactorInfo");
                if (factorArray != null) {
                    ArrayList arrayList2 = new ArrayList();
                    for (int i2 = 0; i2 < factorArray.length(); i2++) {
                        // Each factor entry is itself a string holding JSON, so it is parsed a
                        // second time before its factorIdKey is read.
                        JSONObject jSONObject3 = new JSONObject(factorArray.getString(i2));
                        String optString2 = jSONObject3.optString("factorIdKey");
                        // Factor types other than "phone" and "totp" add a null, so list positions
                        // still match the JSON array.
                        arrayList2.add("phone".equals(optString2) ? PhoneFactorParser.fromJson(jSONObject3) : Objects.equals(optString2, "totp") ? TotpFactorParser.fromJson(jSONObject3) : null);
                    }
                    // The whole list is passed at once, including the placeholder nulls, and only
                    // when the key is present.
                    userInfo.q(arrayList2);
                }
            }
            return userInfo;
        } catch (JSONException | ArrayIndexOutOfBoundsException | IllegalArgumentException | zzxv e) {
            // Any parse failure is logged under the tag of the Logger2 in secondary, and null
            // comes back, so a broken record reads the same as no user.
            Log.wtf(((Logger2) this.secondary).tag, e);
            return null;
        }
    }

    @Override
    public int getLength() {
        // The number of events equals the length of the timestamp array, which bounds the index
        // getTimestampAt accepts.
        return ((long[]) this.secondary).length;
    }
}
