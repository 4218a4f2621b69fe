/*
 * Immutable holder filled once by the constructor with the two cache strings and the expiry read
 * from a stream URL; the final fields never change after that.
 */
package unnamed;

/**
 * What MultiCallbackHolder.parseUrlInfo reads from a stream URL: for a googlevideo manifest its id
 * (cacheName) and ip (cacheKey), otherwise a key made from the URL's hash and "default"; and the
 * expiry time in milliseconds. The two strings pick the URL's entry in the m3u cache.
 */
public final class VideoUrlInfo {
    public final String cacheName;
    public final String cacheKey;
    public final long expireMs;

    public VideoUrlInfo(String cacheName, String cacheKey, long expireMs) {
        this.cacheName = cacheName;
        this.cacheKey = cacheKey;
        this.expireMs = expireMs;
    }
}
