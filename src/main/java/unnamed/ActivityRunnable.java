/*
 * Holds one deferred task: a type code picks the task, target is the object it acts on, and arg
 * and payload are its inputs. run() switches on the type to step the full-screen viewer's
 * animations, retry or report billing checks, pad a view for the system bars, fill the events
 * list, or fill the dashboard's next-event card; any other type does nothing. Each branch casts
 * target and payload, so their classes must match the type or run() throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.EventsActivity;
import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.entity.ScheduledEventData;
import com.talnotor.iss_free.fragments.ChatFragment;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ActivityRunnable implements Runnable {
    public final Object target;
    public final int type;
    /**
     * Its meaning depends on type: connection generation for 0, HTTP status for 1, extra bottom
     * padding for 7, request id for 8, event count for 9, animation step for 16.
     */
    public final int arg;
    /**
     * Billing client for 0, request tag String for 1, View for 7, event list for 8,
     * ScheduledEventData or null for 9, null for 16.
     */
    public final Object payload;

    /**
     * Takes payload before arg; the constructor at the end of the class takes the same values with
     * arg first, so only the argument order chooses between them.
     */
    public ActivityRunnable(Object target, Object payload, int arg, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
        this.arg = arg;
    }

    /**
     * Builds a type 8 task: arg is the request id that run() compares with the activity's
     * requestId, and payload holds the loaded events.
     */
    public ActivityRunnable(EventsActivity target, int arg, int ignored, ArrayList payload) {
        this.type = 8;
        this.target = target;
        this.arg = arg;
        this.payload = payload;
    }

    /**
     * Type 16, a step of the full-screen viewer's animations; step is kept in arg.
     */
    public ActivityRunnable(FullScreenImageActivity target, int step) {
        this.type = 16;
        this.target = target;
        this.arg = step;
        this.payload = null;
    }

    /**
     * The viewer's steps: 0 lays the caption out again after its text changed, 1 and 2 fade the
     * like count in, 3 hides the like count once it has faded out, 6 and 7 hide the top bar and
     * the bottom overlay once they have faded out.
     */
    private void runViewerStep(FullScreenImageActivity activity) {
        switch (this.arg) {
            case 0:
                activity.captionContainer.requestLayout();
                return;
            case 1:
            case 2:
                activity.likeCount.animate().alpha(1f).setDuration(150L).start();
                return;
            case 3:
                activity.likeCount.setVisibility(View.GONE);
                activity.likeCount.setClickable(false);
                activity.likeCount.setOnClickListener(null);
                activity.likeCount.setAlpha(1f);
                activity.likeCount.setScaleX(1f);
                activity.likeCount.setScaleY(1f);
                return;
            case 6:
                activity.appBarLayout.setVisibility(View.GONE);
                return;
            // Every step not listed above ends here, 7 included, so any other value also hides the
            // bottom overlay.
            default:
                activity.bottomOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public final void run() {
        // The type chosen by the creator selects which task this runnable performs
        switch (this.type) {
            case 16:
                runViewerStep((FullScreenImageActivity) this.target);
                return;
            case 0:
                // The pending-task field is cleared first so the helper sees no timeout
                // outstanding, and product details are queried only if the same client and
                // generation are still current: a task made at generation 3 does nothing once the
                // helper has moved to generation 4.
                BillingHelper billingHelper = (BillingHelper) this.target;
                billingHelper.connectionTimeoutTask = null;
                if (billingHelper.billingClient == this.payload && billingHelper.connectionGeneration == this.arg) {
                    billingHelper.queryProductDetails();
                    return;
                }
                return;
            case 1:
                BillingHelper helper = (BillingHelper) this.target;
                // Handles an HTTP failure of validation: after a null result is posted it shows a
                // long Toast and clears Pro status with a reason holding the code.
                helper.postResult(null);
                Context context = helper.activity;
                int statusCode = this.arg;
                String requestTag = (String) this.payload;
                String message;
                String httpErrorLog = "[" + requestTag + "] ❌ HTTP error (" + statusCode + ") - Pro version NOT enabled";
                // Status 404 shows the validation error followed by " (404)" and clears with
                // reason validation_http_404; any status of 500 or above shows the server-error
                // text without a code.
                if (statusCode == 403) {
                    message = context.getString(R.string.billing_validation_error) + " (403)";
                    IssLiveUtils.logDebug("BillingUtilHelper", "[" + requestTag + "] ❌ 403 Forbidden - Pro version NOT enabled");
                } else if (statusCode == 500 || statusCode >= 500) {
                    message = context.getString(R.string.billing_validation_server_error);
                    IssLiveUtils.logDebug("BillingUtilHelper", "[" + requestTag + "] ❌ Server error (" + statusCode + ") - Pro version NOT enabled");
                } else {
                    message = context.getString(R.string.billing_validation_error) + " (" + statusCode + ")";
                    IssLiveUtils.logDebug("BillingUtilHelper", httpErrorLog);
                }
                Toast.makeText(context, message, 1).show();
                helper.clearPlaySourcedProIfNeeded("validation_http_" + statusCode);
                return;
            case 7:
                MainActivity mainActivity = (MainActivity) this.target;
                // Bottom padding becomes the system-bar bottom inset plus arg, falling back to
                // this height when no inset is known or it is 0; with an inset of 48 and arg 16
                // the padding is 64.
                int statusBarHeight = HttpUtils.getStatusBarHeight(mainActivity);
                View view = (View) this.payload;
                WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(view);
                // A view not yet attached has no root insets, so the window's decor view is asked
                // instead.
                if (rootInsets == null && mainActivity.getWindow() != null) {
                    rootInsets = ViewCompat.getRootWindowInsets(mainActivity.getWindow().getDecorView());
                }
                if (rootInsets != null) {
                    int bottomInset = rootInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
                    if (bottomInset > 0) {
                        statusBarHeight = bottomInset;
                    }
                }
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), statusBarHeight + this.arg);
                return;
            case 8:
                EventsActivity eventsActivity = (EventsActivity) this.target;
                // A result whose request id no longer matches the activity's is dropped, so an
                // older load cannot overwrite a newer one.
                if (this.arg == eventsActivity.requestId) {
                    if (eventsActivity.layoutManager == null) {
                        eventsActivity.layoutManager = new GridLayoutManager(eventsActivity, 1);
                        eventsActivity.recyclerView.setHasFixedSize(false);
                        eventsActivity.recyclerView.setLayoutManager(eventsActivity.layoutManager);
                    }
                    ArrayList events = (ArrayList) this.payload;
                    // With no events the list is hidden, the empty view shown, the refresh spinner
                    // stopped, and the subtitle reads the updating text.
                    if (events.isEmpty()) {
                        eventsActivity.listContainer.setVisibility(8);
                        eventsActivity.noContentView.setVisibility(0);
                        if (eventsActivity.refreshLayout != null) {
                            eventsActivity.refreshLayout.setRefreshing(false);
                        }
                        ((Toolbar) eventsActivity.findViewById(R.id.toolbar)).setSubtitle(eventsActivity.getString(R.string.updating));
                        return;
                    }
                    // Copied so that inserting the ad leaves the event list, which is counted and
                    // saved below, without it.
                    ArrayList items = new ArrayList(events);
                    if (eventsActivity.nativeAd != null) {
                        // The ad goes at index 2, or at the end when there are two or fewer
                        // events: with 1 event it follows that event, with 5 it sits between the
                        // second and third.
                        items.add(Math.min(2, items.size()), eventsActivity.nativeAd);
                    }
                    EventsAdapter eventsAdapter = eventsActivity.adapter;
                    if (eventsAdapter != null) {
                        // An existing adapter keeps its own list object, has its contents
                        // replaced, and redraws everything.
                        eventsAdapter.events.clear();
                        eventsActivity.adapter.events.addAll(items);
                        eventsActivity.adapter.notifyDataSetChanged();
                    } else {
                        EventsAdapter newAdapter = new EventsAdapter();
                        newAdapter.events = items;
                        newAdapter.activity = eventsActivity;
                        eventsActivity.adapter = newAdapter;
                        // Stable ids are set before setAdapter, since RecyclerView refuses that
                        // change once the adapter has observers.
                        newAdapter.setHasStableIds(true);
                        eventsActivity.recyclerView.setAdapter(eventsActivity.adapter);
                        eventsActivity.recyclerView.setVisibility(0);
                    }
                    ((Toolbar) eventsActivity.findViewById(R.id.toolbar)).setSubtitle(eventsActivity.getString(R.string.upcoming) + " (" + events.size() + ")");
                    eventsActivity.listContainer.setVisibility(0);
                    eventsActivity.noContentView.setVisibility(8);
                    if (eventsActivity.refreshLayout != null) {
                        eventsActivity.refreshLayout.setRefreshing(false);
                    }
                    // Only the first ten events are saved: 25 events store 10, 4 events store 4.
                    ArrayList recentEvents = new ArrayList(events.subList(0, Math.min(events.size(), 10)));
                    ConnectivityDiagnostics.saveListToFile(eventsActivity, "UPCOMING_EVENTS", new ArrayList(recentEvents));
                    return;
                }
                return;
            case 9:
                DashboardFragment dashboardFragment = (DashboardFragment) this.target;
                // A fragment no longer attached is left alone, so no views of a detached fragment
                // are touched.
                if (dashboardFragment.isAdded()) {
                    dashboardFragment.nextEvent = (ScheduledEventData) this.payload;
                    dashboardFragment.eventProgress.setVisibility(8);
                    int count = this.arg;
                    dashboardFragment.eventCount.setText(count > 0 ? String.valueOf(count) : "");
                    // A null payload means no upcoming event and shows the empty state instead of
                    // the details.
                    if (dashboardFragment.nextEvent == null) {
                        dashboardFragment.eventDetails.setVisibility(8);
                        dashboardFragment.eventEmpty.setVisibility(0);
                        return;
                    }
                    dashboardFragment.eventEmpty.setVisibility(8);
                    dashboardFragment.eventDetails.setVisibility(0);
                    dashboardFragment.updateEventCard();
                    return;
                }
                return;
        }
    }

    public ActivityRunnable(Object target, int arg, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.arg = arg;
        this.payload = payload;
    }
}
