/*
 * Holds one SourceItem, fixed at construction, as a SourceHolder.
 */
package unnamed;

public final class SourceWrapper extends SourceHolder {
    public final SourceItem source;

    public SourceWrapper(SourceItem source) {
        this.source = source;
    }
}
