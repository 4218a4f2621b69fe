/*
 * Plain holder with public mutable fields; every field stays null until something assigns it.
 */
package unnamed;

/**
 * The eight ';'-separated fields of the remote "j_parameters" setting that drive the stream
 * lookup: the host and connection placeholders of the second lookup URL, the JSON keys leading to
 * the playlist URL (root, playlist, url), the user-id and channel placeholders that ChannelRegistry
 * replaces in the master URL (fields 5 and 6), and a last field kept as given.
 */
public final class JParameterTemplate {
    public String hostPlaceholder;
    public String connectionPlaceholder;
    public String rootKey;
    public String playlistKey;
    public String urlKey;
    public String userIdToken;
    public String channelToken;
    /**
     * The eighth field, stored as given and not interpreted here.
     */
    public String part7;
}
