/*
 * Registers and removes web message listeners on a WebView through the WebView provider's boundary
 * interface, first checking that the feature is supported. A provider wrapper is created anew from
 * the WebView on every call, and the callback is wrapped twice before being handed over. Also
 * reads the loaded WebView package info by reflection.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public abstract class WebMessageCompat {
    public static final int DEFAULT_FLAGS = 0;
    static {
        Uri.parse("*");
        Uri.parse("");
    }

    public static void addWebMessageListener(WebView webview, String str, Set set, WebMessageCallback callback) {
        // Throws instead of quietly doing nothing when the running WebView lacks the feature.
        if (!FeatureGate.WEB_MESSAGE_LISTENER.isSupported()) {
            throw FeatureGate.unsupportedOperation();
        }
        MultiListener provider = getProvider(webview);
        // Copies the origin rules into an array; a non-String element throws ArrayStoreException,
        // and an empty set gives a zero-length array.
        String[] allowedOriginRules = (String[]) set.toArray(new String[0]);
        ActionListener actionListener = new ActionListener(0);
        actionListener.listener = callback;
        ProxyHandler proxyHandler = new ProxyHandler(actionListener);
        ((WebViewProviderBoundaryInterface) provider.target).addWebMessageListener(str, allowedOriginRules, proxyHandler);
    }

    public static PackageInfo getWebViewPackageInfo() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Calls a static method reflectively, so the receiver is null; lookup or invocation
        // failures surface as the declared checked exceptions.
        return (PackageInfo) Class.forName("android.webkit.WebViewFactory").getMethod("getLoadedPackageInfo", null).invoke(null, null);
    }

    public static MultiListener getProvider(WebView webview) {
        WebViewProviderBoundaryInterface createWebView = ProcessChecker.providerFactory.createWebView(webview);
        MultiListener multiListener = new MultiListener(18);
        multiListener.target = createWebView;
        return multiListener;
    }

    public static void removeWebMessageListener(WebView webview, String str) {
        if (!FeatureGate.WEB_MESSAGE_LISTENER.isSupported()) {
            throw FeatureGate.unsupportedOperation();
        }
        ((WebViewProviderBoundaryInterface) getProvider(webview).target).removeWebMessageListener(str);
    }
}
