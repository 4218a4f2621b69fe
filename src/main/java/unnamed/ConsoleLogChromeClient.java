/*
 * WebView chrome client that, when built with kind 0, copies each JavaScript console message's
 * text to Logger2 under the tag DockingConsole, then returns the default WebChromeClient result.
 */
package unnamed;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public final class ConsoleLogChromeClient extends WebChromeClient {
    public final int kind;

    public ConsoleLogChromeClient(int i) {
        this.kind = i;
    }

    @Override // android.webkit.WebChromeClient
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Any other kind skips logging.
        switch (this.kind) {
            case 0:
                Logger2.log("DockingConsole", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            default:
                return super.onConsoleMessage(consoleMessage);
        }
    }
}
