/*
 * Carries a single SourceEntry in a final field and adds nothing else to ProviderBase.
 */
package unnamed;

public final class WrappedSource2 extends ProviderBase {
    public final SourceEntry source;

    public WrappedSource2(SourceEntry source) {
        this.source = source;
    }
}
