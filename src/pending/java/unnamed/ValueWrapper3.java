/*
 * A ValueWrapperBase subtype that only carries one WrappedContent, fixed at construction.
 */
package unnamed;

public final class ValueWrapper3 extends ValueWrapperBase {
    public final WrappedContent source;

    public ValueWrapper3(WrappedContent source) {
        this.source = source;
    }
}
