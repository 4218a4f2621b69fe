/*
 * Looks up a flag value by key within one namespace of a ConfigStore's per-namespace maps.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzo;

import java.util.Map;

public final class MapBackedFlagResolver implements zzo {

    public final ConfigStore owner;
    public final String namespace;

    public MapBackedFlagResolver(ConfigStore owner, String str) {
        this.owner = owner;
        this.namespace = str;
    }

    @Override
    public final String zza(String str) {
        ConfigStore owner = this.owner;
        // Returns null when the namespace has no map or the key is absent; a value that is present
        // is cast to String.
        Map map = (Map) owner.namespaceFlags.getOrDefault(namespace, null);
        if (map != null && map.containsKey(str)) {
            return (String) map.get(str);
        }
        return null;
    }
}
