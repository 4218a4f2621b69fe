/*
 * Click listener for the sky explorer screen, chosen by kind: 0 opens the radar, 1 and 2 flip the
 * ISS and location panels, and any other value flips the pass panel. Each flip goes through
 * toggle, which shows or hides the detail layout and animates the arrow. toggle returns the new
 * state, which is written back to the activity's matching flag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.talnotor.iss_free.activities.SkyExplorerActivity;

/**
 * Clicks on the sky view's panels: kind 0 (the cross-feature button) opens the radar; 1, 2 and 3
 * expand or collapse the ISS, location and pass panels, turning their expand arrow.
 */
public final class SectionToggleListener implements View.OnClickListener {
    public final SkyExplorerActivity activity;
    public final int kind;

    public SectionToggleListener(SkyExplorerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        SkyExplorerActivity a = activity;
        switch (kind) {
            case 0:
                a.openRadar();
                return;
            case 1:
                a.issExpanded = toggle(a.issExpanded, a.issDetailedInfo, a.issExpandButton);
                return;
            case 2:
                a.locationExpanded = toggle(a.locationExpanded, a.locationDetailedInfo, a.locationExpandButton);
                return;
            // This is a default branch rather than case 3, so any kind above 2 toggles the pass
            // panel.
            default:
                a.passExpanded = toggle(a.passExpanded, a.passDetailedInfo, a.passExpandButton);
        }
    }

    /** Shows or hides the detail part; returns the new expanded state. */
    private static boolean toggle(boolean expanded, LinearLayout details, ImageButton button) {
        // Null views are skipped but the state still flips, so the flag follows every click even
        // before the views exist.
        boolean expand = !expanded;
        if (details != null) {
            details.setVisibility(expand ? View.VISIBLE : View.GONE);
        }
        if (button != null) {
            // The arrow turns to 180 degrees when the panel opens and back to 0 when it closes,
            // over 200 ms.
            button.animate().rotation(expand ? 180f : 0f).setDuration(200L).start();
        }
        return expand;
    }
}
