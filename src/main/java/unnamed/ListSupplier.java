package unnamed;

/**
 * The app holds one instance (VideoStreamFragment's requestQueue, type 21); the kinds that bundled
 * library code starts are in ListSupplierLib.
 */
public final class ListSupplier {
    public final int type;

    public ListSupplier(int type) {
        this.type = type;
    }
}
