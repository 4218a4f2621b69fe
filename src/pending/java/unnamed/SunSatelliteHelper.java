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

/**
 * One class serves several unrelated roles chosen by kind; primary and secondary are untyped slots
 * whose meaning depends on which constructor ran, so each method casts them and throws
 * ClassCastException on an instance built for another role.
 */
public final class SunSatelliteHelper implements er, TimedEventSource, PassListener, PurchaseSuccessListener {
    public final int kind;
    public Object primary;
    public Object secondary;

    /**
     * Kind 12 starts with an empty SparseIntArray in primary and the shared DEFAULT holder in
     * secondary.
     */
    public SunSatelliteHelper() {
        this.kind = 12;
        SentinelHolder sentinelHolder = SentinelHolder.DEFAULT;
        this.primary = new SparseIntArray();
        this.secondary = sentinelHolder;
    }

    public SunSatelliteHelper(int i) {
        this.kind = i;
    }

    public SunSatelliteHelper(int i, Object obj, Object obj2) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * Kind 1 pairs a pass helper with a Julian date calculator; the worker started here runs on
     * the background executor, so the constructor returns before that work is done.
     */
    public SunSatelliteHelper(Context context) {
        this.kind = 1;
        this.primary = new TlePassHelper();
        this.secondary = new JulianDate();
        BackgroundExecutor.execute(new SequentialExecutorWorker(27, this, context));
    }

    /**
     * Kind 17 wraps the binder by its descriptor, and exactly one of primary or secondary is
     * non-null afterwards.
     */
    public SunSatelliteHelper(IBinder iBinder) throws RemoteException {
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

    public SunSatelliteHelper(dr billingClient, zzp zzp) {
        this.kind = 13;
        this.primary = zzp;
        // Only the billing client is null-checked; the completer in primary is stored as given.
        Objects.requireNonNull(billingClient);
        this.secondary = billingClient;
    }

    public SunSatelliteHelper(AppActivityTracker appActivityTracker) {
        this.kind = 16;
        this.secondary = appActivityTracker;
    }

    public SunSatelliteHelper(List list) {
        this.kind = 8;
        this.primary = list;
        // The slot array is sized once from the list, so later changes to the list's size are not
        // reflected in it.
        this.secondary = new ListenerSlot[list.size()];
    }

    public SunSatelliteHelper(ThreadPoolExecutor threadPoolExecutor) {
        this.kind = 0;
        this.secondary = new ArrayMap2();
        this.primary = threadPoolExecutor;
    }

    public SunSatelliteHelper(SettingsPreferenceFragment settingsPreferenceFragment, dr billingClient) {
        this.kind = 2;
        this.secondary = settingsPreferenceFragment;
        this.primary = billingClient;
    }

    /**
     * Low-precision solar position for a Julian date. Returns {declination, sub-solar longitude}
     * in degrees, with longitude in [-180, 180] and east positive.
     */
    public static double[] computeSunCoordinates(double currentJD) {
        // T is Julian centuries since J2000.0, so JD 2451545.0 gives T = 0 and dates before 2000
        // give negative T.
        double T = (currentJD - 2451545.0) / 36525.0;

        // Sun's Geometry
        double L0 = (280.46646 + T * (36000.76983 + 0.0003032 * T)) % 360.0;
        // Java's % keeps the sign of the dividend, so negative T can leave L0 below zero.
        if (L0 < 0) L0 += 360.0;

        // M is left unreduced because only its sine is used below.
        double M = 357.52911 + T * (35999.05029 - 0.0001537 * T);
        double Mrad = Math.toRadians(M);

        // Equation of Center
        double C = (1.914602 - T * (0.004817 + 0.000014 * T)) * Math.sin(Mrad) + (0.019993 - 0.000101 * T) * Math.sin(2 * Mrad) + 0.000289 * Math.sin(3 * Mrad);

        double trueLong = L0 + C - 0.00569 - 0.00478 * Math.sin(Math.toRadians(125.04 - 1934.136 * T));
        double trueLongRad = Math.toRadians(trueLong);

        // Obliquity of Ecliptic
        double e0 = 23.4392911 - (0.0130042 + (0.00000164 - 0.00000504 * T) * T) * T;
        double e0rad = Math.toRadians(e0);

        // Sun right ascension and declination
        double alpha = Math.atan2(Math.cos(e0rad) * Math.sin(trueLongRad), Math.cos(trueLongRad));
        alpha = Math.toDegrees(alpha);
        if (alpha < 0.0) alpha += 360.0;

        double decl = Math.asin(Math.sin(e0rad) * Math.sin(trueLongRad));
        decl = Math.toDegrees(decl);

        // Sidereal Time at Greenwich
        double d = (currentJD) - Math.floor(currentJD - 0.5) - 0.5;
        double hoursOfDay = d * 24.0;
        double siderealTime = (6.697374558 + 2400.051336 * T + 0.000025862 * T * T + hoursOfDay * 1.002737909) % 24.0;
        double siderealTimeDeg = siderealTime * 15.0;
        // Same sign correction as for L0, since % can return a negative remainder.
        if (siderealTimeDeg < 0.0) siderealTimeDeg += 360.0;

        // Sub-solar longitude: right ascension minus sidereal time
        double lon = alpha - siderealTimeDeg;

        // normalizing Longitude
        while (lon > 180.0) lon -= 360.0;
        while (lon < -180.0) lon += 360.0;

        // Latitude (declination) comes first and longitude second, matching the MoonPosition
        // constructor order.
        return new double[]{decl, lon};
    }

    /**
     * Returns null only when both the local computation and the fallback source fail, so callers
     * must handle null.
     */
    public static MoonPosition getCurrentSunLocation() {
        try {
            Calendar cal = Clock2.getInstance().getCalendar();
            cal.setTimeZone(DesugarTimeZone.getTimeZone("UTC"));
            // Converts Unix milliseconds to a Julian date; 0 ms maps to 2440587.5, the Julian date
            // of the Unix epoch.
            double julianDate = cal.getTimeInMillis() / 86400000.0 + 2440587.5;

            double[] locations = computeSunCoordinates(julianDate);
            return new MoonPosition(locations[0], locations[1]);
        } catch (Exception e3) {
            e3.printStackTrace();
            try {
                LatLng latLng = IssLiveUtils.getSunLocation();
                return new MoonPosition(latLng.latitude, latLng.longitude);
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Angles are in degrees. d3 is added to 6378.135 and divided by it, so d3 = 0 gives a vector
     * of length 1.0 and d3 = 408 gives about 1.064. Because d is negated first, the y component
     * has the opposite sign of sin(d).
     */
    public static float[] toEarthCentricVector(double d, double d2, double d3) {
        double d4 = -d;
        double radians = Math.toRadians(d4);
        double radians2 = Math.toRadians(d2);
        float ae = ((float) ((d3 + 6378.135d) / 6378.135d)) * 1.0f;
        return new float[]{(float) (Math.cos(radians2) * (((double) ae) * Math.cos(radians))), (float) (Math.sin(radians) * ((double) ae)), (float) (Math.sin(radians2) * (((double) ae) * Math.cos(radians)))};
    }

    /**
     * Writes take precedence: a complete node from the writes is returned first. Otherwise pending
     * writes are layered onto the cached child, but only when the cache is complete for that
     * child. If neither applies, the result is null.
     */
    public OrderedTree findCompleteServerData(DataKey dataKey, CacheView cacheView) {
        TranslationCallback translationCallback = (TranslationCallback) this.secondary;
        translationCallback.getClass();
        ResourceId resourceId = ((ResourceId) this.primary).childKey(dataKey);
        OrderedTree completeNode = ((TreeNode) translationCallback.writes).getCompleteNode(resourceId);
        if (completeNode != null) {
            return completeNode;
        }
        if (cacheView.isCompleteForChild(dataKey)) {
            return ((TreeNode) translationCallback.writes).childWrite(resourceId).applyTo(((IndexedNode) cacheView.indexedNode).node.getImmediateChild(dataKey));
        }
        return null;
    }

    @Override
    public int findTimeIndex(long j) {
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
        TreeNode childWrite = ((TreeNode) translationCallback.writes).childWrite((ResourceId) this.primary);
        for (TreeEntry treeEntry2 : (Iterable<TreeEntry>) orderedTree) {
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
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TreeEntry treeEntry4 = (TreeEntry) arrayList.get(i);
            orderedTree2 = orderedTree2.withEntry(treeEntry4.name, treeEntry4.node);
        }
        return orderedTree2;
    }

    public OrderedTree applyUserOverwrite(ResourceId resourceId, OrderedTree orderedTree, OrderedTree orderedTree2) {
        TranslationCallback translationCallback = (TranslationCallback) this.secondary;
        translationCallback.getClass();
        // At least one of the two trees must be non-null.
        Assertions.check("Either existingEventSnap or existingServerSnap must exist", orderedTree != null || orderedTree2 != null);
        ResourceId resourceId2 = (ResourceId) this.primary;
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

    public OrderedTree getCompleteServerCache() {
        CacheView cacheView = (CacheView) this.primary;
        if (cacheView.complete) {
            return ((IndexedNode) cacheView.indexedNode).node;
        }
        return null;
    }

    @Override
    public void addListener(VisiblePass visiblePass) {
        TvCenterCard.addPass((ArrayList) this.primary, visiblePass);
    }

    @Override
    public List findListForTime(long j) {
        // The floor search selects the latest entry at or before j; a missing index or an empty
        // slot gives an empty list, never null.
        int c = AudioUtil.binarySearchFloor((long[]) this.secondary, j, false);
        if (c != -1) {
            PathBuilder pathBuilder = ((PathBuilder[]) this.primary)[c];
            if (pathBuilder != null) {
                return Collections.singletonList(pathBuilder);
            }
        }
        return Collections.emptyList();
    }

    public OrderedTree getServerCacheSnapshot() {
        CacheView cacheView = (CacheView) this.secondary;
        if (cacheView.complete) {
            return ((IndexedNode) cacheView.indexedNode).node;
        }
        return null;
    }

    @Override
    public void notifyOnUiThread() {
        ((Activity) this.primary).runOnUiThread(new TaskRunnable(this, 25));
    }

    @Override
    public void dispatchResults(ArrayList arrayList) {
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            // Only VisiblePass elements are kept; anything else in the batch is ignored.
            if (arrayList.get(i) instanceof VisiblePass) {
                VisiblePass visiblePass = (VisiblePass) arrayList.get(i);
                TvCenterCard.addPass((ArrayList) this.primary, visiblePass);
            }
        }
        ((CountDownLatch) this.secondary).countDown();
    }

    public GroundPosition computeSatelliteState(long timeDiff) {
        try {
            double utcOffset = TlePassHelper.getUtcOffset();
            double julianDate = ((JulianDate) this.secondary).compute(Double.valueOf(utcOffset), timeDiff);
            TlePassHelper tlePassHelper = (TlePassHelper) primary;
            SatelliteRecord state = tlePassHelper.getStateAt(julianDate);
            if (state != null) {
                // velocity[3] is multiplied by 3600, converting a per-second value to per-hour.
                // The last argument is true when the state is not eclipsed.
                return new GroundPosition(state.latitude, state.longitude, state.altitude, state.velocity[3] * 3600.0d, !state.eclipsed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is returned both when no state exists for the date and when the computation throws.
        return null;
    }

    @Override
    public long getTimestampAt(int i) {
        boolean z = true;
        int i2 = i;
        Assertions2.checkArgument(i2 >= 0);
        long[] jArr = (long[]) this.secondary;
        if (i2 >= jArr.length) {
            z = false;
        }
        // Together, the two checks restrict i to [0, length).
        Assertions2.checkArgument(z);
        return jArr[i];
    }

    @Override
    public void onBillingServiceDisconnected() {
        int i = this.kind;
        switch (i) {
            case 2:
                SettingsPreferenceFragment settingsPreferenceFragment = (SettingsPreferenceFragment) this.secondary;
                // Kind 2 only reacts while the fragment's i() is non-null; otherwise the event is
                // dropped.
                if (settingsPreferenceFragment.i() != null) {
                    settingsPreferenceFragment.i().runOnUiThread(new TaskRunner3(this, 16));
                    return;
                }
                return;
            default:
                zzc.zzm("BillingClient", "Reconnection attempt failed.");
                // A failing completer is logged and swallowed, so the listener dispatch below
                // still runs.
                try {
                    ((zzp) this.primary).zzb(PurchaseConstants.RECONNECTION_FAILED);
                } catch (Throwable th) {
                    zzc.zzo("BillingClient", "Exception setting completer.", th);
                }
                dr billingClient = (dr) this.secondary;
                if (billingClient.A != null) {
                    DispatchTask dispatchTask = new DispatchTask(this, 19);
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
            case 2:
                // A response code of 0 moves straight on to querying "inapp" products; any other
                // result goes to the UI thread.
                if (billingResult.a == 0) {
                    dr client = (dr) this.primary;
                    MultiHandler2 multiHandler2 = new MultiHandler2(12);
                    multiHandler2.productType = "inapp";
                    client.d(multiHandler2.build(), new MultiCallback3(this));
                    return;
                }
                SettingsPreferenceFragment settingsPreferenceFragment = (SettingsPreferenceFragment) this.secondary;
                if (settingsPreferenceFragment.i() != null) {
                    dr client2 = (dr) this.primary;
                    settingsPreferenceFragment.i().runOnUiThread(new BackgroundTask3(this, billingResult, client2, 20));
                    return;
                }
                return;
            default:
                zzc.zzm("BillingClient", "Reconnection finished with result: " + billingResult.a);
                try {
                    ((zzp) this.primary).zzb(billingResult);
                } catch (Throwable th) {
                    zzc.zzo("BillingClient", "Exception setting completer.", th);
                }
                dr billingClient = (dr) this.secondary;
                if (billingClient.A != null) {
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

    public OrderedTree getServerCacheForPath(ResourceId resourceId) {
        ResourceId fullPath = ((ResourceId) this.primary).childPath(resourceId);
        return ((TreeNode) ((TranslationCallback) this.secondary).writes).getCompleteNode(fullPath);
    }

    public SunSatelliteHelper withFilteredCache(IndexedNode indexedNode, boolean z, boolean z2) {
        CacheView cacheView = new CacheView(indexedNode, z, z2);
        // The new kind 9 helper keeps the current secondary cache and replaces only the primary.
        return new SunSatelliteHelper(9, cacheView, (CacheView) this.secondary);
    }

    public a37 parseUserFromJson(JSONObject jSONObject) {
        try {
            String string2 = jSONObject.getString("cachedTokenState");
            String string3 = jSONObject.getString("applicationName");
            boolean z = jSONObject.getBoolean("anonymous");
            String str = "2";
            String string4 = jSONObject.getString("version");
            if (string4 != null) {
                str = string4;
            }
            JSONArray jSONArray = jSONObject.getJSONArray("userInfos");
            int length = jSONArray.length();
            // A user with no userInfos entries is treated as absent.
            if (length == 0) {
                return null;
            }
            ArrayList arrayList = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                arrayList.add(ProviderInfo.fromJson(jSONArray.getString(i)));
            }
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
            userInfo.h = str;
            if (jSONObject.has("userMetadata")) {
                UserMetadata metadata = UserMetadata.fromJson(jSONObject.getJSONObject("userMetadata"));
                if (metadata != null) {
                    userInfo.j = metadata;
                }
            }
            if (jSONObject.has("userMultiFactorInfo")) {
                JSONArray factorArray = jSONObject.getJSONArray("userMultiFactorInfo");
                if (factorArray != null) {
                    ArrayList arrayList2 = new ArrayList();
                    for (int i2 = 0; i2 < factorArray.length(); i2++) {
                        JSONObject jSONObject3 = new JSONObject(factorArray.getString(i2));
                        String optString2 = jSONObject3.optString("factorIdKey");
                        // Factor types other than "phone" and "totp" add a null, so list positions
                        // still match the JSON array.
                        arrayList2.add("phone".equals(optString2) ? PhoneFactorParser.fromJson(jSONObject3) : Objects.equals(optString2, "totp") ? TotpFactorParser.fromJson(jSONObject3) : null);
                    }
                    userInfo.q(arrayList2);
                }
            }
            return userInfo;
        } catch (JSONException | ArrayIndexOutOfBoundsException | IllegalArgumentException | zzxv e) {
            Log.wtf(((Logger2) this.secondary).tag, e);
            return null;
        }
    }

    @Override
    public int getLength() {
        return ((long[]) this.secondary).length;
    }
}
