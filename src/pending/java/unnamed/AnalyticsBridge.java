/*
 * Adapts a held zzdf to the AnalyticsDelegate interface. Each method passes its arguments
 * unchanged to one zzdf method and returns that method's result. The class keeps no state beyond
 * the final reference set in the constructor. The four named methods map onto zza or zzb, and the
 * other nine keep the same name on both sides.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdf;

import java.util.List;
import java.util.Map;

public final class AnalyticsBridge implements AnalyticsDelegate {
    public final zzdf measurement;

    public AnalyticsBridge(zzdf measurement) {
        this.measurement = measurement;
    }

    @Override
    public final void logEvent(String origin, String name, Bundle bundle) {
        // Java picks the zza overload by argument types: (String, String, Bundle) here, (String,
        // String, boolean) in getUserProperties and (String, String) in
        // getConditionalUserProperties.
        this.measurement.zza(origin, name, bundle);
    }

    @Override
    public final void clearConditionalUserProperty(String origin, String name, Bundle bundle) {
        this.measurement.zzb(origin, name, bundle);
    }

    @Override
    public final Map getUserProperties(String origin, String name, boolean includeInternal) {
        return this.measurement.zza(origin, name, includeInternal);
    }

    @Override
    public final List getConditionalUserProperties(String origin, String name) {
        return this.measurement.zza(origin, name);
    }

    @Override
    public final int zza(String name) {
        return this.measurement.zza(name);
    }

    @Override
    public final long zza() {
        return this.measurement.zza();
    }

    @Override
    public final void zza(Bundle bundle) {
        this.measurement.zza(bundle);
    }

    @Override
    public final void zzb(String name) {
        this.measurement.zzb(name);
    }

    @Override
    public final void zzc(String name) {
        this.measurement.zzc(name);
    }

    @Override
    public final String zzf() {
        return this.measurement.zzf();
    }

    @Override
    public final String zzg() {
        return this.measurement.zzg();
    }

    @Override
    public final String zzh() {
        return this.measurement.zzh();
    }

    @Override
    public final String zzi() {
        return this.measurement.zzi();
    }
}
