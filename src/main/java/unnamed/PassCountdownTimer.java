/*
 * A countdown timer that ticks every second and serves three uses, chosen by kind. Kind 0 is the
 * pass countdown and kind 1 the duration timer, as their log messages name them; any other kind
 * drives an event row in the events list. owner and target are cast per kind, so a caller must
 * pair kind with matching objects: a SkyExplorerActivity and a Pass for 0 and 1, or an
 * EventsAdapter and an EventViewHolder otherwise. Sky-screen errors in either callback are logged
 * and not rethrown.
 */
package unnamed;

import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.entity.Pass;

public final class PassCountdownTimer extends CountDownTimer {
    public final int kind;
    public final Object owner;
    public final Object target;

    public PassCountdownTimer(Object owner, long millisInFuture, Object target, int kind) {
        // The 1000 ms interval makes onTick fire about once a second with the remaining
        // milliseconds.
        super(millisInFuture, 1000L);
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        switch (this.kind) {
            case 0:
                Pass pass = (Pass) this.target;
                SkyExplorerActivity skyExplorerActivity = (SkyExplorerActivity) this.owner;
                try {
                    int i = SkyExplorerActivity.DEFAULT_FLAGS;
                    // When the countdown ends, the pass-type visibility is refreshed here, and the
                    // follow-up work runs on the UI thread through ActivityRunnable2.
                    skyExplorerActivity.updatePassTypeVisibility(pass);
                    skyExplorerActivity.runOnUiThread(new ActivityRunnable2(skyExplorerActivity, pass, 0));
                    return;
                } catch (Exception e) {
                    Log.e("SkyExplorer", "Error finishing countdown", e);
                    return;
                }
            case 1:
                SkyExplorerActivity skyExplorerActivity2 = (SkyExplorerActivity) this.owner;
                try {
                    Pass pass2 = (Pass) this.target;
                    int i = SkyExplorerActivity.DEFAULT_FLAGS;
                    // On finish updatePassCountdown gets (true, false), while kind 1 ticks pass
                    // (false, true) and kind 0 ticks pass (false, false), so the activity can tell
                    // the three situations apart.
                    skyExplorerActivity2.updatePassCountdown(pass2, true, false);
                    skyExplorerActivity2.updateIssInfoPanel();
                    // In selected-pass mode the screen is left as it is. Otherwise the next-pass
                    // label is cleared and TaskRunner3 is posted to run 5000 ms later.
                    if (skyExplorerActivity2.selectedPassMode) {
                        return;
                    }
                    skyExplorerActivity2.nextPassLabel = null;
                    new Handler().postDelayed(new TaskRunner3(this, 20), 5000L);
                    return;
                } catch (Exception e2) {
                    Log.e("SkyExplorer", "Error finishing duration timer", e2);
                    return;
                }
            default:
                ((EventViewHolder) this.target).unitsContainer.setVisibility(8);
                ((EventViewHolder) this.target).countdownStatusView.setVisibility(0);
                ((EventViewHolder) this.target).countdownStatusView.setText(((EventsAdapter) this.owner).activity.getString(R.string.countdown_launched));
                return;
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        switch (this.kind) {
            case 0:
                SkyExplorerActivity skyExplorerActivity = (SkyExplorerActivity) this.owner;
                try {
                    // Each tick formats the remaining time into nextPassLabel before redrawing, so
                    // the panel shows the fresh value.
                    skyExplorerActivity.nextPassLabel = ArrayUtils.formatCountdown(skyExplorerActivity, millisUntilFinished);
                    skyExplorerActivity.updatePassCountdown((Pass) this.target, false, false);
                    skyExplorerActivity.updateIssInfoPanel();
                    return;
                } catch (Exception e) {
                    Log.e("SkyExplorer", "Error updating countdown", e);
                    return;
                }
            case 1:
                SkyExplorerActivity skyExplorerActivity2 = (SkyExplorerActivity) this.owner;
                try {
                    Pass pass = (Pass) this.target;
                    int i = SkyExplorerActivity.DEFAULT_FLAGS;
                    skyExplorerActivity2.updatePassCountdown(pass, false, true);
                    skyExplorerActivity2.updateIssInfoPanel();
                    return;
                } catch (Exception e2) {
                    Log.e("SkyExplorer", "Error updating duration timer", e2);
                    return;
                }
            default:
                // Event rows are redrawn by the adapter's static bindCountdown, using the
                // remaining milliseconds.
                EventsAdapter.bindCountdown((EventViewHolder) this.target, millisUntilFinished);
                return;
        }
    }
}
