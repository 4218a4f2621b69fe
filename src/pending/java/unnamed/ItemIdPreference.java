/*
 * Preference that reports a settable itemId as its id through f() and marks its bound holder as
 * not checkable.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public final class ItemIdPreference extends Preference {
    public long itemId;

    @Override
    public final long f() {
        return this.itemId;
    }

    @Override
    public final void n(PreferenceItemHolder holder) {
        super.n(holder);
        // Set after super.n, so this value is the one left on the holder.
        holder.checkable = false;
    }

    public ItemIdPreference(Context context, AttributeSet set) {
        super(context, set);
    }
}
