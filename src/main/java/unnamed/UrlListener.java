/*
 * Callback that receives a resolved playable channel URL and whether playback should restart.
 */
package unnamed;

/**
 * Gets the playable URL that ChannelRegistry resolved for a channel; restartPlayback asks the
 * player to start over with it.
 */
public interface UrlListener {
    void onUrlRetrieved(String url, boolean restartPlayback);
}
