/*
 * Abstract Resources base whose constructor passes null to the Resources super constructor.
 */
package unnamed;

import android.content.res.Resources;

public abstract class PlaceholderResources extends Resources {
    protected PlaceholderResources() {
        super(null);
    }
}
