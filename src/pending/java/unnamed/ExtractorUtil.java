/*
 * Supplies extractor arrays: getExtractors ignores the uri and headers and returns whatever the
 * factory produces, while emptyExtractors returns a new zero-length array.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public abstract class ExtractorUtil {
    public static com.yandex.mobile.ads.impl.p70[] getExtractors(com.yandex.mobile.ads.impl.t70 extractorsFactory, Uri uri, Map responseHeaders) {
        return extractorsFactory.a();
    }

    public static com.yandex.mobile.ads.impl.p70[] emptyExtractors() {
        return new com.yandex.mobile.ads.impl.p70[0];
    }
}
