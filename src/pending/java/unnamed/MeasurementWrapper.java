/*
 * Turns the platform measurement service's callback-based calls into suspend-style methods. The
 * constructor looks up the service once and stores it in a field that getMeasurementApiStatus,
 * registerSource and registerTrigger share. Each of these three wraps the caller's continuation,
 * passes the service a callback bound to it, and returns what the wrapped continuation yields. The
 * deletion and web methods call into MeasurementStubs instead.
 */
package unnamed;

import kotlin.Unit;
import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

/**
 * Wraps the platform MeasurementManager in continuation-passing methods.
 */
public final class MeasurementWrapper {
    /**
     * Set only in the constructor, after the looked-up service has gone through the null check.
     */
    public final MeasurementManager manager;

    /**
     * context is required, and so is a MeasurementManager from it. A null service fails the check
     * below.
     */
    public MeasurementWrapper(Context context) {
        Preconditions3.checkNotNull(context, "context");
        Object systemService = context.getSystemService(MeasurementManager.class);
        Preconditions3.checkNotNullExpression(systemService, "context.getSystemService\u2026:class.java\n            )");
        // The lookup is by class, so the cast matches the requested type.
        MeasurementManager manager = (MeasurementManager) systemService;
        this.manager = manager;
    }

    public Object deleteRegistrations(MeasurementDeletionRequest deletionRequest, SuspendContinuation continuation) {
        py c = new py(1, AppHelpersLib.interceptedContinuation(continuation));
        c.r();
        MeasurementStubs.deleteRegistrations();
        throw null;
    }

    public Object getMeasurementApiStatus(SuspendContinuation continuation) {
        py continuation1 = new py(1, AppHelpersLib.interceptedContinuation(continuation));
        continuation1.r();
        // The ResultCallback fills the platform call's executor argument. The ContinuationCallback
        // is bound to the wrapped continuation and receives the outcome.
        this.manager.getMeasurementApiStatus(new ResultCallback(2), new ContinuationCallback(continuation1));
        // The result is returned as is, whether or not it is the suspended marker.
        Object result = continuation1.q();
        mk0 state = mk0.COROUTINE_SUSPENDED;
        return result;
    }

    public Object registerSource(Uri uri, InputEvent inputEvent, SuspendContinuation continuation) {
        py continuation1 = new py(1, AppHelpersLib.interceptedContinuation(continuation));
        continuation1.r();
        // The uri and input event go to the service unchanged. The wrapper adds no checks of its
        // own.
        this.manager.registerSource(uri, inputEvent, new ResultCallback(2), new ContinuationCallback(continuation1));
        Object result = continuation1.q();
        // When the call has not completed yet, the suspended marker goes back to the caller.
        // Otherwise the method yields UNIT.
        if (result == mk0.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public Object registerTrigger(Uri trigger, SuspendContinuation continuation) {
        py continuation1 = new py(1, AppHelpersLib.interceptedContinuation(continuation));
        continuation1.r();
        // This follows registerSource, with only a trigger uri. A completed call yields Unit
        // rather than the value from the continuation.
        this.manager.registerTrigger(trigger, new ResultCallback(2), new ContinuationCallback(continuation1));
        Object result = continuation1.q();
        if (result == mk0.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public Object registerWebSource(WebSourceRequest request, SuspendContinuation continuation) {
        py c = new py(1, AppHelpersLib.interceptedContinuation(continuation));
        c.r();
        MeasurementStubs.registerWebSource();
        throw null;
    }

    public Object registerWebTrigger(WebTriggerRequest triggerRequest, SuspendContinuation continuation) {
        py c = new py(1, AppHelpersLib.interceptedContinuation(continuation));
        c.r();
        MeasurementStubs.registerWebTrigger();
        throw null;
    }
}
