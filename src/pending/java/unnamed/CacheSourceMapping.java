package unnamed;

public abstract class CacheSourceMapping {
    /**
     * Maps each enum ordinal to a 1-based case number for switch statements. Constants left
     * unmapped stay 0.
     */
    public static final int[] $SwitchMap$unnamed$DataSourceKind = new int[DataSourceKind.values().length];

    static {
        // Each entry is guarded separately, so a constant missing from the runtime enum skips only
        // its own mapping.
        try {
            $SwitchMap$unnamed$DataSourceKind[DataSourceKind.REMOTE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$DataSourceKind[DataSourceKind.MEMORY_CACHE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$DataSourceKind[DataSourceKind.DATA_DISK_CACHE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$DataSourceKind[DataSourceKind.RESOURCE_DISK_CACHE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$DataSourceKind[DataSourceKind.LOCAL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
