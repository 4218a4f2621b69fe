/*
 * Builds a table from Glide's DataSource ordinals to case numbers 1 to 5, so a switch over
 * DataSource can branch on fixed integers. Any entry left at 0 matches no case.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;

public abstract class CacheSourceMapping {
    public static final int[] $SwitchMap$unnamed$DataSourceKind = new int[DataSource.values().length];

    static {
        // Each entry has its own try, so a constant missing from the runtime enum
        // (NoSuchFieldError) skips only that one entry.
        try {
            $SwitchMap$unnamed$DataSourceKind[DataSource.REMOTE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$DataSourceKind[DataSource.MEMORY_CACHE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$DataSourceKind[DataSource.DATA_DISK_CACHE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$DataSourceKind[DataSource.RESOURCE_DISK_CACHE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$DataSourceKind[DataSource.LOCAL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
