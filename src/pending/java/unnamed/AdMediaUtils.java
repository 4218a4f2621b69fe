/*
 * Answers ad media calls without doing any work: setListener ignores its arguments, and both
 * getters return null for every source.
 */
package unnamed;

public abstract class AdMediaUtils
{
    public static void setListener(com.yandex.mobile.ads.impl.wz0.b source, com.yandex.mobile.ads.impl.uv0.a listener) {
        // no-op
    }

    public static byte[] getResponseBytes(com.yandex.mobile.ads.impl.wz0.b source) {
        return null;
    }

    public static com.yandex.mobile.ads.impl.yb0 getPreloadedAd(com.yandex.mobile.ads.impl.wz0.b source) {
        return null;
    }
}
