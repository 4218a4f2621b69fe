/*
 * Abstract hook for making reflective members accessible. A single implementation is picked once,
 * at class load, from the platform SDK level.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

public abstract class AccessHelper {
    public static final AccessHelper IMPL;

    static {
        AccessHelper accessHelper;
        // SDK levels below 9 get the legacy implementation.
        if (BuildInfo.sdkInt < 9) {
            accessHelper = new LegacyAccessHelper();
        } else {
            accessHelper = new ModernAccessHelper();
        }
        IMPL = accessHelper;
    }

    public abstract void makeAccessible(AccessibleObject accessibleObject);
}
