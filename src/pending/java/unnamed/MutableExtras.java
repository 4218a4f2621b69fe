/*
 * Extras whose map is filled by copying the entries of another extras object. The int constructor
 * ignores its argument and starts from EmptyExtras.
 */
package unnamed;

public final class MutableExtras extends ExtrasBase {
    public MutableExtras(int i) {
        this(EmptyExtras.INSTANCE);
    }

    public MutableExtras(ExtrasBase initialExtras) {
        Preconditions3.checkNotNull(initialExtras, "initialExtras");
        this.map.putAll(initialExtras.map);
    }
}
