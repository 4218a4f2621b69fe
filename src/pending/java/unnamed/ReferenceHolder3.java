/*
 * ValueObserver that only keeps the ReferenceSource it was built with.
 */
package unnamed;

public final class ReferenceHolder3 implements ValueObserver {
    public final ReferenceSource source;

    public ReferenceHolder3(ReferenceSource referenceSource) {
        this.source = referenceSource;
    }
}
