/*
 * An immutable pair. The constructor takes the type first and the token second, which is the
 * reverse of the order in which the fields are declared.
 */
package unnamed;

/**
 * A channel's configured input: its type ("d" direct, "h" HLS, "j" live feed JSON, YouTube,
 * Vimeo...) and the token that type needs (a URL or an id).
 */
public final class ChannelInputType {
    public final String token;
    public final String type;

    public ChannelInputType(String type, String token) {
        this.type = type;
        this.token = token;
    }
}
