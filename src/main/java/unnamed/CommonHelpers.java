/*
 * The helper changes the given StringBuilder itself, so calls that reuse one prefix add up: after
 * two calls, the second line holds both strings.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/** Small text helpers of the diagnostics. */
public final class CommonHelpers {
    private CommonHelpers() {
    }

    /** Appends the string resource to the prefix and adds the line to the list. */
    public static void addStringResource(Context context, int resId, StringBuilder prefix, List<String> lines) {
        lines.add(prefix.append(context.getString(resId)).toString());
    }
}
