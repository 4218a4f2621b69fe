/*
 * Reacts to an interstitial ad closing: it asks the owning activity's ad manager to load the next
 * ad and then finishes that activity. The activity is held weakly, so the pending callback does
 * not keep it alive. kind is fixed by which constructor was used and selects the events path (0)
 * or the gallery path (1).
 */
package unnamed;

import com.talnotor.iss_free.activies.EventsActivity;
import com.talnotor.iss_free.activies.GalleryActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class InterstitialCloseListener implements AdCloseCallback {
    public final int kind;
    public final WeakReference activityRef;

    public InterstitialCloseListener(EventsActivity eventsActivity) {
        this.kind = 0;
        this.activityRef = new WeakReference<>(eventsActivity);
    }

    public InterstitialCloseListener(GalleryActivity galleryActivity) {
        this.kind = 1;
        this.activityRef = new WeakReference<>(galleryActivity);
    }

    @Override
    public final void onAdClosed() {
        switch (this.kind) {
            case 0:
                IssLiveUtils.logDebug("InterstitialTrack", " EventsActivity onAdClosed");
                EventsActivity eventsActivity = (EventsActivity) this.activityRef.get();
                // If the events activity was already collected, nothing is loaded or finished, and
                // the lost reference is reported to the crash reporter instead.
                if (eventsActivity == null) {
                    ViewAndStringUtils.reportWeakReference(CrashReporter.getInstance());
                    return;
                } else {
                    eventsActivity.adManager.loadNextAd();
                    eventsActivity.finish();
                    return;
                }
            default:
                Reference reference = this.activityRef;
                // A collected gallery activity is ignored without any report, unlike the events
                // path.
                if (((GalleryActivity) reference.get()) != null) {
                    IssLiveUtils.logDebug("InterstitialTrack", "Gallery onAdClosed called");
                    ((GalleryActivity) reference.get()).adManager.loadNextAd();
                    ((GalleryActivity) reference.get()).finish();
                    return;
                }
                return;
        }
    }
}
