package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.talnotor.iss_free.activities.ArtemisLiveActivity;

/**
 * Resolution picker of the Artemis player. Selections made while the list is being filled are
 * ignored; a user's new choice is stored and the stream restarts so it plays at that resolution.
 */
public final class ResolutionSelectionListener implements AdapterView.OnItemSelectedListener {
    public final ArtemisLiveActivity activity;
    public final int kind;

    public ResolutionSelectionListener(ArtemisLiveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (activity.ignoreSpinnerSelection || !activity.spinnerSelectionPending) {
            return;
        }
        Object item = parent.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        String choice = item.toString();
        String stored = AppPreferences.getStringPreference(activity, "artemis_selected_resolution",
                VideoResolution.RESOLUTION_720p.getValue());
        if (choice.equals(stored)) {
            return;
        }
        AppPreferences.setStringPreference(activity, "artemis_selected_resolution", choice);
        activity.playPreferredSource();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
