/*
 * Holds one immutable tier of a version table: its from and to bounds and its index.
 */
package unnamed;

/** One tier of a version table: the range it covers and its position in the table. */
public final class VersionTier {
    public final int from;
    public final int to;
    public final int index;

    public VersionTier(int from, int to, int index) {
        this.from = from;
        this.to = to;
        this.index = index;
    }
}
