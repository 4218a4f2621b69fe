/*
 * Wraps an EGLConfig as a value: two holders are equal when their configs compare equal through
 * Preconditions3.areEqual, and toString shows the wrapped config.
 */
package unnamed;

import android.opengl.EGLConfig;

public final class EglConfigHolder {

    public final EGLConfig config;

    public EglConfigHolder(EGLConfig config) {
        this.config = config;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof EglConfigHolder)) {
            return false;
        }
        EglConfigHolder other = (EglConfigHolder) object;
        if (!Preconditions3.areEqual(this.config, other.config)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash comes from the wrapped config itself, so config must not be null here.
        return this.config.hashCode();
    }

    @Override
    public final String toString() {
        return "EglConfig(native=" + this.config + ")";
    }
}
