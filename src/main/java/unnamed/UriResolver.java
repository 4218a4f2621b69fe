package unnamed;

import android.net.Uri;

/**
 * Single-method contract that turns a Uri into a Glide data fetcher for it.
 */
public interface UriResolver {
    com.bumptech.glide.load.data.DataFetcher resolve(Uri uri);
}
