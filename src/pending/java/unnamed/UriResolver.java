package unnamed;

import android.net.Uri;

/**
 * Single-method contract that turns a Uri into a ResolvedUri.
 */
public interface UriResolver {
    ResolvedUri resolve(Uri uri);
}
