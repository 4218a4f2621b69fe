/*
 * A MeasurementServiceBase that passes every call, with the same arguments, straight to the
 * AnalyticsDelegate given at construction and returns the delegate's result unchanged. It adds no
 * state, checks or ordering of its own. Behavior, threading and failure handling therefore all
 * come from the delegate, and a null delegate fails only when a method is first called.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public final class ForwardingMeasurementService extends MeasurementServiceBase {

    /**
     * Set once and never replaced, so for the object's whole life every call reaches the same
     * delegate.
     */
    public final AnalyticsDelegate delegate;

    public ForwardingMeasurementService(AnalyticsDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void logEvent(String origin, String name, Bundle params) {
        delegate.logEvent(origin, name, params);
    }

    @Override
    public final void clearProperty(String name, String eventName, Bundle params) {
        delegate.clearProperty(name, eventName, params);
    }

    @Override
    public final Map getProperties(String origin, String prefix, boolean includeInternal) {
        return delegate.getProperties(origin, prefix, includeInternal);
    }

    @Override
    public final List getPropertyList(String origin, String prefix) {
        return delegate.getPropertyList(origin, prefix);
    }

    @Override
    public final int zza(String origin) {
        return delegate.zza(origin);
    }

    @Override
    public final long zza() {
        return delegate.zza();
    }

    @Override
    public final void zza(Bundle bundle) {
        delegate.zza(bundle);
    }

    @Override
    public final void zzb(String name) {
        delegate.zzb(name);
    }

    @Override
    public final void zzc(String name) {
        delegate.zzc(name);
    }

    @Override
    public final String zzf() {
        return delegate.zzf();
    }

    @Override
    public final String zzg() {
        return delegate.zzg();
    }

    @Override
    public final String zzh() {
        return delegate.zzh();
    }

    @Override
    public final String zzi() {
        return delegate.zzi();
    }
}
