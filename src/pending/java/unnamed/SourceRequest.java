/*
 * Wraps a SourceData in a BaseRequest subtype and keeps it in a single public final field.
 */
package unnamed;

public final class SourceRequest extends BaseRequest {
    public final SourceData source;

    public SourceRequest(SourceData params) {
        // The source is final and assigned only in this constructor.
        this.source = params;
    }
}
