/*
 * Its three static methods have empty bodies, so calls with any x60 wrapper do nothing.
 */
package unnamed;

import com.yandex.mobile.ads.impl.x60;

public abstract class SessionStateHelper {

    public static void startSession(x60 adSessionWrapper) {
    }

    public static void endSession(x60 adSessionWrapper) {
    }

    public static void setSessionState(x60 adSessionWrapper, boolean paused) {
    }
}
