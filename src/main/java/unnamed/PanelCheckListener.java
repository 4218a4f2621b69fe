/*
 * Writes the box's new state into both the activity's flag and its renderer's flag so they agree;
 * the renderer must exist before the box changes.
 */
package unnamed;

import android.widget.CompoundButton;

import com.talnotor.iss_free.activities.ISSModelTestActivity;

/** The "Panels Open" box of the ISS model viewer: opens or folds the model's solar panels. */
public final class PanelCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ISSModelTestActivity activity;
    public final int kind;

    public PanelCheckListener(ISSModelTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.panelsOpen = checked;
        activity.renderer.panelsOpen = checked;
    }
}
