/*
 * A BaseHolder that keeps the Source it was built with.
 */
package unnamed;

public final class DelegatingHolder2 extends BaseHolder {
    public final Source source;

    public DelegatingHolder2(Source source) {
        this.source = source;
    }
}
