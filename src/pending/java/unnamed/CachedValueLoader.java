/*
 * Fills a 20-entry LRU cache on a miss. create returns null unless the ConfigStore holds a config
 * for the non-empty key whose zza() is non-zero. Otherwise it loads or applies that config and
 * returns the store's cached zzb for the key.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.internal.measurement.zzb;
import com.google.android.gms.internal.measurement.zzfc;

public final class CachedValueLoader extends LruCache2 {
    public final ConfigStore store;

    public CachedValueLoader(ConfigStore configStore) {
        super(20);
        this.store = configStore;
    }

    @Override
    public final Object create(Object obj) {
        String str = (String) obj;
        Preconditions2.checkNotEmpty(str);
        ConfigStore configStore = this.store;
        // Readiness is ensured before configs is read.
        configStore.ensureReady();
        Preconditions2.checkNotEmpty(str);
        boolean isEmpty = TextUtils.isEmpty(str);
        KeyedMap configs = configStore.configs;
        // Acts as a flag: it becomes 1 only when a config exists for the key and its zza() is
        // non-zero.
        int i = 0;
        if (!isEmpty) {
            zzfc.zzd config = (zzfc.zzd) configs.getOrDefault(str, (Object) null);
            if (config != null && config.zza() != 0) {
                i = 1;
            }
        }
        if (i == 0) {
            return null;
        }
        if (!configs.containsKey(str) || configs.getOrDefault(str, (Object) null) == null) {
            configStore.loadConfig(str);
        } else {
            configStore.applyConfig(str, (zzfc.zzd) configs.getOrDefault(str, (Object) null));
        }
        return (zzb) configStore.cache.snapshot().get(str);
    }
}
