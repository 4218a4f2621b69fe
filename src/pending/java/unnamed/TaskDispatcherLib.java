/*
 * A Callable whose kind picks one of several separate jobs, with first and second holding that
 * job's inputs. call() casts the two fields to the types that job needs. Kind 0 either deletes
 * cached crash reports or lets collection go on, and kinds 3 to 5 update a cache and its tracker.
 * Kind 7 checks the client and calls the billing service for a purchase token, reporting through
 * h87.h. Kinds 8 and 9 read consent and stored data for an app id, and every other kind returns an
 * app instance id only when analytics storage consent holds.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.google.android.gms.internal.measurement.zznp;
import com.google.android.gms.internal.play_billing.zzam;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

// Holds the TaskDispatcher kinds that only bundled library code starts; stays out of the build.
public final class TaskDispatcherLib implements Callable {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The last two arguments are stored crosswise to their field order: the second argument goes
     * to second and the third to first. Callers must pass them in that order for call() to cast
     * correctly.
     */
    public TaskDispatcherLib(int kind, Object second, Object first) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Case 7 reports every outcome through the static h87.h, so only client and params are kept
     * here.
     */
    public TaskDispatcherLib(dr client, h87 listener, ds3 params) {
        this.kind = 7;
        this.first = client;
        this.second = params;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                // Unboxing at the test below throws a NullPointerException if first holds a null
                // Boolean.
                Boolean sendReports = (Boolean) this.first;
                ZoomModeListener listener = (ZoomModeListener) this.second;
                il0 controller = (il0) listener.d;
                Task task;
                // When reports are not to be sent, cached reports are deleted and q is completed
                // here, so waiters on q resume without any upload.
                if (!sendReports) {
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }
                    zk0 filter = il0.r;
                    // Only files the il0.r filter accepts are deleted, and each delete result is
                    // ignored.
                    for (File file : (List<File>) nq2.o(((File) controller.g.b).listFiles(filter))) {
                        file.delete();
                    }
                    // The three directory listings of the file store are each passed to qm0.a,
                    // after the report files above.
                    nq2 fileStore = ((qm0) controller.m.b).b;
                    qm0.a(nq2.o(((File) fileStore.d).listFiles()));
                    qm0.a(nq2.o(((File) fileStore.e).listFiles()));
                    qm0.a(nq2.o(((File) fileStore.f).listFiles()));
                    // trySetResult is used because q may already be complete; a second completion
                    // is ignored rather than thrown.
                    controller.q.trySetResult(null);
                    task = Tasks.forResult(null);
                } else {
                    Log.isLoggable("FirebaseCrashlytics", 3);
                    x90 arbiter = controller.b;
                    if (!sendReports) {
                        throw new IllegalStateException("An invalid data collection token was used.");
                    }
                    ((TaskCompletionSource) arbiter.g).trySetResult(null);
                    ExecutorService executor = (ExecutorService) controller.e.b;
                    // The continuation gets this dispatcher and the executor, so the work after
                    // success can run on the same executor.
                    ServiceHelper continuation = new ServiceHelper(25, this, executor);
                    // Completing arbiter.g first unblocks collection; the continuation then runs
                    // on the controller's executor only after listener.c succeeds.
                    task = ((Task) listener.c).onSuccessTask(executor, continuation);
                }
                return task;
            }
            case 1: {
                // Case 1 calls il0.a with the controller from second, the string from first, and a
                // fixed Boolean.FALSE.
                il0.a((il0) this.second, (String) this.first, Boolean.FALSE);
                return null;
            }
            case 2: {
                // Case 2 returns whatever ll0.a produces for the pair; nothing else is done here.
                return ll0.a((ll0) this.second, (tl) this.first);
            }
            case 3: {
                ((cu5) this.second).g.d((qu4) this.first);
                return null;
            }
            case 4: {
                cu5 cache = (cu5) this.second;
                yl4 tracker = cache.g;
                nk4 resource = (nk4) this.first;
                // The tracker is told the resource's key before cu5.a runs, and the sr3 built for
                // it carries the fixed source ph4.e.
                tracker.i(qu4.a(resource));
                ph4 source = ph4.e;
                return cu5.a(cache, new sr3(source, resource));
            }
            case 5: {
                cu5 cache = (cu5) this.second;
                // A key that cache.c does not map gives null, which selects the empty-list branch.
                qu4 key = (qu4) cache.c.get((hv5) this.first);
                List list;
                // An unknown key yields an empty list and leaves the tracker untouched.
                if (key != null) {
                    cache.g.i(key);
                    // The source is marked as coming from the server, with key.b and a true flag,
                    // and is paired with nk4.e in the call to cu5.b.
                    ph4 source = new ph4(oh4.Server, key.b, true);
                    list = cu5.b(cache, key, new sr3(source, nk4.e));
                } else {
                    list = Collections.EMPTY_LIST;
                }
                return list;
            }
            case 7: {
                dr client = (dr) this.first;
                ds3 params = (ds3) this.second;
                Bundle response;
                try {
                    // The checks run in this order: connection, non-empty purchase token, then the
                    // client.n flag. Each one logs code 3 with its own reason and reports the
                    // matching result to h87.h.
                    if (!client.r()) {
                        hr billingResult = f87.j;
                        // The result is first logged with the client under code 3, then reported.
                        // Both steps use the same result, so the log and the callback agree.
                        client.D(3, billingResult, zzie.SERVICE_CONNECTION_NOT_READY);
                        h87.h(billingResult);
                        return null;
                    }
                    if (TextUtils.isEmpty((String) params.c)) {
                        zzc.zzn("BillingClient", "Please provide a valid purchase token.");
                        hr billingResult = f87.g;
                        client.D(3, billingResult, zzie.EMPTY_PURCHASE_TOKEN);
                        h87.h(billingResult);
                        return null;
                    }
                    if (!client.n) {
                        hr billingResult = f87.a;
                        client.D(3, billingResult, zzie.API_VERSION_NOT_V9);
                        h87.h(billingResult);
                        return null;
                    }
                    zzam service;
                    // client.i is read under client.a, and service is only used through this local
                    // copy.
                    synchronized (client.a) {
                        service = client.i;
                    }
                    if (service == null) {
                        client.j(f87.j, zzie.SERVICE_RESET_TO_NULL, null);
                        return null;
                    }
                    // The package name, token, version, session id and start time are all read
                    // from the client and params after the service has been found non-null.
                    String packageName = client.g.getPackageName();
                    String purchaseToken = (String) params.c;
                    String clientVersion = client.c;
                    String sessionId = client.d;
                    long startTime = client.C;
                    Bundle extras = new Bundle();
                    // zzc.zzc fills the extras with the version, session id and start time before
                    // the call.
                    zzc.zzc(extras, clientVersion, sessionId, startTime);
                    // Version 9 is requested here, matching the client.n check above.
                    response = service.zzd(9, packageName, purchaseToken, extras);
                } catch (DeadObjectException e) {
                    // A dead service is reported with f87.j, while any other failure uses f87.h;
                    // both return without reporting a response.
                    client.j(f87.j, zzie.ACKNOWLEDGE_PURCHASE_SERVICE_CALL_EXCEPTION, e);
                    return null;
                } catch (Exception e) {
                    client.j(f87.h, zzie.ACKNOWLEDGE_PURCHASE_SERVICE_CALL_EXCEPTION, e);
                    return null;
                }
                // The response bundle is turned into a result code and debug message before being
                // reported.
                h87.h(f87.a(zzc.zzb(response, "BillingClient"), zzc.zzj(response, "BillingClient")));
                return null;
            }
            case 8: {
                ya7 service = (ya7) this.second;
                // P() runs on the service's manager before the app id is read. The manager's e()
                // and Q() calls below also come before any store access.
                service.b.P();
                String appId = ((me7) this.first).b;
                wd7 manager = service.b;
                manager.zzl().e();
                manager.Q();
                Bundle bundle = null;
                // The bundle stays null, and w37 wraps null, unless zznp.zza() holds and store.u
                // finds the app.
                if (zznp.zza()) {
                    ia7 store = manager.b;
                    // wd7.q is called on each dependency before its first use here, and the same
                    // step comes before the config and database reads below.
                    wd7.q(store);
                    if (store.u(appId) != null) {
                        bundle = new Bundle();
                        // The consent for the app is fetched once and used both for the consent
                        // keys and as input to manager.c.
                        jb7 consent = manager.z(appId);
                        Bundle consentBundle = new Bundle();
                        for (Object item : consent.a.entrySet()) {
                            Map.Entry entry = (Map.Entry) item;
                            Boolean value = (Boolean) entry.getValue();
                            if (value != null) {
                                // Only entries with a non-null value are written, as "granted" or
                                // "denied".
                                consentBundle.putString(((ib7) entry.getKey()).zze,
                                        value ? "granted" : "denied");
                            }
                        }
                        bundle.putAll(consentBundle);
                        // manager.c combines the app id, manager.H's value for it, the consent and
                        // a DispatchHolderLib of kind 19 into the settings read below.
                        j57 settings = manager.c(appId, manager.H(appId), consent, new DispatchHolderLib(19));
                        Bundle settingsBundle = new Bundle();
                        for (Object item : settings.e.entrySet()) {
                            Map.Entry entry = (Map.Entry) item;
                            Boolean value = (Boolean) entry.getValue();
                            if (value != null) {
                                settingsBundle.putString(((ib7) entry.getKey()).zze,
                                        value ? "granted" : "denied");
                            }
                        }
                        Boolean dmaRegion = settings.c;
                        if (dmaRegion != null) {
                            // The region flag is written as the Boolean's string form, "true" or
                            // "false", only when it is set.
                            settingsBundle.putString("is_dma_region", dmaRegion.toString());
                        }
                        String displayString = settings.d;
                        if (displayString != null) {
                            settingsBundle.putString("cps_display_str", displayString);
                        }
                        // Settings keys are added after consent keys, so a key present in both
                        // takes the settings value.
                        bundle.putAll(settingsBundle);
                        xd7 config = manager.h;
                        wd7.q(config);
                        boolean personalizationDenied = false;
                        // ad_personalization is denied when config.Q holds. Otherwise an "_npa"
                        // property equal to 1 denies it and any other value grants it. With no
                        // property, it is denied unless store.v allows AD_PERSONALIZATION.
                        if (!config.Q(appId)) {
                            a47 database = manager.d;
                            wd7.q(database);
                            ke7 property = database.U(appId, "_npa");
                            if (property != null) {
                                // The equals test uses a Long, so only a Long holding 1 counts as
                                // denial; a value 1 of any other boxed type would grant.
                                Long one = 1L;
                                personalizationDenied = property.e.equals(one);
                            } else if (!store.v(appId, ib7.AD_PERSONALIZATION)) {
                                personalizationDenied = true;
                            }
                        } else {
                            personalizationDenied = true;
                        }
                        // This key is written last, so it overrides any "ad_personalization" value
                        // from the consent or settings bundles.
                        bundle.putString("ad_personalization", personalizationDenied ? "denied" : "granted");
                    }
                }
                // The w37 result is always created, and it wraps null when the conditions above
                // failed.
                return new w37(bundle);
            }
            case 9: {
                wd7 manager = ((ya7) this.second).b;
                manager.P();
                a47 database = manager.d;
                wd7.q(database);
                // Case 9 returns database.Y for the app id string in first, after the manager's
                // P() call and the database check.
                return database.Y((String) this.first);
            }
            default: {
                me7 app = (me7) this.first;
                String appId = app.b;
                // po0.m is applied to the app id before the consent lookup.
                po0.m(appId);
                wd7 manager = (wd7) this.second;
                jb7 consent = manager.z(appId);
                ib7 storage = ib7.ANALYTICS_STORAGE;
                // Both the stored consent and the consent built from app.w at 100 must grant
                // analytics storage; otherwise the call logs and returns null.
                if (consent.e(storage) && jb7.c(100, app.w).e(storage)) {
                    // The instance id comes from O() on the object manager.d returns for the app,
                    // and only this branch returns a value.
                    return manager.d(app).O();
                }
                manager.zzj().o.c("Analytics storage consent denied. Returning null app instance id");
                return null;
            }
        }
    }
}
