/*
 * Immutable record of a tag, a payload and a source string; the constructor order is tag, payload,
 * source.
 */
package unnamed;

public final class TaggedValue {
    public final String source;
    public final String tag;
    public final TaggedPayload payload;

    public TaggedValue(String str, TaggedPayload taggedPayload, String str2) {
        this.tag = str;
        this.payload = taggedPayload;
        this.source = str2;
    }
}
