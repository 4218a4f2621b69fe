package unnamed;

public final class ValueHolder extends BaseRequest {
    public final SourceData source;

    public ValueHolder(SourceData params) {
        // The source is final and assigned only in this constructor.
        this.source = params;
    }
}
