/*
 * Returns 0 whatever DivViewConfig is passed, including null.
 */
package unnamed;

import com.yandex.div.core.DivViewConfig;

public abstract class DivViewConfigUtils {
    public static int getConfigFlags(DivViewConfig config) {
        return 0;
    }
}
