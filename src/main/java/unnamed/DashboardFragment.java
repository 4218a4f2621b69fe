/*
 * Drives a dashboard screen with three cards: the crew roster in a horizontal list, the next
 * flyover pass, and the next scheduled event. onViewCreated binds every view, builds the crew
 * list, and starts three loads: the crew roster loader, a pass computation from the stored user
 * location, and a one-time read of "scheduledEvents" paired with a second task through shared
 * flags and result slots. updatePassCard and updateEventCard render nextPass and nextEvent, each
 * with a countdown from formatCountdown. updateCrewListHeight sizes crew cards to the list's
 * height. A main-looper handler posts refreshTask on resume and removes it on pause and when the
 * view is destroyed.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.Pass;
import com.talnotor.iss_free.entity.ScheduledEventData;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class DashboardFragment extends Fragment{

    /**
     * Bound to the main looper, so refreshTask and anything else posted here run on the UI thread
     * that owns the views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TaskRunnable5 refreshTask = new TaskRunnable5(this, 1);

    // Crew column
    public RecyclerView crewList;
    public ProgressBar crewProgress;
    public TextView crewCount;
    public CrewAdapter2 crewAdapter;

    // Next pass column
    public ProgressBar passProgress;
    public View passEmpty;
    public TextView passEmptyText;
    public View passDetails;
    public TextView passWhen;
    public TextView passBadge;
    public TextView passCountdown;

    // Next event column
    public ProgressBar eventProgress;
    public TextView eventEmpty;
    public View eventDetails;
    public ImageView eventImage;
    public TextView eventTitle;
    public TextView eventDate;
    public TextView eventCountdown;
    public TextView eventCount;

    /**
     * Read by updatePassCard, which does nothing while this is null; showPassError resets it to
     * null.
     */
    public Pass nextPass;
    /**
     * Read by updateEventCard, which does nothing while this is null.
     */
    public ScheduledEventData nextEvent;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_landscape_dashboard, container, false);
    }

    // Stop the periodic refresh.
    @Override
    public final void onDestroyView() {
        handler.removeCallbacks(refreshTask);
        super.onDestroyView();
    }

    // Stop the periodic refresh.
    @Override
    public final void onPause() {
        handler.removeCallbacks(refreshTask);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Removing before posting keeps a single queued copy of refreshTask even if resume runs
        // while one is still pending.
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Crew column refs.
        crewList = view.findViewById(R.id.dashboard_crew_list);
        crewProgress = view.findViewById(R.id.dashboard_crew_progress);
        crewCount = view.findViewById(R.id.dashboard_crew_count);
        View crewCard = view.findViewById(R.id.dashboard_crew_card);
        View passCard = view.findViewById(R.id.dashboard_pass_card);
        View eventCard = view.findViewById(R.id.dashboard_event_card);

        // Pass column refs.
        passProgress = view.findViewById(R.id.dashboard_pass_progress);
        passEmpty = view.findViewById(R.id.dashboard_pass_empty);
        passEmptyText = view.findViewById(R.id.dashboard_pass_empty_text);
        passDetails = view.findViewById(R.id.dashboard_pass_details);
        passWhen = view.findViewById(R.id.dashboard_pass_when);
        passBadge = view.findViewById(R.id.dashboard_pass_badge);
        passCountdown = view.findViewById(R.id.dashboard_pass_countdown);

        // Event column refs.
        eventProgress = view.findViewById(R.id.dashboard_event_progress);
        eventEmpty = view.findViewById(R.id.dashboard_event_empty);
        eventDetails = view.findViewById(R.id.dashboard_event_details);
        eventImage = view.findViewById(R.id.dashboard_event_image);
        eventTitle = view.findViewById(R.id.dashboard_event_title);
        eventDate = view.findViewById(R.id.dashboard_event_date);
        eventCountdown = view.findViewById(R.id.dashboard_event_countdown);
        eventCount = view.findViewById(R.id.dashboard_event_count);

        // Crew list, laid out horizontally.
        crewAdapter = new CrewAdapter2();
        crewList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        crewList.setNestedScrollingEnabled(false);
        // 10dp of space between crew cards.
        final int gapPx = Math.round(10f * getResources().getDisplayMetrics().density);
        // Clearing every existing decoration first leaves exactly one spacing decoration, so gaps
        // never stack if this setup runs again on the same list.
        while (crewList.getItemDecorationCount() > 0) {
            crewList.removeItemDecorationAt(0);
        }
        crewList.addItemDecoration(new CrewSpacingDecoration(gapPx));
        crewList.setAdapter(crewAdapter);

        // Each card gets the same listener type with a different index: 0 for crew, 1 for pass, 2
        // for event.
        crewCard.setOnClickListener(new NavigateOnClick(this,0));
        passCard.setOnClickListener(new NavigateOnClick(this,1));
        eventCard.setOnClickListener(new NavigateOnClick(this,2));

        // Resize the crew cards when the root view or the crew list is laid out again.
        LayoutChangeListener listener = new LayoutChangeListener(this,0);
        view.addOnLayoutChangeListener(listener);
        crewList.addOnLayoutChangeListener(listener);
        view.post(new TaskRunner3(this,1));

        // Crew roster subscription.
        IssRenderHost peopleLoader = new IssRenderHost(0);
        peopleLoader.listener = new ContentCommitListener(this,21);
        peopleLoader.start();

        // Compute the next flyover.
        passProgress.setVisibility(View.VISIBLE);
        passEmpty.setVisibility(View.GONE);
        passDetails.setVisibility(View.GONE);
        Context appContext = requireContext().getApplicationContext();
        // Number of days handed to the pass computation; it stays 20 if parsing fails.
        int daysToIterate = 20;
        try {
            daysToIterate = Integer.parseInt("20");
        } catch (Exception ignored) {
        }
        // 999 is the sentinel for an unknown coordinate, outside any valid latitude or longitude;
        // altitude stays 0 when the stored value is empty.
        double userLatitude = 999, userLongitude = 999, userAltitude = 0;
        try {
            userLatitude = Double.parseDouble(AppPreferences.getLastUserLatitude(appContext));
            userLongitude = Double.parseDouble(AppPreferences.getLastUserLongitude(appContext));
            String alt = AppPreferences.getLastUserAltitude(appContext);
            if (!TextUtils.isEmpty(alt)) {
                userAltitude = Double.parseDouble(alt);
            }
        } catch (Exception ignored) {
            // Any missing or malformed stored value drops latitude to the sentinel, so the
            // permission message is shown instead of starting a computation with partial data.
            userLatitude = 999;
        }
        if (userLatitude == 999 || userLongitude == 999) {
            showPassError(getString(R.string.grant_location_permission_ask_message));
        } else {
            // The coordinates, altitude and day count are handed to BackgroundExecutor rather than
            // computed here on the UI thread.
            BackgroundExecutor.execute(new LocationFetchTask(this, appContext, userLatitude, userLongitude, userAltitude, daysToIterate));
        }

        // Next scheduled event.
        eventProgress.setVisibility(View.VISIBLE);
        eventEmpty.setVisibility(View.GONE);
        eventDetails.setVisibility(View.GONE);
        {
            // Two completion flags and two result slots are shared by one EventsLoadListener: one
            // pair goes with the MultiHandler task, the other with the read of scheduledEvents,
            // and the callback receives all four.
            AtomicBoolean passComplete = new AtomicBoolean(false), eventComplete = new AtomicBoolean(false);
            AtomicReference eventRef = new AtomicReference<>();
            AtomicReference passRef = new AtomicReference<>();
            EventsLoadListener callback = new EventsLoadListener(this, passComplete, eventComplete, eventRef, passRef, 0);
            MultiHandler task = new MultiHandler(5);
            task.listener = new EventsResultListener(passRef, passComplete, callback);
            task.attachListener(100);
            // addListenerForSingleValueEvent reads the node once instead of listening for later
            // changes; keepSynced(false) leaves the node out of the client's offline sync.
            DatabaseReference eventsRef = FirebaseDatabase.getInstance().getReference("scheduledEvents");
            eventsRef.keepSynced(false);
            EventsResultListener event = new EventsResultListener(eventRef, eventComplete, callback);
            eventsRef.addListenerForSingleValueEvent(new EventCallbackHandler(event,10));
        }
    }

    /**
     * Switches the pass card to its message state and clears nextPass, so later calls to
     * updatePassCard return early until a new pass is set.
     */
    public final void showPassError(String msg) {
        passProgress.setVisibility(View.GONE);
        passDetails.setVisibility(View.GONE);
        passEmpty.setVisibility(View.VISIBLE);
        passEmptyText.setText(msg);
        nextPass = null;
    }

    /**
     * The stored timestamp is in seconds, so "1500" yields 1,500,000 ms. Null, empty or
     * non-numeric values give 0, which updateEventCard treats as having no air time.
     */
    public static long parseAirTimeMillis(ScheduledEventData item) {
        try {
            if (item.getFirstAiredDateTimestamp() != null && !item.getFirstAiredDateTimestamp().isEmpty()) {
                return Long.parseLong(item.getFirstAiredDateTimestamp()) * 1000L;
            }
        } catch (Exception ignored) {}
        return 0L;
    }

    /** Stores the converted pass in the slot if the slot is still empty and the pass qualifies. */
    public static boolean tryAssignPass(VisiblePass pass,AtomicReference assignedPass) {
        // Returns false straight away when the slot is already taken, the pass is null, or it has
        // no peak data.
        if (assignedPass.get() != null || pass == null || pass.peak == null) {
            return false;
        }
        // A pass with elevation below 10, or one no longer upcoming (isFutureVisible), never fills the slot.
        if (pass.peak.elevation < 10 || !AppUtils2.isFutureVisible(pass)) {
            return false;
        }

        Pass candidate = AppUtils2.createPassUnchecked(pass);
        // compareAndSet only succeeds while the slot is null; if another thread filled it first,
        // the loop sees the non-null value and returns false. At most one caller gets true, and
        // the first stored pass is never replaced.
        while (!assignedPass.compareAndSet(null, candidate)) {
            if (assignedPass.get() != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Renders nextPass into the pass card; it writes nothing unless there is a pass and the
     * details view is already visible.
     */
    public final void updatePassCard() {
        if (nextPass == null) {
            return;
        }
        if (passDetails.getVisibility() != View.VISIBLE) {
            return;
        }

        Context context = requireContext();
        String dayText = AppUtils2.dayLabel(context, nextPass);
        // Labels for today and tomorrow are kept; any other day label is replaced with a
        // medium-format date from the start calendar.
        if (!getString(R.string.today).equals(dayText) && !getString(R.string.tomorrow).equals(dayText) && nextPass.getStartTimeIlumCalendar() != null) {
            dayText = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(nextPass.getStartTimeIlumCalendar().getTime());
        }
        // The result reads like "Today · <start time>", with a middle dot between day and time.
        passWhen.setText(dayText + " \u00b7 " + nextPass.getFormattedStartTime());

        boolean visible = nextPass.isVisible();
        passBadge.setText(visible ? getString(R.string.sky_explorer_visible_pass) : getString(R.string.sky_explorer_daylight_pass));
        passBadge.setBackgroundResource(visible ? R.drawable.bg_dashboard_badge_visible : R.drawable.bg_dashboard_badge_daylight);
        int colorAccent = ContextCompat.getColor(context, R.color.colorPrimary);
        // Green text on the visible badge, the primary color on the daylight badge.
        passBadge.setTextColor(visible ? 0xFF4CAF50 : colorAccent);

        long currentTime = System.currentTimeMillis();
        Calendar start = nextPass.getStartTimeIlumCalendar();
        Calendar end = nextPass.getEndTimeIlumCalendar();
        // Inside the window from start to end, the countdown shows time left until the pass ends,
        // in green; the early return skips the starts-in text.
        if (start != null && end != null && currentTime >= start.getTimeInMillis() && currentTime <= end.getTimeInMillis()) {
            long remaining = Math.max(0L, end.getTimeInMillis() - currentTime);
            passCountdown.setText("\u25cf " + getString(R.string.pass_ends_in) + " " + formatCountdown(remaining));
            passCountdown.setTextColor(0xFF66BB6A);
            return;
        }

        // Before the pass, and also after it has ended, the countdown is measured to the start; a
        // start in the past clamps to 0, which formatCountdown renders as zero seconds.
        if (start != null) {
            long remaining = Math.max(0L, start.getTimeInMillis() - currentTime);
            passCountdown.setText(getString(R.string.pass_starts_in) + " " + formatCountdown(remaining));
            passCountdown.setTextColor(colorAccent);
        }
    }

    /**
     * Renders nextEvent into the event card; it returns early with no event or when the details
     * view is hidden.
     */
    public final void updateEventCard() {
        if (nextEvent == null) {
            return;
        }
        if (eventDetails.getVisibility() != View.VISIBLE) {
            return;
        }

        eventTitle.setText(nextEvent.getTitle() != null ? nextEvent.getTitle() : "");
        long airTime = parseAirTimeMillis(nextEvent);
        if (airTime > 0) {
            // Shows a medium date plus a short time in the default locale.
            eventDate.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(airTime));
            long remaining = airTime - System.currentTimeMillis();
            // The countdown is only shown while the air time is still ahead; once that time
            // passes, the view is hidden instead of showing zero.
            if (remaining > 0) {
                eventCountdown.setVisibility(View.VISIBLE);
                eventCountdown.setText(getString(R.string.pass_starts_in) + " " + formatCountdown(remaining));
            } else {
                eventCountdown.setVisibility(View.GONE);
            }
        } else {
            eventDate.setText("");
            eventCountdown.setVisibility(View.GONE);
        }

        String imageUrl = nextEvent.getImage();
        // The image is only requested while the fragment is added, since Glide.with(this) ties the
        // request to the fragment's lifecycle; with no URL, or when detached, the rocket icon is
        // set directly.
        if (!TextUtils.isEmpty(imageUrl) && isAdded()) {
            RequestBuilder<android.graphics.drawable.Drawable> request = com.bumptech.glide.Glide.with(this).load(imageUrl).centerCrop();
            request.placeholder(R.drawable.bg_dashboard_event_image).error(R.drawable.ic_baseline_rocket_launch_24).into(eventImage);
        } else {
            eventImage.setImageResource(R.drawable.ic_baseline_rocket_launch_24);
        }
    }

    /** Sizes the crew cards to fit the crew list's height. */
    public final void updateCrewListHeight() {
        // Returns early when the fragment is detached or the list and adapter have not been set up
        // yet.
        if (!isAdded() || crewList == null || crewAdapter == null) {
            return;
        }

        int availableHeight = crewList.getHeight() - crewList.getPaddingTop() - crewList.getPaddingBottom();
        // A list that has not been measured reports height 0, so nothing changes until a real
        // layout.
        if (availableHeight <= 0) {
            return;
        }

        float density = getResources().getDisplayMetrics().density;
        int labelReservePx = Math.round(36f * density);
        int targetHeightPx = Math.round(46f * density);
        int minimumHeightPx = Math.round(24f * density);
        // Worked example at density 2: a 160 px list with no padding reserves 72 px for labels,
        // leaving 88; since 88 <= 92 the target shrinks to 88, which is above the 48 px minimum,
        // so cards get 88 px.
        int spacePx = availableHeight - labelReservePx;

        if (spacePx <= targetHeightPx) {
            targetHeightPx = spacePx;
        }
        // When the target falls below 24dp, the size becomes the larger of 20dp and the remaining
        // space; at density 2 with 28 px left, the cards get 40 px, and negative space also gives
        // 40.
        if (targetHeightPx < minimumHeightPx) {
            int fallbackHeightPx = Math.round(20f * density);
            if (fallbackHeightPx < spacePx) {
                fallbackHeightPx = spacePx;
            }
            targetHeightPx = fallbackHeightPx;
        }
        CrewAdapter2 adapter = crewAdapter;
        // The adapter is only rebound when the size changes or has never been set, so repeated
        // layouts at the same height do not trigger full rebinds.
        if (adapter.cardSizePx != targetHeightPx || !adapter.hasCardSize) {
            adapter.cardSizePx = targetHeightPx;
            adapter.hasCardSize = true;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a compact string from the largest nonzero unit downward; negative input gives an
     * empty string.
     */
    public final String formatCountdown(long millis) {
        if (millis < 0) {
            return "";
        }

        // Hours, minutes and seconds keep only the remainder within the next larger unit.
        long days = TimeUnit.MILLISECONDS.toDays(millis);
        long hours = TimeUnit.MILLISECONDS.toHours(millis) % 24;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;

        StringBuilder timeString = new StringBuilder();
        if (days > 0) {
            timeString.append(days).append(getString(R.string.dayNotation)).append(' ');
        }
        if (hours > 0 || days > 0) {
            timeString.append(hours).append(getString(R.string.hoursNotation)).append(' ');
        }
        // Seconds appear only when less than a minute remains. For example, 90,061,000 ms is 1
        // day, 1 hour, 1 minute and 1 second, and prints days, hours and minutes; 45,000 ms prints
        // 45 with the seconds notation; 0 prints 0 seconds.
        if (minutes > 0 || hours > 0 || days > 0) {
            timeString.append(minutes).append(getString(R.string.minutesNotation));
        } else {
            timeString.append(seconds).append(getString(R.string.secondsNotation));
        }

        return timeString.toString().trim();
    }

}
