/*
 * Binder-style interface for reading typed flag values by name. Each getter takes a fallback value
 * and an int source, and init receives a wrapped context.
 */
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;

import android.os.IInterface;

public interface FlagValueProvider extends IInterface {
    boolean getBooleanFlagValue(String flagName, boolean defaultValue, int source);

    int getIntFlagValue(String flagName, int defaultValue, int source);

    long getLongFlagValue(String flagName, long defaultValue, int source);

    String getStringFlagValue(String flagName, String defaultValue, int source);

    void init(IObjectWrapper context);
}
