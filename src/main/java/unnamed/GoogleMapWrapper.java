/*
 * Implements four callback interfaces, so one object can be handed to whichever API needs it, and
 * kind, first and second decide what each callback does. first and second are untyped and are cast
 * inside each callback to the types its kind expects, so a wrapper made for one kind must only be
 * registered for that kind's callbacks. Only the kind 8 and kind 27 callbacks check kind and
 * return otherwise. flag is set only by the four-argument constructor.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;

import java.util.HashMap;

/**
 * One object serves several unrelated app callbacks; {@code kind} says which, and what first and
 * second hold.
 * <ul>
 * <li>8: zoom-mode listener of a zoomable chat image (first: the shared one-element toolbar
 * visibility flag, second: the AppBarLayout): the bar hides while zoomed in and shows again.</li>
 * <li>20: LevelPlay init callback (first: the InterstitialLevelPlayProvider, second: its
 * InterstitialAdManager).</li>
 * <li>21: admin "suppress last user messages" (first: the ManageMessageFragment, second: the
 * user's email): each of the read messages sent by that email is marked as deleted.</li>
 * <li>27: native ad placeholder holding the two dividers (first, second) of a profile without an
 * attached ad view.</li>
 * </ul>
 */
public final class GoogleMapWrapper implements ControlsListener, LevelPlayInitListener, ValueEventListener, LocationResultListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public boolean flag;

    public GoogleMapWrapper(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The same as the three-argument form with flag also set; note the different argument order,
     * with kind last.
     */
    public GoogleMapWrapper(Object first, Object second, boolean flag, int kind) {
        this(kind, first, second);
        this.flag = flag;
    }

    /**
     * Kind 25: the place of a custom marker the user put on the orbit map (CallbackTarget) was
     * looked up; the marker shows it, with the hint that tapping gives the passes there.
     */
    @Override
    public void onLocationResult(String title, String snippet) {
        ((OrbitManager) this.first).addCustomMarker((com.google.android.gms.maps.model.LatLng) this.second, title, snippet, true);
    }

    /** Kind 27: the profile's native ad is shown (NativeAdLoadListener), so its two dividers appear with it. */
    public void onAdDisplayed(android.widget.FrameLayout container) {
        // Other kinds ignore this call, so the dividers stay as they were; for kind 27, both
        // dividers become visible and fully opaque together with the ad.
        if (kind != 27) {
            return;
        }
        ((View) first).setVisibility(View.VISIBLE);
        ((View) second).setVisibility(View.VISIBLE);
        ((View) first).setAlpha(1);
        ((View) second).setAlpha(1);
    }

    /** Kind 8: zoomed in, the app bar fades out. */
    @Override
    public void onHide() {
        if (kind != 8) {
            return;
        }
        // The one-element array can be shared with other holders, so all of them see the same bar
        // state; it holds true while the bar is shown.
        boolean[] barVisible = (boolean[]) first;
        AppBarLayout appBarLayout = (AppBarLayout) second;
        // Checking the flag keeps a second hide from restarting the fade; the flag is cleared at
        // once, before the 300 ms fade ends.
        if (barVisible[0] && appBarLayout != null) {
            barVisible[0] = false;
            // DelayedActionRunnable2 of kind 10 runs only when the fade has ended.
            appBarLayout.animate().alpha(0.0f).setDuration(300L).withEndAction(new DelayedActionRunnable2(appBarLayout, 10)).start();
        }
    }

    /** Kind 8: back at normal scale, the app bar fades in again. */
    @Override
    public void onShow() {
        if (kind != 8) {
            return;
        }
        boolean[] barVisible = (boolean[]) first;
        // Acting only when the flag says hidden means repeated onShow calls do nothing; the bar is
        // made visible before it fades in from its current alpha.
        if (!barVisible[0]) {
            barVisible[0] = true;
            AppBarLayout appBarLayout = (AppBarLayout) second;
            if (appBarLayout != null) {
                // With a null bar the flag still turns true, and a later onHide then does nothing
                // because its own null check fails.
                appBarLayout.setVisibility(View.VISIBLE);
                appBarLayout.animate().alpha(1.0f).setDuration(300L).start();
            }
        }
    }

    /** Kind 20: LevelPlay is ready, the first ad is loaded. */
    @Override
    public void onInitSuccess(LevelPlayConfiguration configuration) {
        InterstitialLevelPlayProvider provider = (InterstitialLevelPlayProvider) first;
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Initialized");
        // initialized is set before loadAd2 runs.
        provider.initialized = true;
        provider.loadAd2();
    }

    /** Kind 20: the failure goes to the ad listener as a failed load. */
    @Override
    public void onInitFailed(LevelPlayInitError error) {
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Init failed: " + error.getErrorMessage());
        // second may be null; the failure is then only logged.
        InterstitialAdManager adListener = (InterstitialAdManager) second;
        if (adListener != null) {
            adListener.onLoadFailed("InterstitialUtilLevelPlay", error.getErrorMessage());
        }
    }

    /** Kind 21: marks the user's messages among the read ones as deleted (the text mark the chat shows as deleted), keeping them. */
    @Override
    public void onDataChange(DataSnapshot snapshot) {
        ManageMessageFragment fragment = (ManageMessageFragment) first;
        String email = (String) second;
        int suppressed = 0;
        // Every child is read as a FriendlyMessage; children that read as null, or have a
        // different or missing email, are left as they are.
        for (DataSnapshot child : snapshot.getChildren()) {
            FriendlyMessage message = child.getValue(FriendlyMessage.class);
            // A null email matches nothing, so the toast then reports 0.
            if (message != null && email != null && email.equals(message.getEmail())) {
                HashMap<String, Object> update = new HashMap<>();
                // Both fields change in one updateChildren call: the message stays in place, with
                // its text replaced by spaces and the deleted mark set.
                update.put("deletedMessage", Boolean.TRUE);
                update.put("text", "   ");
                // The writes are started without waiting for them, so the count is of updates
                // sent, not confirmed.
                child.getRef().updateChildren(update);
                suppressed++;
            }
        }
        // The toast shows only while the fragment still has a context.
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), "Suppressed " + suppressed + " messages of " + email, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // A read failure is only logged: no toast is shown and nothing is marked.
        IssLiveUtils.logDebug("ManageMessage", "Failed to read messages: " + error.getMessage());
    }
}
