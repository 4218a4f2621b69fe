package unnamed;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * Factory class to create various WebView objects.
 */
public interface WebViewFactoryProvider {
    /**
     * Gets the WebView Statics implementation.
     *
     * @return the WebView statics implementation
     */
    StaticsBoundaryInterface getStatics();

    /**
     * Creates a WebView implementation.
     *
     * @param obj WebView proxy wrapper
     * @return the WebView implementation
     */
    WebViewProviderBoundaryInterface createWebView(WebView obj);

    /**
     * Gets the drop data ContentProvider implementation.
     *
     * @return the drop data content provider
     */
    DropDataContentProviderBoundaryInterface getDropDataProvider();

    /**
     * Gets the converter between webkit and compat objects.
     *
     * @return the converter implementation
     */
    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();

    /**
     * Gets the list of supported features.
     *
     * @return the list of supported features.
     */
    String[] getSupportedFeatures();
}
