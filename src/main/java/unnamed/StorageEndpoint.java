/*
 * Holds one constant Uri, parsed once when the class loads; the private constructor prevents
 * instances.
 */
package unnamed;

import android.net.Uri;

/** The Firebase Storage REST endpoint that download URLs point at. */
public final class StorageEndpoint {
    public static final Uri baseUri = Uri.parse("https://firebasestorage.googleapis.com/v0");

    private StorageEndpoint() {
    }
}
