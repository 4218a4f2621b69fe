/*
 * Puts five unrelated callback roles in one class: a rewarded-ad reward, a Firebase value read, a
 * preference click, location fetch results and a telemetry stream session. Each callback casts the
 * one target field to the owner type it serves, so an instance must be built with an owner that
 * matches the callback that will fire, or the cast throws ClassCastException. The kind field is
 * fixed at construction and is read only by the switch in onDataChange. scheduleRateDialog is not
 * a listener method and is called directly with per-camera flags.
 */
package unnamed;

import com.google.firebase.database.ValueEventListener;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.maps.model.LatLng;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.ManualLocationActivity;
import com.talnotor.iss_free.activies.PaywallActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class ListenerAdapter implements ValueEventListener, Preference.OnPreferenceClickListener, OnUserEarnedRewardListener, LocationFetcher.UpdateListener, StreamSessionClient.Listener {
    /**
     * A shared instance built with kind 1 and no target.
     */
    public static final ListenerAdapter instance = new ListenerAdapter(1);
    public final int kind;
    /**
     * The owner object; each callback casts it to the type it expects.
     */
    public Object target;

    public ListenerAdapter(int kind) {
        this.kind = kind;
    }

    public ListenerAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        rewardItem.getAmount();
        rewardItem.getType();
        // The target must be a RewardedAdManager; when it has no paywall listener, the reward is
        // dropped without effect.
        RewardedAdManager rewardedAdManager = (RewardedAdManager) this.target;
        MultiRoleListener multiRoleListener = rewardedAdManager.paywallListener;
        if (multiRoleListener != null) {
            // A task of kind 5 is posted to the UI thread of the PaywallActivity held in the
            // listener's payload, because reward callbacks are not assumed to arrive on that
            // thread.
            PaywallRewardTask paywallRewardTask = new PaywallRewardTask(multiRoleListener, 5);
            ((PaywallActivity) multiRoleListener.payload).runOnUiThread(paywallRewardTask);
        }
    }

    @Override
    public final void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
        // Reads a boolean that drives the photo-upload button (the chat rules kind 0, which no
        // file starts, is in ListenerAdapterLib).
        switch (this.kind) {
            default:
                // Boolean.TRUE.equals counts a null value, such as a missing node, as false, so an
                // absent flag disables the button rather than throwing.
                boolean equals = Boolean.TRUE.equals(dataSnapshot.getValue(Boolean.class));
                ((CallbackAdapter2) this.target).updatePhotoUploadButton(equals);
                return;
        }
    }

    @Override
    public final void onCancelled(com.google.firebase.database.DatabaseError readError) {
        // Read errors disable the upload button (kind 0's log is in ListenerAdapterLib).
        ((CallbackAdapter2) this.target).updatePhotoUploadButton(false);
    }

    @Override
    public final void onLocationUpdate(Location location) {
        ManualLocationActivity manualLocationActivity = (ManualLocationActivity) this.target;
        // Clearing manualSelected marks the new position as coming from the device fix rather than
        // from a manual pick; the search box is emptied to match.
        manualLocationActivity.manualSelected = false;
        manualLocationActivity.moveToLocation(new LatLng(location.getLatitude(), location.getLongitude()));
        manualLocationActivity.searchBox.setText((CharSequence) null);
        try {
            // Shows the my-location layer, now that a fix (and so the permission) is there.
            manualLocationActivity.map.setMyLocationEnabled(true);
        } catch (SecurityException e) {
            // A missing location permission is recorded and not rethrown; the map is still moved.
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsPreferenceFragment settingsPreferenceFragment = (SettingsPreferenceFragment) this.target;
        // Without a host context, requireContext would throw, so the click is consumed without
        // opening the picker; returning true in both paths marks the click as handled.
        if (settingsPreferenceFragment.getHostContext() == null) {
            return true;
        }
        MiscUtils.showChatTranslatorPicker(settingsPreferenceFragment.requireContext(), new TaskRunnable(this, 9));
        return true;
    }

    /**
     * The list holds one flag per camera, indexed by selectedCameraIndex. The size check keeps the
     * index in range: a size of 3 allows indexes 0 to 2. A false flag dismisses the overlay. A
     * true flag may show the rate dialog, unless MainActivity's keyboardWatcher is parsed. Any
     * exception, including unboxing a null flag, is recorded by the outer catch.
     */
    public final void scheduleRateDialog(List list) {
        VideoStreamFragment videoStreamFragment = (VideoStreamFragment) this.target;
        try {
            if (videoStreamFragment.castOverlay != null && videoStreamFragment.isVideoPlaying() && list != null && list.size() - 1 >= videoStreamFragment.selectedCameraIndex) {
                if (!((Boolean) list.get(videoStreamFragment.selectedCameraIndex)).booleanValue()) {
                    videoStreamFragment.castOverlay.dismiss();
                    return;
                }
                try {
                    if (videoStreamFragment.getActivity() instanceof MainActivity) {
                        CssParser keyboardWatcher = ((MainActivity) videoStreamFragment.getActivity()).keyboardWatcher;
                        if (keyboardWatcher != null && keyboardWatcher.parsed) {
                            return;
                        }
                    }
                } catch (Exception e) {
                    CrashReporter.getInstance().recordException(e);
                }
                ViewPresenter viewPresenter = videoStreamFragment.castOverlay;
                FragmentActivity fragmentActivity = viewPresenter.activity;
                // Review type 3 only marks the review as scheduled; the dialog checks below still
                // apply.
                if (AppPreferences.getAppReviewType(fragmentActivity) == 3) {
                    AppPreferences.setBooleanPreference(fragmentActivity, "is_review_scheduled", true);
                }
                // The dialog needs three things: never_rate unset, the agree-show preference true
                // (its default), and the fragment still playing video.
                if (!AppPreferences.getBooleanPreference(fragmentActivity, "never_rate", false) && androidx.preference.PreferenceManager.getDefaultSharedPreferences(fragmentActivity).getBoolean("android_rate_is_agree_show_dialog", true) && ((VideoStreamFragment) viewPresenter.fragmentRef.get()).isVideoPlaying()) {
                    viewPresenter.showRateDialog();
                }
            }
        } catch (Exception e2) {
            CrashReporter.getInstance().recordException(e2);
        }
    }

    // Kind 14, the TV dashboard's telemetry session: the station's readings (lab cabin temperature
    // and pressure, urine, waste water and clean water tanks) go to the telemetry panel; errors are
    // logged.
    @Override
    public final void onTelemetry(TelemetryValues values) {
        TvDashboardFragment fragment = (TvDashboardFragment) this.target;
        // A null rootView, before the view exists or after it is gone, skips the update, as does a
        // missing readings view.
        TextView readings = fragment.rootView != null ? fragment.rootView.findViewById(R.id.tv_dashboard_station_readings) : null;
        if (readings == null) {
            return;
        }
        // The order of these five values must match the placeholders of the format string; a null
        // reading shows as an en dash in its slot, for example when only the third value is
        // missing.
        Object[] items = {values.firstItem, values.secondItem, values.thirdItem, values.fourthItem, values.fifthItem};
        String[] shown = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            shown[i] = items[i] != null ? fragment.decimalFormat.format(items[i]) : "\u2013";
        }
        // The array is passed as the format arguments, so each string fills one placeholder in
        // order.
        readings.setText(fragment.getString(R.string.tv_dashboard_station_readings, (Object[]) shown));
    }

    @Override
    public final void onStreamError(String error) {
        // Errors are only logged; the readings shown keep their last values.
        IssLiveUtils.logDebug("IssLsTelemetry", "session error: " + error);
    }

    @Override
    public final void onLocationUnavailable() {
        ManualLocationActivity manualLocationActivity = (ManualLocationActivity) this.target;
        // The map is not moved; the snackbar gives the user an action that opens settings through
        // a SettingsClickListener of kind 2.
        CustomSnackbar make = CustomSnackbar.make(manualLocationActivity.findViewById(R.id.manual_selection_relative_layout), manualLocationActivity.getString(R.string.message_could_not_determine_location), 0);
        make.setAction(manualLocationActivity.getString(R.string.action_settings), new SettingsClickListener(manualLocationActivity, 2));
        make.applyAccessibleTimeout();
    }

}
