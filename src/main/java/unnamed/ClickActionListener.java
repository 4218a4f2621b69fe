/*
 * Routes a view click to one of several actions chosen by an integer code, casting the stored
 * target to whatever type that code expects.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.SplashActivity;
import com.talnotor.iss_free.activities.SkyExplorerActivity;

public final class ClickActionListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ClickActionListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        // Code 1 continues from the splash screen, 3 runs a Runnable and 4 a DeferredAction; any
        // other code does nothing. A target of the wrong type for its code throws
        // ClassCastException on click.
        switch (this.action) {
            case 1:
                {
                    SplashNavigator.continueFromSplash((SplashActivity) target);
                    return;
                }
            case 3:
                ((Runnable) target).run();
                return;
            case 4:
                ((DeferredAction) target).run();
                return;
        }
    }
}
