/*
 * Immutable wrapper that stores one ReferenceTarget in a final field, extending
 * HashedJsonSerializable.
 */
package unnamed;

public final class ReferenceHolder extends HashedJsonSerializable {
    public final ReferenceTarget holder;

    public ReferenceHolder(ReferenceTarget target) {
        holder = target;
    }
}
