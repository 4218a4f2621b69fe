/*
 * A ValueHolder subtype that only carries one HolderContent, fixed at construction.
 */
package unnamed;

public final class ExtendedHolder extends ValueHolder {
    public final HolderContent source;

    public ExtendedHolder(HolderContent source) {
        this.source = source;
    }
}
