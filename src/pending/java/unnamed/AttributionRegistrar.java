/*
 * Exposes attribution calls on top of a MeasurementWrapper. getStatus, registerTrigger and
 * measureInput each build a block that holds this registrar and their arguments. They pass it to
 * ConnectivityUtils.async with a scope from Logger2.scopeOf(Defaults.defaultStyle) and return the
 * result wrapped by BufferUtils.asFuture.
 */
package unnamed;

import android.net.Uri;
import android.view.InputEvent;

public final class AttributionRegistrar extends MeasurementFactory {
    public final MeasurementWrapper service;

    public AttributionRegistrar(MeasurementWrapper service) {
        this.service = service;
    }

    public final ResultFuture deleteRegistrations(
            RegistrationDeletion deletionRequest) {
        Preconditions3.checkNotNull(deletionRequest, "deletionRequest");
        throw null;
    }

    public final ResultFuture getStatus() {
        // getStatus takes no input, so its block carries only this registrar.
        return BufferUtils.asFuture(
                ConnectivityUtils.async(
                        Logger2.scopeOf(
                                Defaults.defaultStyle), null, new StatusBlock(
                                this, null), 3));
    }

    public final ResultFuture registerSource(
            SourceRequest request) {
        Preconditions3.checkNotNull(request, "request");
        throw null;
    }

    public final ResultFuture registerTrigger(
            Uri trigger) {
        // The trigger is checked before anything is scheduled, so a null trigger fails on the
        // calling thread.
        Preconditions3.checkNotNull(trigger, "trigger");
        return BufferUtils.asFuture(
                ConnectivityUtils.async(
                        Logger2.scopeOf(
                                Defaults.defaultStyle), null, new RegisterTriggerBlock(
                                this, trigger, null), 3));
    }

    public final ResultFuture registerWebSource(
            WebSourceRequest request) {
        Preconditions3.checkNotNull(request, "request");
        throw null;
    }

    @Override
    public final ResultFuture measureInput(Uri attributionSource, InputEvent event) {
        // Only attributionSource is checked; event goes into MeasureInputBlock unchecked and may
        // be null.
        Preconditions3.checkNotNull(attributionSource, "attributionSource");
        return BufferUtils.asFuture(
                ConnectivityUtils.async(
                        Logger2.scopeOf(
                                Defaults.defaultStyle), null, new MeasureInputBlock(
                                this, attributionSource, event,
                                null), 3));
    }
}
