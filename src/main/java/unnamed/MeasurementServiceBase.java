package unnamed;

import android.os.Bundle;
import java.util.List;
import java.util.Map;

/**
 * Base class of ForwardingMeasurementService; it holds only what its subclasses use.
 */
public abstract class MeasurementServiceBase {
    public abstract void logEvent(String origin, String name, Bundle params);
    public abstract void clearProperty(String name, String eventName, Bundle params);
    public abstract Map getProperties(String origin, String prefix, boolean includeInternal);
    public abstract List getPropertyList(String origin, String prefix);
    public abstract int zza(String origin);
    public abstract long zza();
    public abstract void zza(Bundle bundle);
    public abstract void zzb(String name);
    public abstract void zzc(String name);
    public abstract String zzf();
    public abstract String zzg();
    public abstract String zzh();
    public abstract String zzi();
}
