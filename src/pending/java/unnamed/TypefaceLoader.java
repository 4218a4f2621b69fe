/*
 * Loads a typeface for a string key, returning a cached one when present. Otherwise it fetches
 * font data for the request and reduces the fetch status and the per-entry statuses to one status.
 * On success it builds the typeface and caches it. The result wraps either a typeface or a nonzero
 * status.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TypefaceLoader {
    /**
     * Holds at most 16 typefaces, keyed by the caller's key.
     */
    public static final LruCache2 typefaceCache = new LruCache2(16);
    public static final ThreadPoolExecutor fontExecutor;
    public static final Object loaderLock;
    public static final ArrayMap resourceLock;
    static {
        NamedThreadFactory3 threadFactory = new NamedThreadFactory3(1);
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 10000L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), threadFactory);
        // With a core size of 0 and core timeout allowed, the single worker thread exits after 10
        // seconds idle.
        executor.allowCoreThreadTimeOut(true);
        fontExecutor = executor;
        loaderLock = new Object();
        resourceLock = new ArrayMap();
    }

    public static FontResult loadTypeface(String key, Context context, ColorQuantizer request, int style) {
        Typeface cached = (Typeface) TypefaceLoader.typefaceCache.get(key);
        if (cached != null) {
            return new FontResult(cached);
        }
        FontRequestResult result = null;
        try {
            result = Preconditions.fetchFontResult(context, request);
        }
        catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found yields status -1.
            return new FontResult(-1);
        }

        int status;
        FontEntry[] entries = (FontEntry[]) result.entries;
        int resultStatus = result.statusCode;
        if (resultStatus == 0) {
            if (entries != null && entries.length != 0) {
                resultStatus = 0;
                FontEntry[] entryArray = entries;
                int count = entryArray.length;
                int index;
                // The first entry with a nonzero status decides the result: a negative one becomes
                // -3 and a positive one is kept, so statuses [0, 2, -1] give 2.
                for (index = 0; index < count; ++index) {
                    FontEntry entry = entryArray[index];
                    int entryStatus = entry.statusCode;
                    if (entryStatus == 0) {
                        continue;
                    }
                    if (entryStatus < 0) {
                        resultStatus = -3;
                        break;
                    }
                    else {
                        resultStatus = entryStatus;
                        break;
                    }
                }
            }
            else {
                // A successful fetch with no entries gives status 1.
                resultStatus = 1;
            }
            status = resultStatus;
        }
        else if (resultStatus != 1) {
            // A fetch status other than 0 or 1 maps to -3, and a fetch status of 1 maps to -2.
            status = -3;
        }
        else {
            status = -2;
        }

        if (status != 0) {
            return new FontResult(status);
        }
        // Only a built typeface is cached; a null result gives -3 and leaves the cache untouched.
        Typeface typeface = TypefaceFactory.instance.createTypeface(context, entries, style);
        if (typeface != null) {
            TypefaceLoader.typefaceCache.put(key, typeface);
            return new FontResult(typeface);
        }
        return new FontResult(-3);
    }
}
