/*
 * run passes the stored url unchanged to the resolver's onPlayStreamUrl and does no thread switch
 * itself, so its creator must post it to the main thread.
 */
package unnamed;

/**
 * Hands an HLS stream of the Artemis screen to its URL resolver on the main thread: for an "hls"
 * source the stream id already is the playlist URL, so nothing has to be resolved.
 */
public final class HlsPlaybackRunnable implements Runnable {
    public final long requestedAt;
    public final ServiceHelper resolver;
    public final String url;

    public HlsPlaybackRunnable(long requestedAt, ServiceHelper resolver, String url) {
        this.requestedAt = requestedAt;
        this.resolver = resolver;
        this.url = url;
    }

    @Override
    public void run() {
        resolver.onPlayStreamUrl(url);
    }
}
