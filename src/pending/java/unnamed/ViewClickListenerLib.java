// Holds the kind of ViewClickListener that only bundled library code (AppLovin) starts; stays out of the build.
package unnamed;

import android.app.Activity;
import android.view.View;

public final class ViewClickListenerLib implements View.OnClickListener {
    public final int kind;
    public final Object data;
    public final Object extra;
    public final Object owner;

    /**
     * The arguments are stored in a different order than the fields are declared: obj becomes
     * owner, obj2 data and obj3 extra.
     */
    public ViewClickListenerLib(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.owner = obj;
        this.data = obj2;
        this.extra = obj3;
    }

    @Override
    public final void onClick(View view) {
        // The switch has only a default branch, so every kind makes the same call.
        switch (this.kind) {
            default:
                // The three fields must hold these exact types, or the click fails with
                // ClassCastException.
                com.applovin.impl.s1.T((com.applovin.impl.s1) owner, (Activity) data, (com.applovin.impl.sdk.j) extra, view);
                return;
        }
    }
}
