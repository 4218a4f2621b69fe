/*
 * Wraps one HashableSerializable as a GroupBase, fixed at construction.
 */
package unnamed;

public final class GroupHolder extends GroupBase {
    public final HashableSerializable delegate;

    public GroupHolder(final HashableSerializable delegate) {
        this.delegate = delegate;
    }
}
