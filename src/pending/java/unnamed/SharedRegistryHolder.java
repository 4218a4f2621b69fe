package unnamed;

// Registry holder with lazy shared instance
public final class SharedRegistryHolder {

    /**
     * Built at class initialization, which also creates the shared cache if none exists yet.
     */
    public static final SharedRegistryHolder INSTANCE = new SharedRegistryHolder();

    public final Registry registry;

    public SharedRegistryHolder() {
        Registry registry = Registry.DEFAULT;
        // Creates the shared cache on first use
        if (SharedCache.instance == null) {
            SharedCache.instance = new SharedCache(3);
        }
        this.registry = registry;
    }
}
