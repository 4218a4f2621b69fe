/*
 * On completion of an API task, builds one invocation telemetry record and posts it to the
 * ApiManager's handler as message 18. Nothing is sent unless the manager is active, telemetry
 * settings are absent or enabled, and the client registered for apiKey is a ServiceClient. Limits
 * and the version come from the settings, from the service's own telemetry configuration, or from
 * built-in defaults. The task outcome becomes a status/error code pair, and timing fields are
 * filled only when timing is enabled.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ConnectionCompleteListener implements OnCompleteListener {
    public final long elapsedStart;

    public final long startTimeMillis;
    public final qa apiKey;
    public final int operationId;
    public final ApiManager manager;


    public ConnectionCompleteListener(ApiManager apiManager, int operationId, qa apiKey, long startTimeMillis, long elapsedStart) {

        this.manager = apiManager;
        this.operationId = operationId;
        this.apiKey = apiKey;
        this.startTimeMillis = startTimeMillis;
        this.elapsedStart = elapsedStart;
    }

    /**
     * Returns the service's configuration only when it is shared, the operation passes its id
     * filter, and the client's invocationCount is below the configured count. If firstIds is
     * present it acts as an allow list and secondIds is ignored. For example, with firstIds {3,
     * 7}, operation 7 passes and 5 gets null. With count 5, an invocationCount of 4 returns the
     * configuration and 5 returns null.
     */
    public static ParcelableResult findTelemetryConfiguration(ConnectionCallbacks apiClient, ServiceClient telemetryLoggingClient, int operationId) {
        ParcelableResult telemetryConfiguration = telemetryLoggingClient.getTelemetryConfiguration();
        if (telemetryConfiguration != null && telemetryConfiguration.shared) {
            int index = 0;
            int[] includedIds = telemetryConfiguration.firstIds;
            if (includedIds != null) {
                // only listed operations are reported
                while (true) {
                    if (index >= includedIds.length) {
                        return null;
                    }
                    if (includedIds[index] == operationId) {
                        break;
                    }
                    index++;
                }
            } else {
                int[] excludedIds = telemetryConfiguration.secondIds;
                if (excludedIds != null) {
                    // listed operations are never reported
                    for (; index < excludedIds.length; index++) {
                        if (excludedIds[index] == operationId) {
                            return null;
                        }
                    }
                }
            }
            if (apiClient.invocationCount < telemetryConfiguration.count) {
                return telemetryConfiguration;
            }
        }
        return null;
    }

    @Override
    public final void onComplete(Task task) {
        ApiManager manager = this.manager;
        if (manager.isActive()) {
            TelemetrySettings settings = (TelemetrySettings) CameraCallback.getInstance().current;
            if (settings == null || settings.enabled) {
                ConnectionCallbacks callbacks = (ConnectionCallbacks) manager.clients.get(this.apiKey);
                if (callbacks != null) {
                    ConnectionClient client = callbacks.client;
                    if (client instanceof ServiceClient) {
                        ServiceClient serviceClient = (ServiceClient) client;
                        long startTime = this.startTimeMillis;
                        // Timing needs a positive start time. Settings can switch it off, and a
                        // returned service configuration replaces the decision with its own
                        // enabled flag.
                        boolean timingEnabled = startTime > 0L;
                        int serviceId = serviceClient.getGCoreServiceId();
                        int version;
                        int maxCalls;
                        int batchPeriod;
                        if (settings != null) {
                            timingEnabled &= settings.timingEnabled;
                            boolean hasConnectionInfo = serviceClient.hasConnectionInfo();
                            batchPeriod = settings.batchPeriodMillis;
                            version = settings.version;
                            // The service configuration is consulted only once the client has
                            // connection info and is not connecting. A null result drops the
                            // record entirely.
                            if (hasConnectionInfo && !serviceClient.isConnecting()) {
                                ParcelableResult telemetryConfiguration = findTelemetryConfiguration(callbacks, serviceClient, this.operationId);
                                if (telemetryConfiguration == null) {
                                    return;
                                }
                                timingEnabled = telemetryConfiguration.enabled && startTime > 0L;
                                maxCalls = telemetryConfiguration.count;
                            } else {
                                maxCalls = settings.maxCalls;
                            }
                        } else {
                            // Without settings, the defaults are 100 for maxCalls, 5000 for the
                            // batch period and 0 for the version.
                            maxCalls = 100;
                            batchPeriod = 5000;
                            version = 0;
                        }
                        int statusCode;
                        int errorCode;
                        // Outcome codes: success gives 0/0 and cancellation gives 100/-1. An
                        // ApiException takes its Status's b field and, when present, the
                        // connection result's c field, otherwise -1. Any other failure gives
                        // 101/-1.
                        if (task.isSuccessful()) {
                            statusCode = 0;
                            errorCode = 0;
                        } else if (task.isCanceled()) {
                            statusCode = 100;
                            errorCode = -1;
                        } else {
                            Exception exception = task.getException();
                            if (exception instanceof ApiException) {
                                Status status = ((ApiException) exception).getStatus();
                                statusCode = status.b;
                                cf0 connectionResult = status.e;
                                if (connectionResult != null) {
                                    errorCode = connectionResult.c;
                                } else {
                                    errorCode = -1;
                                }
                            } else {
                                statusCode = 101;
                                errorCode = -1;
                            }
                        }
                        long currentTimeMillis;
                        int elapsed;
                        // elapsed is measured on the elapsedRealtime clock from elapsedStart and
                        // narrowed to int. With timing off, both timestamps are 0 and elapsed is
                        // -1.
                        if (timingEnabled) {
                            currentTimeMillis = System.currentTimeMillis();
                            elapsed = (int) (SystemClock.elapsedRealtime() - this.elapsedStart);
                        } else {
                            startTime = 0L;
                            currentTimeMillis = 0L;
                            elapsed = -1;
                        }
                        InvocationRecord record = new InvocationRecord(this.operationId, statusCode, errorCode, startTime, currentTimeMillis, null, null, serviceId, elapsed);
                        TelemetryMessage message = new TelemetryMessage(record, version, batchPeriod, maxCalls);
                        Handler handler = manager.handler;
                        handler.sendMessage(handler.obtainMessage(18, message));
                    }
                }
            }
        }
    }
}
