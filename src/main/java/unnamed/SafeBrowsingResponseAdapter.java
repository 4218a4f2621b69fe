/*
 * Holds a framework SafeBrowsingResponse and a support-library boundary interface in two public
 * fields that no constructor here sets.
 */
package unnamed;

import android.webkit.SafeBrowsingResponse;

import org.chromium.support_lib_boundary.SafeBrowsingResponseBoundaryInterface;

// Adapter bridging framework and support-lib SafeBrowsingResponse callbacks.
public final class SafeBrowsingResponseAdapter extends SafeBrowsingResponseBase {

    public SafeBrowsingResponse frameworkResponse;
    public SafeBrowsingResponseBoundaryInterface boundaryInterface;
}
