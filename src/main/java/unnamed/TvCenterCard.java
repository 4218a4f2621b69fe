/*
 * The loaders fill the crew, launch and pass lists and set the loaded flags; render then draws the
 * one card from that state. refresh hands the crew to the dashboard list and then renders. render
 * chooses the content and decides when to swap the progress view for the stage. After stop sets
 * released, both methods return at once, and anything still posted on uiHandler is cleared.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.SpaceDevsLaunchData;

import java.text.DateFormat;
import java.util.ArrayList;

/**
 * The center card of the TV dashboard. Three loads feed it: the crew on board (handed to the
 * dashboard's crew list), the scheduled launches and the visible ISS passes over the user's place.
 * Each start of the dashboard begins a new epoch; a load that finishes for an older epoch, or after
 * stop, is ignored by its caller. The card shows the next visible pass, else the next launch, else
 * the empty text; the progress view stays until the first data is there.
 */
public final class TvCenterCard {
    public final Activity activity;
    public final Context context;
    public final MultiTypeHolder crewCallback;
    public final TextView header;
    public final TextView title;
    public final TextView badge;
    public final View contentView;
    public final View crewList;
    public final View event;
    public final ImageView thumb;
    public final TextView primary;
    public final TextView secondary;
    public final TextView tertiary;
    public final TextView detail;
    public final View empty;
    public final View loadingView;
    /**
     * A main-thread handler, and stop removes everything posted to it.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final ArrayList cachedCrew = new ArrayList();
    public final ArrayList cachedLaunches = new ArrayList();
    /**
     * Kept in start-time order through addPass; render shows its size as the badge.
     */
    public final ArrayList passes = new ArrayList();
    /**
     * Chosen outside this class; render only reads it, and a non-null value wins over any launch.
     */
    public VisiblePass nextPass;
    public boolean crewLoaded;
    public boolean launchesLoaded;
    public boolean passesLoaded;
    /**
     * A skipped pass load counts as finished when render decides whether everything has loaded,
     * and it adds the location hint to the launch view.
     */
    public boolean passesSkipped;
    /**
     * Set the first time the stage is shown and never cleared here.
     */
    public boolean contentShown;
    public boolean released;
    public int epoch;

    public TvCenterCard(Activity activity, MultiTypeHolder crewCallback, TextView header, TextView title, TextView badge,
                        View stage, View crewList, View event, ImageView thumb, TextView primary, TextView secondary,
                        TextView tertiary, TextView detail, View empty, View progress) {
        this.activity = activity;
        this.context = activity;
        this.crewCallback = crewCallback;
        this.header = header;
        this.title = title;
        this.badge = badge;
        this.contentView = stage;
        this.crewList = crewList;
        this.event = event;
        this.thumb = thumb;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.detail = detail;
        this.empty = empty;
        this.loadingView = progress;
    }

    /** Keeps the passes in time order. */
    public static void addPass(ArrayList passes, VisiblePass pass) {
        // An insertion step that walks past every entry starting at or before the new one, so
        // equal times keep their arrival order. For example, with starts [10, 20, 20, 30], a new
        // 20 lands at index 3. A pass with no time counts as Long.MAX_VALUE and goes to the end.
        // Each insert takes linear time.
        long time = startMillis(pass);
        int i = 0;
        while (i < passes.size() && startMillis((VisiblePass) passes.get(i)) <= time) {
            i++;
        }
        passes.add(i, pass);
    }

    static long startMillis(VisiblePass pass) {
        // A missing calendar maps to Long.MAX_VALUE, which keeps such passes after all timed ones.
        return pass.getTimeCalendar() != null ? pass.getTimeCalendar().getTimeInMillis() : Long.MAX_VALUE;
    }

    /** New crew or launches: the crew goes to the dashboard's list and the card is drawn again. */
    public void refresh() {
        if (this.released || this.activity.isFinishing()) {
            return;
        }
        // Only a non-empty crew sets crewLoaded. An empty list is still handed over below, so the
        // dashboard list empties too.
        if (!this.cachedCrew.isEmpty()) {
            this.crewLoaded = true;
        }
        this.crewCallback.setItems(this.cachedCrew);
        render();
    }

    public void render() {
        if (this.released || this.activity.isFinishing()) {
            return;
        }
        // Built for each render, so the device's current locale and time zone apply.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        SpaceDevsLaunchData launch = nextLaunch();
        boolean hasContent = false;
        if (this.nextPass != null) {
            this.header.setText(R.string.next_pass);
            this.title.setText(format.format(this.nextPass.getTimeCalendar().getTime()));
            // The badge counts every pass in the list; three passes show "3".
            this.badge.setText(String.valueOf(this.passes.size()));
            // Elevation is rounded to whole degrees, so 42.6 shows "43°". A pass without a peak
            // shows nothing here.
            this.primary.setText(this.nextPass.peak != null ? String.format("%.0f°", this.nextPass.peak.elevation) : "");
            this.secondary.setText(this.nextPass.endCalendar != null ? format.format(this.nextPass.endCalendar.getTime()) : "");
            // The tertiary line and the thumbnail are cleared so nothing from an earlier launch
            // view stays on the pass view.
            this.tertiary.setText("");
            this.thumb.setVisibility(View.GONE);
            hasContent = true;
        } else if (launch != null) {
            this.header.setText(R.string.tv_center_next_launch);
            this.title.setText(launch.getTitle());
            this.badge.setText(launch.getStatus());
            this.primary.setText(launch.getMission());
            // The start date is read as epoch milliseconds, the same as in nextLaunch.
            this.secondary.setText(format.format(new java.util.Date(launch.getStartdate())));
            // The location hint appears only on the launch view, and only when the pass load was
            // skipped.
            this.tertiary.setText(this.passesSkipped ? this.context.getString(R.string.tv_center_passes_need_location) : "");
            if (launch.getImageUrl() != null && !launch.getImageUrl().isEmpty()) {
                this.thumb.setVisibility(View.VISIBLE);
                // Glide.with(activity) ties the image load to the activity's lifecycle.
                Glide.with(this.activity).load(launch.getImageUrl()).into(this.thumb);
            } else {
                this.thumb.setVisibility(View.GONE);
            }
            hasContent = true;
        }
        // For example, four crew members give the count string with 4; an empty crew clears the
        // line.
        this.detail.setText(this.cachedCrew.isEmpty() ? "" : this.context.getString(R.string.tv_center_crew_count, this.cachedCrew.size()));
        // Launches loaded plus passes skipped count as loaded even when nothing can be shown; the
        // empty text then appears.
        boolean loaded = this.launchesLoaded && (this.passesLoaded || this.passesSkipped);
        // Until there is content, all loads have reported, or the crew has arrived, visibility is
        // not touched, so the progress view stays. contentShown is not checked here, so later
        // renders keep updating visibility.
        if (hasContent || loaded || this.crewLoaded) {
            this.contentShown = true;
            this.loadingView.setVisibility(View.GONE);
            this.contentView.setVisibility(View.VISIBLE);
            this.event.setVisibility(hasContent ? View.VISIBLE : View.GONE);
            // The event takes the stage (its detail line counts the crew); without one the crew list shows.
            this.crewList.setVisibility(hasContent ? View.GONE : View.VISIBLE);
            // With no event, the empty text shows next to the crew list.
            this.empty.setVisibility(hasContent ? View.GONE : View.VISIBLE);
        }
    }

    /** The first launch that has not started yet. */
    SpaceDevsLaunchData nextLaunch() {
        // Returns the first launch in list order that starts after now, so it is the soonest one
        // only if cachedLaunches is sorted by start. For example, with starts [past, 5 pm, 3 pm]
        // the result is the 5 pm launch.
        long now = System.currentTimeMillis();
        for (Object item : this.cachedLaunches) {
            SpaceDevsLaunchData launch = (SpaceDevsLaunchData) item;
            if (launch.getStartdate() > now) {
                return launch;
            }
        }
        return null;
    }

    /** The dashboard is leaving: pending results are dropped from now on. */
    public void stop() {
        // released is set first, so anything that runs from now on returns at its first check.
        this.released = true;
        // A null token removes every callback and message on this handler.
        this.uiHandler.removeCallbacksAndMessages(null);
    }
}
