package unnamed;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.talnotor.iss_free.activies.EventsActivity;
import com.talnotor.iss_free.activies.NasaPlusActivity;
import com.talnotor.iss_free.activies.Radar2dActivity;
import com.talnotor.iss_free.activies.WelcomeActivity;

/**
 * Click handler of several screens, by kind: 3 scrolls the events list to the top; 4 closes the
 * gallery privacy dialog; 6 switches the map between 2D and 3D; 9 expands or collapses the NASA+
 * inline description; 12 opens the sky explorer from the 2D radar; 20 goes to the next welcome
 * step. Other kinds do nothing beyond the click (19: the snack's OK closes the snack).
 */
public final class ArtemisClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ArtemisClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3:
                ((EventsActivity) target).recyclerView.smoothScrollToPosition(0);
                return;
            case 4:
                ((DialogFragment) target).dismiss();
                return;
            case 6:
                ((MapOrbitFragment) target).toggle3DMode();
                return;
            case 9: {
                NasaPlusActivity activity = (NasaPlusActivity) target;
                activity.descriptionExpanded = !activity.descriptionExpanded;
                if (activity.inlineDescriptionText != null) {
                    activity.inlineDescriptionText.setMaxLines(activity.descriptionExpanded ? Integer.MAX_VALUE : 2);
                }
                return;
            }
            case 12:
                ((Radar2dActivity) target).openSkyExplorer();
                return;
            case 20:
                ((WelcomeActivity) target).showNextStep();
                return;
            default:
                return;
        }
    }
}
