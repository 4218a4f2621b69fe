/*
 * Runs one of many unrelated jobs chosen by taskType, using two untyped fields. Each branch casts
 * target and payload to whatever it needs, so pairing a type with the wrong objects fails with
 * ClassCastException only when run is called. Short jobs run inline in the switch, and longer ones
 * go to private helpers that read the same two fields. The jobs deliver outcomes to callbacks:
 * signal collection, dialog cancellation, log upload with fresh tokens, WebSocket errors and
 * messages, Google API connection and sign-in results, provider installation, billing notices and
 * timeouts, and a Firebase token refresh in the default branch.
 */
package unnamed;

import com.google.firebase.auth.FirebaseUser;
import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.internal.play_billing.zzbt;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.tubesock.WebSocketException;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.talnotor.iss_free.entity.UserValue;
import com.talnotor.iss_free.exceptions.LogException;
import com.talnotor.iss_free.tv.TvMainActivity;
import java.io.EOFException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Future;
import org.json.JSONObject;

// Holds the DispatchTask2 kinds that only bundled library code starts (kept out of the build).
public final class DispatchTask2Lib implements Runnable {
    /**
     * Second object for the job; its meaning depends on taskType, for example the tracker in type
     * 0 or the Future in type 27.
     */
    public final Object payload;
    public final Object target;
    /**
     * Selects the switch branch in run; values without a case, including 29, fall to the default
     * branch.
     */
    public final int taskType;

    /**
     * val1 becomes target and val2 becomes payload.
     */
    public DispatchTask2Lib(Object val1, Object val2, boolean skipWrite, int type) {
        this.taskType = type;
        this.target = val1;
        this.payload = val2;
    }

    /**
     * Builds the token-refresh job: type 29 has no case, so run reaches the default branch, which
     * reads notificationName back from payload as a String.
     */
    public DispatchTask2Lib(TaskLogger logger, String notificationName) {
        this.taskType = 29;
        this.target = logger;
        PreconditionUtils.checkNotEmpty(notificationName);
        this.payload = notificationName;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                ExecutionTracker tracker = (ExecutionTracker) this.payload;
                try {
                    ((Runnable) this.target).run();
                    return;
                } finally {
                    // Runs whether the wrapped runnable returned or threw, so the tracker is
                    // finished in both cases.
                    tracker.finish();
                }
            case 1:
                MultiRoleHolder holder1 = (MultiRoleHolder) this.target;
                HashMap<String, String> signalMap = (HashMap) holder1.first;
                SignalsCallback callback = (SignalsCallback) this.payload;
                // A non-empty map wins: it is reported as JSON even if second also holds text.
                // With an empty map, a null second counts as success with an empty string, and a
                // non-null second becomes the failure message.
                if (signalMap.size() > 0) {
                    callback.onSignalsCollected(new JSONObject(signalMap).toString());
                    return;
                } else if (((String) holder1.second) == null) {
                    callback.onSignalsCollected("");
                    return;
                } else {
                    callback.onSignalsCollectionFailed((String) holder1.second);
                    return;
                }
            case 12:
                // The shared flag is set before the dismiss, so a reader of cancelledFlag[0] sees
                // the cancellation even when the dialog was already hidden; the follow-up runnable
                // is optional and may be null.
                DialogHolder dialogHolder = (DialogHolder) this.target;
                ((boolean[]) dialogHolder.cancelledFlag)[0] = true;
                AlertDialog alertDialog = (AlertDialog) dialogHolder.dialog;
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                TaskRunnable taskRunnable = (TaskRunnable) this.payload;
                if (taskRunnable != null) {
                    taskRunnable.run();
                    return;
                }
                return;
            case 14:
                LogUploadTask uploadTask = (LogUploadTask) this.target;
                // Both tokens come from results stored on the upload task, and the key holder is
                // refreshed just before its key is read, so send receives the refreshed key.
                String authToken = BundledLibraryUtils.getAuthToken(uploadTask.authTokenResult);
                String appCheckToken = BundledLibraryUtils.getAppCheckToken(uploadTask.appCheckTokenResult);
                ApiKeyFormatter keyHolder = uploadTask.holder.client.apiKeyFormatter;
                keyHolder.refresh();
                ReportSender reportSender = (ReportSender) this.payload;
                reportSender.send(keyHolder.key, authToken, appCheckToken);
                return;
            case 18:
                applyStoredValue();
                return;
            case 19:
                WebSocketException wse = (WebSocketException) this.payload;
                // An EOFException cause is reported with a null error and the EOF message; any
                // other cause passes the exception itself. In both cases handleClose then runs on
                // the connection.
                if (wse.getCause() != null && (wse.getCause() instanceof EOFException)) {
                    ((WebSocketConnection) ((ClientHolder) this.target).connection).listener.notifyError(null, "WebSocket reached EOF.");
                } else {
                    ((WebSocketConnection) ((ClientHolder) this.target).connection).listener.notifyError(wse, "WebSocket error.");
                }
                WebSocketConnection.handleClose((WebSocketConnection) ((ClientHolder) this.target).connection);
                return;
            case 22:
                notifyConnectionResult();
                return;
            case 23:
                notifyListenerResult();
                return;
            case 24:
                handleSignInResult();
                return;
            case 25:
                initializeProviderAsync();
                return;
            case 26:
                notifyPurchaseUpdated();
                return;
            case 27:
                cancelTimedOutTask();
                return;
            case 28:
                sendProductDetailsError();
                return;
            default:
                // payload holds the name given to the second constructor, and the FirebaseAuth
                // instance is looked up by its formatted form. With no current user nothing
                // happens; otherwise failures of the started task go to a TaskFailureListener
                // built from this runnable and 1.
                FirebaseAuth instance = FirebaseAuth.getInstance(ApiKeyFormatter.format((String) this.payload));
                FirebaseUser currentUser = instance.getCurrentUser();
                if (currentUser != null) {
                    Task task = instance.f(currentUser, true);
                    TaskLogger.logger.debug("Token refreshing started");
                    task.addOnFailureListener(new TaskFailureListener(this, 1));
                }
                return;
        }
    }

    /**
     * Does nothing once the connection is closed. With a session, the payload text is sent as is.
     * Without one, text of up to six characters is parsed as a channel number and consumed, while
     * longer or non-numeric text selects channel 1 and is then sent. Examples: "12" sets channel
     * 12 and sends nothing; "-5" sets no channel and sends nothing; "hello" fails to parse, sets
     * channel 1 and sends "hello".
     */
    private final void applyStoredValue() {
        WebSocketConnection connection = (WebSocketConnection) ((ClientHolder) this.target).connection;
        if (connection.closed) {
            return;
        }
        connection.ensureOpen();
        ChatSession session = connection.session;
        String channelText = (String) this.payload;
        if (session != null) {
            connection.sendMessage(channelText);
            return;
        }
        try {
            if (channelText.length() <= 6) {
                int channelNum = Integer.parseInt(channelText);
                if (channelNum > 0) {
                    connection.setChannel(channelNum);
                }
                channelText = null;
            } else {
                connection.setChannel(1);
            }
        } catch (NumberFormatException e) {
            connection.setChannel(1);
        }
        if (channelText != null) {
            connection.sendMessage(channelText);
        }
    }

    /**
     * Looks up the callbacks registered for the record's key; with none registered the result is
     * dropped. Status 0 marks the record pending. Sign-in clients then request the service only if
     * an account accessor was already stored; otherwise nothing is requested here. Other clients
     * request it without an account, and a SecurityException there disconnects the client and
     * reports a ConnectionResult with code 10.
     */
    private final void notifyConnectionResult() {
        ConnectionRecord record = (ConnectionRecord) this.target;
        ApiManager apiManager = (ApiManager) record.manager;
        ConnectionCallbacks callbacks = (ConnectionCallbacks) apiManager.connectionsByKey.get((ApiKey) record.key);
        if (callbacks != null) {
            ConnectionResult result = (ConnectionResult) this.payload;
            if (result.statusCode == 0) {
                record.pending = true;
                ApiClient client = (ApiClient) record.client;
                if (client.requiresSignIn()) {
                    if (record.pending) {
                        AccountAccessor accountAccessor = (AccountAccessor) record.accountAccessor;
                        if (accountAccessor != null) {
                            client.getRemoteService(accountAccessor, (Set) record.scopes);
                        }
                    }
                    return;
                }
                try {
                    client.getRemoteService((AccountAccessor) null, client.getScopesForConnectionlessNonSignIn());
                } catch (SecurityException e) {
                    Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                    client.disconnect("Failed to get service from broker.");
                    callbacks.onConnectionFailed(new ConnectionResult(10), (Exception) null);
                }
            } else {
                callbacks.onConnectionFailed(result, (Exception) null);
            }
        }
    }
    /**
     * A null value counts as failure. If notifying throws a RuntimeException, the failure hook
     * runs first and the exception is then rethrown to the caller of run.
     */
    private final void notifyListenerResult() {
        ListenerHolder holder = (ListenerHolder) this.payload;
        ListenerNotifier3 notifier = (ListenerNotifier3) this.target;
        Object listenerKey = holder.value;
        if (listenerKey == null) {
            notifier.onNotifyListenerFailed();
            return;
        }
        try {
            notifier.notifyListener(listenerKey);
        } catch (RuntimeException re) {
            notifier.onNotifyListenerFailed();
            throw re;
        }
    }
    /**
     * Checks two statuses, the outer response and the account resolution inside it, and either one
     * failing calls fail on the record. When queryLocalInterface returns an AccountAccessor it is
     * used directly; otherwise a ServiceProxy wraps the binder. The accessor and scopes are stored
     * on the record, and the remote service is requested at once only when the record is pending.
     * Every path ends with the coordinator's client disconnected.
     */
    private final void handleSignInResult() {
        SignInResponse response = (SignInResponse) this.payload;
        ConnectionResult status = response.result;
        boolean isSuccess = status.statusCode == 0;
        SignInCoordinator coordinator = (SignInCoordinator) this.target;
        if (isSuccess) {
            AccountAccessorResponse accountResponse = response.accountAccessorResponse;
            PreconditionUtils.checkNotNull(accountResponse);
            ConnectionResult accountStatus = accountResponse.account;
            if (accountStatus.statusCode != 0) {
                String msg = String.valueOf(accountStatus);
                Exception ex = new Exception();
                Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(msg), ex);
                coordinator.record.fail(accountStatus);
                coordinator.client.disconnect();
                return;
            }
            ConnectionRecord record = coordinator.record;
            IBinder binder = accountResponse.accountAccessor;
            AccountAccessor accessor;

            if (binder == null) {
                accessor = null;
            } else {
                int stubFlag = BinderConstants.stubFlag;
                IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");

                if (queryLocalInterface instanceof AccountAccessor) {
                    accessor = (AccountAccessor) queryLocalInterface;
                } else {
                    ServiceProxy serviceProxy = new ServiceProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor");
                    accessor = serviceProxy;
                }
            }
            record.getClass();
            Set scopes = coordinator.scopes;
            // A missing accessor or missing scopes is treated as failure with code 4 instead of
            // being stored.
            if (accessor == null || scopes == null) {
                Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                record.fail(new ConnectionResult(4));
            } else {
                record.accountAccessor = accessor;
                record.scopes = scopes;
                if (record.pending) {
                    ((ApiClient) record.client).getRemoteService(accessor, scopes);
                }
            }
        } else {
            coordinator.record.fail(status);
        }
        coordinator.client.disconnect();
    }
    /**
     * Completes the task source once: with null after install returns, or with whatever Exception
     * install throws.
     */
    private final void initializeProviderAsync() {
        Context appContext = (Context) this.payload;
        TaskCompletionSource<Void> taskSource = (TaskCompletionSource<Void>) this.target;
        try {
            ProviderInstallHelper.install(appContext);
            taskSource.setResult(null);
        } catch (Exception e) {
            taskSource.setException(e);
        }
    }
    /**
     * Passes the billing result with a null purchase list; when the broadcast manager has no
     * listener it only logs.
     */
    private final void notifyPurchaseUpdated() {
        BillingClient client = (BillingClient) this.payload;
        BillingResult billingResult = (BillingResult) this.target;
        if ((PurchasesListener) client.broadcastManager.listener != null) {
            PurchasesListener listener = (PurchasesListener) client.broadcastManager.listener;
            listener.onPurchasesUpdated(billingResult, (List) null);
            return;
        }
        zzc.zzn("BillingClient", "No valid listener is set in BroadcastManager");
    }
    /**
     * Cancels, with interruption, only a future that is neither done nor cancelled; the timeout
     * callback runs only in that case and is skipped when null.
     */
    private final void cancelTimedOutTask() {
        Future<?> future = (Future) this.payload;
        if (!future.isDone() && !future.isCancelled()) {
            future.cancel(true);
            zzc.zzn("BillingClient", "Async task is taking too long, cancel it!");
            Runnable timeoutCallback = (Runnable) this.target;
            if (timeoutCallback != null) {
                timeoutCallback.run();
            }
        }
    }
    /**
     * Reports result code 7 with the timeout BillingResult, then answers the listener with that
     * same result and a ProductDetailsResult built from two zzbt.zzk() values.
     */
    private final void sendProductDetailsError() {
        BillingClient logger = (BillingClient) this.payload;
        zzie errorCode = zzie.EXECUTE_ASYNC_TIMEOUT;
        BillingResult billingResult = PurchaseConstants.timeoutResult;
        logger.reportResult(7, billingResult, errorCode);
        ProductDetailsListener listener = (ProductDetailsListener) this.target;
        ProductDetailsResult emptyResult = new ProductDetailsResult(zzbt.zzk(), zzbt.zzk());
        listener.onProductDetailsResponse(billingResult, emptyResult);
    }
}
