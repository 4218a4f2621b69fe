/*
 * A mutable holder for one channel. name, kind and flag are fixed at construction. url starts
 * empty and is the only field that can be assigned later.
 */
package unnamed;

/**
 * One entry of ChannelRegistry.channelList: the channel's name, its kind and flag as the table
 * gives them, and its default input URL (none is built in: the URLs come from remote config keys
 * input_url_camera_N, stored by RemoteConfigSetup).
 */
public final class ChannelInfo {
    public final String name;
    public final int kind;
    public final boolean flag;
    public String url = "";

    public ChannelInfo(String name, int kind, boolean flag) {
        this.name = name;
        this.kind = kind;
        this.flag = flag;
    }

    /**
     * A channel built without a flag gets flag set to false.
     */
    public ChannelInfo(String name, int kind) {
        this(name, kind, false);
    }
}
