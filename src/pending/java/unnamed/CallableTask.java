/*
 * Dispatches on an int kind to one of nine unrelated jobs, each reading the untyped payload as the
 * type it expects: running a pending task, trimming a disk LRU cache, wrapping a JavaScript reply
 * boundary, running a loader's background load, running a media transcode, probing the billing
 * service, opening shared preferences, building a measurement wrapper, and a client-side guard
 * that always throws. Kind and payload must agree, since each branch casts the payload directly.
 * Every throwable escaping a branch is rethrown unchanged through sneakyThrow, so checked
 * exceptions pass through without being wrapped.
 */
package unnamed;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.google.android.exoplayer2.upstream.DataSink;
import com.bumptech.glide.disklrucache.DiskLruCache;
import androidx.loader.content.ModernAsyncTask;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.os.OperationCanceledException;

import com.google.android.gms.internal.measurement.zzr;
import com.google.android.gms.internal.play_billing.zzam;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzhz;
import com.google.android.gms.internal.play_billing.zzib;
import com.google.android.gms.internal.play_billing.zzic;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.internal.play_billing.zzig;
import com.google.android.gms.internal.play_billing.zzjm;
import com.google.android.gms.internal.play_billing.zzjo;
import com.google.android.gms.internal.play_billing.zzjt;
import com.google.android.gms.internal.play_billing.zzjv;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class CallableTask implements Callable {
    /**
     * Picks the branch in call; 0 to 7 have their own case and every other value falls into the
     * default branch.
     */
    public final int kind;
    /**
     * Type depends on kind, for example a DiskLruCache for kind 1 or a Context for kind 6.
     */
    public Object payload;

    public CallableTask() {
        this.kind = 7;
    }

    public CallableTask(Object storedValue, int kind) {
        this.kind = kind;
        this.payload = storedValue;
    }

    /**
     * Always selects kind 8, which reaches the default branch that reads the payload as the
     * measurement service.
     */
    public CallableTask(MeasurementServiceImpl measurementService, ParcelableSource parcelableSource, String str) {
        this.kind = 8;
        this.payload = measurementService;
    }

    @Override
    public final Object call() throws IOException, InterruptedException {
        // Catches everything so that checked throwables from any branch can be rethrown as-is
        // through sneakyThrow.
        try {
            switch (this.kind) {
                case 0:
                    ((PendingTask) this.payload).run();
                    return null;
                case 1:
                    DiskLruCache cache = (DiskLruCache) this.payload;
                    // Trimming and journal rebuilding run under the cache's own monitor; a null
                    // journal writer turns the whole step into a no-op.
                    synchronized (cache) {
                        DiskLruCache lockedCache = (DiskLruCache) this.payload;
                        if (lockedCache.journalWriter != null) {
                            lockedCache.trimToSize();
                            if (((DiskLruCache) this.payload).journalRebuildRequired()) {
                                ((DiskLruCache) this.payload).rebuildJournal();
                                ((DiskLruCache) this.payload).redundantOpCount = 0;
                            }
                        }
                    }
                    return null;
                case 2:
                    JavaScriptReplyProxyImpl replyProxy = new JavaScriptReplyProxyImpl();
                    replyProxy.mBoundaryInterface = (JsReplyProxyBoundaryInterface) this.payload;
                    return replyProxy;
                case 3:
                    ModernAsyncTask task = (ModernAsyncTask) this.payload;
                    AtomicBoolean taskInvoked = task.mTaskInvoked;
                    AtomicBoolean cancelled = task.mCancelled;
                    // Marks the task as invoked before loading starts.
                    taskInvoked.set(true);
                    Object loadResult = null;
                    try {
                        // Priority 10 is Android's background thread priority.
                        android.os.Process.setThreadPriority(10);
                        try {
                            loadResult = task.loader.onLoadInBackground();
                        } catch (OperationCanceledException e) {
                            // A cancellation exception is swallowed only when the task was already
                            // cancelled, leaving loadResult null; otherwise it propagates.
                            if (!cancelled.get()) {
                                throw e;
                            }
                        }
                        // Flushes pending Binder commands once the load finishes.
                        Binder.flushPendingCommands();
                    } catch (Throwable e) {
                        try {
                            cancelled.set(true);
                            throw e;
                        } finally {
                            task.postResult(null);
                        }
                    }
                    task.postResult(loadResult);
                    return null;
                case 4:
                    TranscoderOptions engine = (TranscoderOptions) this.payload;
                    // Stays null until the engine is built, so the finally block cleans up only an
                    // engine that was actually created.
                    DefaultEngine transcodeEngine = null;
                    Log.i("TranscodeEngine", "transcode(): called...", null);
                    TranscodeDispatcher holder = new TranscodeDispatcher(engine);
                    // Every outcome, whether success, validation failure, error or cancellation,
                    // is posted to this handler rather than delivered on the worker thread.
                    Handler handler = (Handler) holder.mHandler;
                    try {
                        DataSources dataSources = new DataSources(engine);
                        DataSink dataSink = (DataSink) engine.dataSink;
                        TrackStrategy videoStrategy = (TrackStrategy) engine.videoTrackStrategy;
                        TrackStrategy audioStrategy = (TrackStrategy) engine.audioTrackStrategy;
                        DefaultTrackMap trackMap = new DefaultTrackMap(videoStrategy, audioStrategy);
                        Validator validator = (Validator) engine.validator;
                        TimeInterpolator timeInterpolator = (TimeInterpolator) engine.timeInterpolator;
                        AudioStretcher audioStretcher = (AudioStretcher) engine.audioStretcher;
                        AudioResampler audioResampler = (AudioResampler) engine.audioResampler;
                        // These checks run before the engine is built, so a missing option fails
                        // with a named error before any transcoding work starts.
                        Preconditions3.checkNotNull(dataSink, "dataSink");
                        Preconditions3.checkNotNull(validator, "validator");
                        Preconditions3.checkNotNull(audioStretcher, "audioStretcher");
                        Preconditions3.checkNotNull(audioResampler, "audioResampler");
                        Preconditions3.checkNotNull(timeInterpolator, "timeInterpolator");
                        transcodeEngine = new DefaultEngine(dataSources, dataSink, trackMap, validator, audioStretcher, audioResampler, timeInterpolator);
                        // A failed validation posts result 1 and skips transcoding; otherwise
                        // progress is forwarded during transcode and result 0 is posted when it
                        // completes.
                        if (!transcodeEngine.validate()) {
                            handler.post(new TranscodeResultTask(holder, 1));
                        } else {
                            transcodeEngine.transcode(new ProgressForwarder(holder, 13));
                            handler.post(new TranscodeResultTask(holder, 0));
                        }
                    } catch (Exception e) {
                        // Interruption is treated as cancellation and is not rethrown; any other
                        // error is posted to the handler and then rethrown.
                        if (!AppIntents.isInterrupted(e)) {
                            Log.e("TranscodeEngine", "Unexpected error while transcoding.", e);
                            handler.post(new DispatchTask2(holder, e, false, 4));
                            throw e;
                        }
                        Log.i("TranscodeEngine", "Transcode canceled.", e);
                        handler.post(new TranscodeResultTask(holder));
                    } finally {
                        if (transcodeEngine != null) {
                            transcodeEngine.cleanup();
                        }
                    }
                    return null;
                case 5:
                    return queryBillingSupport();
                case 6:
                    // Mode 0 is Context.MODE_PRIVATE.
                    return ((Context) this.payload).getSharedPreferences("google_sdk_flags", 0);
                case 7:
                    return new zzr(((ConfigStore) this.payload).context);
                default:
                    // Ensures measurement is initialized and that the call is on its worker
                    // thread, then always throws, because this path must not run on the client
                    // side.
                    MeasurementServiceImpl measurementService = (MeasurementServiceImpl) this.payload;
                    measurementService.measurement.ensureInitialized();
                    WorkerScheduler scheduler = measurementService.measurement.scheduler;
                    FetchCallback.checkComponent(scheduler);
                    scheduler.checkOnWorkerThread();
                    ((AppContext) scheduler.owner).getClass();
                    throw new IllegalStateException("Unexpected call on client side");
            }
        } catch (Throwable thrown) {
            // Rethrows without wrapping, so callers see the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it, bypassing checked-exception declarations.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown
        // without a ClassCastException.
        throw (T) thrown;
    }

    /**
     * Probes the billing service for the highest supported API levels, records the resulting
     * feature flags on the client and reports the setup outcome through the connection's listener;
     * it always returns null.
     */
    private final Object queryBillingSupport() {
        BillingServiceConnection connection = (BillingServiceConnection) this.payload;
        BillingClientImpl billingClient = connection.client;
        boolean isConnecting;
        synchronized (billingClient.lock) {
            // State 3 ends the probe at once without notifying; state 1 is kept as isConnecting,
            // which picks the log record written on success and is passed to failure reports.
            if (billingClient.connectionState == 3) {
                return null;
            }
            isConnecting = billingClient.connectionState == 1;
        }
        Bundle bundle = null;
        if (!TextUtils.isEmpty(null)) {
            bundle = new Bundle();
            bundle.putString("accountName", null);
            zzc.zzc(bundle, billingClient.libraryVersion, billingClient.sessionId, billingClient.connectionTimestamp);
        }
        zzie zzieVar = zzie.REASON_UNSPECIFIED;
        zzam service;
        // The service is read under the client lock; a null service resets the state to 0, logs
        // the failure and reports a disconnected result.
        synchronized (billingClient.lock) {
            service = billingClient.service;
        }
        if (service == null) {
            BillingResult billingResult = PurchaseConstants.SERVICE_DISCONNECTED;
            connection.client.setConnectionState(0);
            connection.client.logConnectionFailure(connection.retryCount, billingResult, zzie.SERVICE_RESET_TO_NULL);
            connection.notifySetupFinished(billingResult);
            return null;
        }
        BillingClientImpl billingClient2 = connection.client;
        String packageName = billingClient2.applicationContext.getPackageName();
        int i2 = 3;
        try {
            int i3 = 25;
            // Tries versions from 25 down to 3 and stops at the first response of 0; for example,
            // if only 17 and lower succeed, i3 ends at 17, while if none succeed the loop leaves
            // i3 at 2.
            while (3 <= i3) {
                if (bundle == null) {
                    i2 = service.zzw(i3, packageName, "subs");
                } else {
                    i2 = service.zzc(i3, packageName, "subs", bundle);
                }
                if (i2 == 0) {
                    zzc.zzm("BillingClient", "highestLevelSupportedForSubs: " + i3);
                    break;
                }
                i3--;
            }
            // True only when some version from 3 to 25 answered 0 for subscriptions.
            billingClient2.subscriptionsSupported = i3 >= 3;
            if (billingClient2.subscriptionsSupported) {
                int i4 = 25;
                // Same downward probe for in-app products; if no version answers 0,
                // highestLevelSupportedForInApp keeps its previous value.
                while (3 <= i4) {
                    if (bundle == null) {
                        i2 = service.zzw(i4, packageName, "inapp");
                    } else {
                        i2 = service.zzc(i4, packageName, "inapp", bundle);
                    }
                    if (i2 == 0) {
                        billingClient2.highestLevelSupportedForInApp = i4;
                        zzc.zzm("BillingClient", "mHighestLevelSupportedForInApp: " + i4);
                        break;
                    }
                    i4--;
                }
                int i5 = billingClient2.highestLevelSupportedForInApp;
                billingClient2.highestLevelSupportedForInApp = i5;
                // Each flag is set when the level is at least its version; for example, a level of
                // 21 turns on V21 and every lower flag but leaves V24 and V26 off.
                billingClient2.supportsApiV26 = i5 >= 26;
                billingClient2.supportsApiV24 = i5 >= 24;
                billingClient2.supportsApiV21 = i5 >= 21;
                billingClient2.supportsApiV20 = i5 >= 20;
                billingClient2.supportsApiV19 = i5 >= 19;
                billingClient2.supportsApiV17 = i5 >= 17;
                billingClient2.supportsApiV16 = i5 >= 16;
                billingClient2.supportsApiV15 = i5 >= 15;
                billingClient2.supportsApiV14 = i5 >= 14;
                billingClient2.supportsApiV9 = i5 >= 9;
                billingClient2.supportsApiV6 = i5 >= 6;
                // A level below 3 records the one-time-product reason, which is used if the final
                // response is not 0.
                if (i5 < 3) {
                    zzieVar = zzie.ONE_TIME_PRODUCT_NOT_SUPPORTED;
                    zzc.zzn("BillingClient", "In-app billing API version 3 is not supported on this device.");
                }
                // Passes the last response code from the in-app probe to the client.
                BillingClientImpl.applySetupResponse(billingClient2, i2);
            } else {
                // Subscription support is missing, so this reason is reported unless the in-app
                // probe below also fails below version 3 and replaces it.
                zzieVar = zzie.SUBSCRIPTIONS_NOT_SUPPORTED;
                zzc.zzm("BillingClient", "In-app billing API does not support subscription on this device.");
                int i6 = 25;
                while (3 <= i6) {
                    if (bundle == null) {
                        i2 = service.zzw(i6, packageName, "inapp");
                    } else {
                        i2 = service.zzc(i6, packageName, "inapp", bundle);
                    }
                    if (i2 == 0) {
                        billingClient2.highestLevelSupportedForInApp = i6;
                        zzc.zzm("BillingClient", "mHighestLevelSupportedForInApp: " + i6);
                        break;
                    }
                    i6--;
                }
                int i7 = billingClient2.highestLevelSupportedForInApp;
                billingClient2.highestLevelSupportedForInApp = i7;
                billingClient2.supportsApiV26 = i7 >= 26;
                billingClient2.supportsApiV24 = i7 >= 24;
                billingClient2.supportsApiV21 = i7 >= 21;
                billingClient2.supportsApiV20 = i7 >= 20;
                billingClient2.supportsApiV19 = i7 >= 19;
                billingClient2.supportsApiV17 = i7 >= 17;
                billingClient2.supportsApiV16 = i7 >= 16;
                billingClient2.supportsApiV15 = i7 >= 15;
                billingClient2.supportsApiV14 = i7 >= 14;
                billingClient2.supportsApiV9 = i7 >= 9;
                billingClient2.supportsApiV6 = i7 >= 6;
                if (i7 < 3) {
                    zzieVar = zzie.ONE_TIME_PRODUCT_NOT_SUPPORTED;
                    zzc.zzn("BillingClient", "In-app billing API version 3 is not supported on this device.");
                }
                BillingClientImpl.applySetupResponse(billingClient2, i2);
            }
        } catch (Exception e) {
            zzc.zzo("BillingClient", "Exception while checking if billing is supported; try to reconnect", e);
            boolean z2 = e instanceof DeadObjectException;
            zzie zzieVar2 = z2 ? zzie.IS_BILLING_SUPPORTED_DEAD_OBJECT_EXCEPTION : e instanceof RemoteException ? zzie.IS_BILLING_SUPPORTED_REMOTE_EXCEPTION : e instanceof SecurityException ? zzie.IS_BILLING_SUPPORTED_SECURITY_EXCEPTION : zzie.IS_BILLING_SUPPORTED_SERVICE_CALL_EXCEPTION;
            String details = zzieVar2.equals(zzie.IS_BILLING_SUPPORTED_SERVICE_CALL_EXCEPTION) ? ExceptionUtils.toLogString(e) : null;
            connection.client.setConnectionState(0);
            connection.reportSetupFailure(z2 ? PurchaseConstants.SERVICE_DISCONNECTED : PurchaseConstants.SERVICE_UNAVAILABLE, zzieVar2, details, isConnecting);
            connection.notifySetupFinished(z2 ? PurchaseConstants.SERVICE_DISCONNECTED : PurchaseConstants.SERVICE_UNAVAILABLE);
            return null;
        }
        // A nonzero last response means no in-app version answered 0, so setup ends as billing
        // unavailable with the reason chosen above.
        if (i2 != 0) {
            BillingResult billingResult2 = PurchaseConstants.BILLING_UNAVAILABLE;
            connection.reportSetupFailure(billingResult2, zzieVar, null, isConnecting);
            connection.notifySetupFinished(billingResult2);
            return null;
        }
        // Logging is wrapped separately so a logging failure cannot stop the OK notification
        // below.
        try {
            Long elapsed = connection.elapsedTimeMillis(isConnecting);
            // A connecting attempt logs a success record with the retry flag, retry count and
            // elapsed time when known; otherwise a record with reason 0 is logged through the
            // billing logger.
            if (isConnecting) {
                zzhz successLog = zzib.zzc();
                successLog.zzo(6);
                zzjt attemptDetails = zzjv.zzc();
                attemptDetails.zza(connection.retryCount > 0);
                attemptDetails.zzl(connection.retryCount);
                if (elapsed != null) {
                    attemptDetails.zzm(elapsed);
                }
                successLog.zzn(attemptDetails);
                connection.client.logEvent((zzib) successLog.zze());
            } else {
                zzjm attemptLog = zzjo.zzc();
                zzic reasonDetails = zzig.zzc();
                reasonDetails.zzo(0);
                attemptLog.zza(reasonDetails);
                if (elapsed != null) {
                    attemptLog.zzl(elapsed);
                }
                connection.client.billingLogger.log((zzjo) attemptLog.zze());
            }
        } catch (Throwable th) {
            zzc.zzo("BillingClient", "Unable to log.", th);
        }
        // Reached only when the probe succeeded, so the listener is told setup finished OK.
        connection.notifySetupFinished(PurchaseConstants.OK);
        return null;
    }
}
