/*
 * Dispatches several unrelated callbacks through one holder whose target is cast to a different
 * type in each callback. The target is a settings fragment for preference changes, an orbit
 * manager for map clicks, an ad billing helper for query changes, a profile fragment for
 * registerCallback, and a weak reference to the explorer activity for ad close. An instance can
 * therefore serve only the callbacks that match the type of the target it was built with. Any
 * other callback fails with a ClassCastException.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.Preference;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.SolarSystemExplorerActivity;
import com.talnotor.iss_free.entity.UserIdValue;
import com.talnotor.iss_free.fragments.ChatFragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.HashMap;

public final class CallbackTarget implements Preference.OnPreferenceChangeListener,MapClickAdapter,AdCloseCallback {
    /**
     * Set by the one-argument constructor and left null by the no-argument one; each callback
     * casts it to its own expected type.
     */
    public Object target;

    public CallbackTarget(Object object) {
        this.target = object;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsPreferenceFragment fragment = ((SettingsPreferenceFragment)this.target);
        try {
            // A value such as "15" sets the summary to the formatted text for 15 and stores "15".
            // A non-numeric value falls to the catch, which shows the text for 10 and stores
            // nothing.
            int interval = Integer.parseInt(newValue.toString());
            preference.setSummary(fragment.getFormattedString(R.string.pref_description_visible_pass_notification_interval, interval));
            AppPreferences.setStringPreference(fragment.requireContext(), "visible_pass_notification_interval", String.valueOf(interval));
        }
        catch(NumberFormatException e) {
            preference.setSummary(fragment.getFormattedString(R.string.pref_description_visible_pass_notification_interval, 10));
        }

        // Both branches return true, so the preference keeps the new value even when it failed to
        // parse.
        return true;
    }

    @Override
    public void onMapClick(LatLng position) {
        OrbitManager manager = (OrbitManager)this.target;
        // When this preference check is true, the tap does nothing at all.
        if(AppPreferences.isXpc(manager.activity)) {
            return;
        }

        System.currentTimeMillis();
        com.google.android.gms.maps.model.Marker marker = manager.userMarker;
        // A tag of "visible" marks a marker whose info window is open. A tap closes only one open
        // window, user marker first, and returns, so placing a new marker takes a further tap.
        if((marker != null) && (marker.getTag() != null) && manager.userMarker.getTag().equals("visible")) {
            com.google.android.gms.maps.model.Marker userMarker = manager.userMarker;
            userMarker.hideInfoWindow();
            manager.userMarker.setTag("invisible");
            return;
        }

        marker = manager.customMarker;
        if((marker != null) && (marker.getTag() != null) && manager.customMarker.getTag().equals("visible")) {
            com.google.android.gms.maps.model.Marker customMarker = manager.customMarker;
            customMarker.hideInfoWindow();
            manager.customMarker.setTag("invisible");
            return;
        }

        if(!AppPreferences.isXpc(manager.activity)) {
            // Only one custom marker exists at a time: the old one is removed from the map before
            // a hidden marker is added at the tapped point.
            com.google.android.gms.maps.model.Marker previousMarker = manager.customMarker;
            if(previousMarker != null) {
                previousMarker.remove();

                manager.customMarker = null;
            }

            MarkerOptionsBuilder options = new MarkerOptionsBuilder();
            options.position = new LatLng(position.latitude, position.longitude);
            options.visible = false;
            manager.customMarker = manager.map.addMarker(options.toMarkerOptions());
            // Clearing followIss keeps the camera on the tapped point instead of moving it on
            // later updates.
            manager.followIss = false;
            manager.map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(position));
            Analytics.getInstance().logRawEvent(manager.activity, "Add custom marker simple");
            GoogleMapWrapper followUp = new GoogleMapWrapper(25, manager, position);
            // Follow-up work for the new position runs off the UI thread, and both the wrapper and
            // the task receive the manager and the position.
            BackgroundExecutor.execute(new PendingTask2(manager, position, followUp, 10));
        }
    }

    public void onQueryChanged(String playlistDetail) {
        ((AdBillingHelper)this.target).parsePlaylistLine(playlistDetail);
    }

    public void registerCallback() {
        // The task is handed to the fragment, which runs it on the UI thread only if the fragment
        // is still alive.
        TaskRunnable5 task = new TaskRunnable5(this, 25);
        ProfileFragment.runOnUiThreadIfAlive(((ProfileFragment)this.target), task);
    }

    @Override
    public void onAdClosed() {
        // The activity is held weakly, so once it has been collected the callback returns without
        // acting. Otherwise the explorer's listeners are removed before the activity is finished.
        if(((SolarSystemExplorerActivity)((WeakReference)this.target).get()) == null) {
            return;
        }

        IssLiveUtils.logDebug("InterstitialTrack", " Solar System Explorer onAdClosed called");
        ((SolarSystemExplorerActivity)((WeakReference)this.target).get()).explorerController.removeListeners();
        ((SolarSystemExplorerActivity)((WeakReference)this.target).get()).finish();
    }

    public CallbackTarget() {
    }
}
