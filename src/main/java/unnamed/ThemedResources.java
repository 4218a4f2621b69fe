/*
 * Pairs Resources with an optional Theme as a value key. Two instances are equal when their
 * resources are equal and their themes are either equal or both null.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

public final class ThemedResources {
    public final Resources resources;
    public final Resources.Theme theme;

    public ThemedResources(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && ThemedResources.class == obj.getClass()) {
                ThemedResources themedResources = (ThemedResources) obj;
                // resources must be non-null here, while theme may be null on either side.
                return this.resources.equals(themedResources.resources) && Objects.equals(this.theme, themedResources.theme);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.resources, this.theme);
    }
}
