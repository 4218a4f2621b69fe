/*
 * Click listener for the dashboard entries: a single class serves three buttons, and index chooses
 * which activity the host fragment starts.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import android.content.Intent;
import android.view.View;

import com.talnotor.iss_free.activies.EventsActivity;
import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.activies.PeopleInSpaceActivity;

public final class NavigateOnClick implements View.OnClickListener {
    /**
     * Index 0 opens PeopleInSpaceActivity, 1 opens PassesActivity, and any other value opens
     * EventsActivity.
     */
    public final int index;
    public final DashboardFragment host;

    public NavigateOnClick(DashboardFragment dashboardFragment, int i) {
        this.index = i;

        this.host = dashboardFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment baseFragment;
        switch (this.index) {
            case 0:
                baseFragment = this.host;
                // The result of getClass() is unused; the call only throws NullPointerException if
                // host is null.
                baseFragment.getClass();
                // requireContext throws IllegalStateException if the fragment is not attached when
                // the click arrives.
                baseFragment.startActivity(new Intent(baseFragment.requireContext(), (Class<?>) PeopleInSpaceActivity.class));
                return;
            case 1:
                baseFragment = this.host;
                baseFragment.getClass();
                baseFragment.startActivity(new Intent(baseFragment.requireContext(), (Class<?>) PassesActivity.class));
                return;
            // The default covers 2 and any out-of-range index, so -1 also opens the events screen.
            default:
                baseFragment = this.host;
                baseFragment.getClass();
                baseFragment.startActivity(new Intent(baseFragment.requireContext(), (Class<?>) EventsActivity.class));
                return;
        }
    }
}
