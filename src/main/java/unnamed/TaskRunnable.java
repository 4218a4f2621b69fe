/*
 * Runs one small UI or housekeeping job per instance, picked by kind, with the target cast to
 * whatever type that kind expects. Some kinds chain to each other. Kind 12 posts a kind-11 task
 * that wraps this one, so kind 11 reaches the SplashActivity through the outer task's target. Kind
 * 18 starts a fade and hands a kind-17 task wrapping itself to the animation as its end action,
 * and kind 17 reaches the TvBrowserActivity the same way. Kind 10 reposts itself every second on
 * the activity's periodic handler, so a single instance drives the whole sky-explorer loop.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.firebase.database.DatabaseException;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.SplashActivity;
import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.exceptions.MainActivityNotLoadedException;
import com.talnotor.iss_free.tv.TvBrowserActivity;
import com.talnotor.iss_free.tv.TvMainActivity;
import com.talnotor.iss_free.tv.TvNasaPlusActivity;
import com.talnotor.iss_free.tv.TvSettingsActivity;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

/**
 * Runs one of many small jobs chosen by kind. The type of target depends on kind, so pairing a
 * kind with the wrong target type throws ClassCastException. The kinds that only library code (or
 * nothing) starts are in TaskRunnableLib; any other kind does nothing.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Its runtime type is fixed by kind. For kinds 11 and 17 it is another TaskRunnable whose own
     * target holds the real receiver.
     */
    public final Object target;
    /**
     * Set once and never changed, so an instance that is posted again repeats the same job.
     */
    public final int kind;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
	public final void run() {
        switch (this.kind) {
            case 8: {
                // The adapter's target field holds the settings fragment. The chat style summary
                // is rebuilt from the current chat_style preference.
                SettingsPreferenceFragment fragment = (SettingsPreferenceFragment) ((MultiCallbackAdapter) this.target).target;
                fragment.updateChatStyleSummary(fragment.findPreference("chat_style"));
                return;
            }
            case 9: {
                // This is the same pattern as kind 8, but it goes through a different adapter type
                // and refreshes the translator provider summary.
                SettingsPreferenceFragment fragment = (SettingsPreferenceFragment) ((ListenerAdapter) this.target).target;
                fragment.updateChatTranslatorSummary(fragment.findPreference("chat_translator_provider"));
                return;
            }

            case 10: {
                // Once-per-second update of the ISS position and the sun and moon arrows.
                SkyExplorerActivity activity = (SkyExplorerActivity) this.target;
                // Counted on every run, including runs that the one-second gate below skips. The
                // 30-run trim check reads it only on runs that pass the gate.
                activity.issUpdateCount++;
                try {
                    long localTime = Clock2.getInstance().now().getTimeInMillis();
                    // The ISS block runs only when at least 1000 ms of app-clock time have passed
                    // since lastRotationTimestamp. For example, with the last update at 5000 ms, a
                    // run at 5800 skips this block and a run at 6000 goes ahead.
                    if (localTime - activity.lastRotationTimestamp >= 1000L) {
                        TlePassHelper tleHelper = activity.tleHelper;
                        // A missing or unready helper is rebuilt from the observer's coordinates
                        // with altitude "0". A failure is only logged, and the position step below
                        // still runs.
                        if (tleHelper == null || !tleHelper.isReady()) {
                            Log.w("SkyExplorer", "TLE Helper not initialized, attempting to reinitialize...");
                            try {
                                (activity.tleHelper = new TlePassHelper()).init2(activity, String.valueOf(activity.observerLat), String.valueOf(activity.observerLng), "0");
                            } catch (Exception e) {
                                Log.e("SkyExplorer", "Failed to reinitialize TLE Helper", e);
                            }
                        }
                        IssCacheManager cache = activity.issCacheManager;
                        if (cache != null) {
                            // The cache is refreshed unless it is ready and the wall-clock time
                            // lies inside its inclusive validFrom to validUntil window. This check
                            // uses System.currentTimeMillis, not the Clock2 time used by the gate.
                            boolean shouldRefresh = true;
                            if (cache.ready) {
                                long currentTime = System.currentTimeMillis();
                                if (currentTime >= cache.validFrom && currentTime <= cache.validUntil) {
                                    shouldRefresh = false;
                                }
                            }
                            if (shouldRefresh) {
                                try {
                                    IssCacheManager staleCache = activity.issCacheManager;
                                    // The ready flag is cleared before refresh, so if refresh
                                    // throws, the next qualifying run sees the cache as not ready
                                    // and tries again.
                                    staleCache.ready = false;
                                    staleCache.refresh();
                                } catch (Exception e) {
                                    Log.e("SkyExplorer", "Failed to update ISS cache", e);
                                }
                            }
                        }
                        // The position is computed for whole seconds (milliseconds divided by
                        // 1000, truncated). It is cached on the activity and then passed to both
                        // the position view and the realtime info.
                        activity.updateIssPosition(activity.cachedIssPosition = activity.formatIssPosition(localTime / 1000L));
                        activity.updateIssInfoRealtime(activity.cachedIssPosition);
                        // The timestamp is stored only after both updates succeed. If anything
                        // above throws, the gate stays open for the next run.
                        activity.lastRotationTimestamp = localTime;
                        // On every 30th counted run that also passes the gate, the cache is
                        // trimmed, which is about every 30 seconds at the normal pace.
                        if (activity.issUpdateCount % 30 == 0) {
                            IssCacheManager currentCache = activity.issCacheManager;
                            if (currentCache != null) {
                                currentCache.trim();
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("SkyExplorer", "Error in real-time ISS update", e);
                }
                activity.updateCelestialBodies();
                try {
                    SunPosition sun = activity.sunPosition;
                    // If no sun position is cached yet, the sun and moon cache is rebuilt once. If
                    // it is still null, the dereference below throws and is caught, and the sun
                    // arrow is skipped for this run.
                    if (sun == null) {
                        activity.refreshSunMoonCache();
                        sun = activity.sunPosition;
                    }
                    // The array is read as azimuth, pitch and roll in degrees, which are compared
                    // directly with the sun's azimuth and altitude.
                    float[] orientationValues = activity.quaternionOrientation.getOrientationAngles();
                    float azimuth = orientationValues[0];
                    float pitch = orientationValues[1];
                    float roll = orientationValues[2];
                    float targetAzimuth = (float)sun.azimuth;
                    float targetElevation = (float)sun.altitude;
                    // Near a sensor jump, the first-person formulas are used: the tilt-corrected
                    // one when roll is under 45 degrees either way, otherwise an atan2 blend. Away
                    // from a jump, the angle is derived from roll.
                    boolean useFPV = SkyExplorerActivity.isSensorJump(targetElevation, pitch);
                    boolean isLevelPhone = Math.abs(roll) < 45.0f;
                    // Wrapped into [-180, 180] so the arrow turns the short way. For example, a
                    // target at 10 and a heading of 350 give -340, which wraps to 20.
                    float azimuthDiff = targetAzimuth - azimuth;
                    while (azimuthDiff > 180.0f) azimuthDiff -= 360.0f;
                    while (azimuthDiff < -180.0f) azimuthDiff += 360.0f;
                    float elevationDiff = targetElevation - pitch;
                    float angledDeg;
                    if (useFPV) {
                        if (isLevelPhone) {
                            angledDeg = SkyExplorerActivity.computeTiltCorrectedAzimuth(azimuthDiff, elevationDiff, targetElevation, pitch);
                        } else {
                            // With the phone held on edge, elevation counts half as much as
                            // azimuth. A target 10 degrees right and 10 degrees up gives atan2(10,
                            // 5), about 63 degrees.
                            angledDeg = (float)Math.toDegrees(Math.atan2((double)azimuthDiff, (double)(elevationDiff * 0.5f)));
                        }
                    } else {
                        angledDeg = SkyExplorerActivity.computeAzimuthFromTilt(azimuthDiff, elevationDiff, roll);
                    }
                    // As for the ISS arrow, the angle is smoothed only near a sensor jump.
                    if (useFPV) {
                        activity.smoothAzimuth(angledDeg);
                    }
                    // The angular distance maps to a 0 to 1 proximity stored in sunAltitude. A
                    // distance of 5 degrees or less gives 1, 17.5 gives 0.5, and 30 or more gives
                    // 0.
                    float distance = (float)Math.sqrt((double)(azimuthDiff * azimuthDiff + elevationDiff * elevationDiff));
                    activity.sunAltitude = Math.max(0.0f, Math.min(1.0f, (30.0f - distance) / 25.0f));
                    activity.sunAzimuth = targetAzimuth;
                    activity.sunElevation = targetElevation;
                    // The card is refreshed here and again after the moon step, so it still shows
                    // the new sun values if the moon step fails.
                    activity.updateCelestialCard();
                    Clock2.getInstance().now().getTimeInMillis();
                } catch (Exception e) {
                    Log.e("SkyExplorer", "Erro ao atualizar seta do sol", e);
                }
                // The moon arrow repeats the sun steps in its own try block, so a failure in one
                // arrow does not stop the other.
                try {
                    MoonPosition moon = activity.moonPosition;
                    if (moon == null) {
                        activity.refreshSunMoonCache();
                        moon = activity.moonPosition;
                    }
                    float[] orientationValues = activity.quaternionOrientation.getOrientationAngles();
                    float azimuth = orientationValues[0];
                    float pitch = orientationValues[1];
                    float roll = orientationValues[2];
                    float targetAzimuth = (float)moon.azimuth;
                    float targetElevation = (float)moon.altitude;
                    boolean useFPV = SkyExplorerActivity.isSensorJump(targetElevation, pitch);
                    boolean isLevelPhone = Math.abs(roll) < 45.0f;
                    float azimuthDiff = targetAzimuth - azimuth;
                    while (azimuthDiff > 180.0f) azimuthDiff -= 360.0f;
                    while (azimuthDiff < -180.0f) azimuthDiff += 360.0f;
                    float elevationDiff = targetElevation - pitch;
                    float angledDeg;
                    if (useFPV) {
                        if (isLevelPhone) {
                            angledDeg = SkyExplorerActivity.computeTiltCorrectedAzimuth(azimuthDiff, elevationDiff, targetElevation, pitch);
                        } else {
                            angledDeg = (float)Math.toDegrees(Math.atan2((double)azimuthDiff, (double)(elevationDiff * 0.5f)));
                        }
                    } else {
                        angledDeg = SkyExplorerActivity.computeAzimuthFromTilt(azimuthDiff, elevationDiff, roll);
                    }
                    if (useFPV) {
                        activity.smoothAzimuth(angledDeg);
                    }
                    float distance = (float)Math.sqrt((double)(azimuthDiff * azimuthDiff + elevationDiff * elevationDiff));
                    activity.moonAltitude = Math.max(0.0f, Math.min(1.0f, (30.0f - distance) / 25.0f));
                    activity.moonAzimuth = targetAzimuth;
                    activity.moonElevation = targetElevation;
                    activity.updateCelestialCard();
                } catch (Exception e) {
                    Log.e("SkyExplorer", "Erro ao atualizar seta da lua", e);
                }
                // Reposts this same instance, which keeps the one-second loop going. It is reached
                // even when the ISS, sun or moon steps fail, because each of those catches its own
                // exceptions.
                activity.periodicHandler.postDelayed(this, 1000L);
                return;
            }

            case 11: {
                // The target is the kind-12 task that posted this one, so that task's own target
                // is the SplashActivity.
                Context context = (SplashActivity) ((TaskRunnable) this.target).target;
                Toast.makeText(context, context.getString(R.string.message_no_internet_connection), Toast.LENGTH_LONG).show();
                return;
            }

            case 12: {
                // The failure is recorded first. The no-connection toast is then posted to the UI
                // thread, and startup continues at once without waiting for the toast.
                CrashReporter.getInstance().recordException(new MainActivityNotLoadedException());
                TaskRunnable toastTask = new TaskRunnable(this, 11);
                SplashActivity activity = (SplashActivity) this.target;
                activity.runOnUiThread(toastTask);
                boolean started = SplashActivity.started;
                activity.continueStartup();
                return;
            }

            case 17: {
                TaskRunnable parent = (TaskRunnable) this.target;
                // Runs as the end action of the kind-18 fade. The overlay is set to GONE and its
                // alpha is restored to 1, so the next time it is shown it starts opaque.
                View overlay = ((TvBrowserActivity) parent.target).loadingOverlay;
                if (overlay != null) {
                    overlay.setVisibility(8);
                    ((TvBrowserActivity) parent.target).loadingOverlay.setAlpha(1.0F);
                }
                return;
            }
            case 18: {
                TvBrowserActivity activity = (TvBrowserActivity) this.target;
                View overlay = activity.loadingOverlay;
                if (overlay != null) {
                    // Any running animation is cancelled first, so the 220 ms fade to alpha 0
                    // starts from the current alpha and only its own end action follows.
                    overlay.animate().cancel();
                    activity.loadingOverlay.animate().alpha(0.0F).setDuration(220L).withEndAction(new TaskRunnable(this, 17)).start();
                    return;
                }
                return;
            }
            case 19: {
                GeoFrequencyCapper capper = (GeoFrequencyCapper) this.target;
                TvCenterCard card = (TvCenterCard) capper.owner;
                // The result applies only if the card is not released, the capper's maxCount still
                // equals the card's epoch, and the activity is not finishing. A mismatch, such as
                // maxCount 2 against epoch 3, drops the callback without changes.
                if (!card.released) {
                    int requestToken = card.epoch;
                    if (capper.maxCount == requestToken && !card.activity.isFinishing()) {
                        TvCenterCard cardToUpdate = (TvCenterCard) capper.owner;
                        // The pass list is emptied, the next pass cleared and passesSkipped set,
                        // so that render shows the skipped state instead of old passes.
                        cardToUpdate.passes.clear();
                        cardToUpdate.nextPass = null;
                        cardToUpdate.passesSkipped = true;
                        Log.i("TvDashCenter", "passes skipped, no geo");
                        cardToUpdate.render();
                        return;
                    }
                    return;
                }
                return;
            }
            case 20: {
                TvStreamController controller = (TvStreamController) this.target;
                // A scale the user chose is kept. Otherwise the player falls back to aspect-ratio
                // measuring with fit-center scaling.
                if (!controller.userScaled) {
                    VideoView videoView = controller.videoView;
                    videoView.setMeasureBasedOnAspectRatioEnabled(true);
                    videoView.setScaleType(com.devbrackets.android.exomedia.core.video.scale.ScaleType.FIT_CENTER);
                }
                return;
            }
            case 21: {
                TvIssMiniMapFragment fragment = ((DelayedViewRunnable) this.target).target;
                View overlay = fragment.navStatus;
                // The status text stays visible while navigation is active.
                if (overlay != null && !fragment.isNavigateActive) {
                    // The view is set to GONE and its alpha reset to 1, so a later show starts
                    // opaque.
                    overlay.setVisibility(8);
                    fragment.navStatus.setAlpha(1.0F);
                    return;
                }
                return;
            }
            case 22: {
                CallbackAdapter4 adapter = (CallbackAdapter4) this.target;
                if (((TvIssMiniMapFragment) adapter.target).isAdded()) {
                    TvIssMiniMapFragment fragment = (TvIssMiniMapFragment) adapter.target;
                    // The loaded fact shows only while the fragment is added, the map is visible
                    // and navigation is not active.
                    if (fragment.isMapVisible && !fragment.isNavigateActive) {
                        fragment.showFact(fragment.latestFact);
                        return;
                    }
                    return;
                }
                return;
            }
            case 23: {
                ActionRunnable action = (ActionRunnable) this.target;
                int defaultIndex = TvMainActivity.DEFAULT_INDEX;
                TvMainActivity activity = action.activity;
                // Only acts while the activity is alive and the dashboard is visible. The current
                // channel is looked up by menu order and reselected, the header is updated, and
                // the playback fragment, if present, loads the channel. With no matching item, the
                // dashboard toggle is unchecked instead.
                if (!activity.isFinishing() && activity.dashboardVisible) {
                    activity.hideDashboard();
                    MenuItem item = activity.findMenuItemByOrder(activity.currentChannel);
                    if (item != null) {
                        activity.setSelectedChannel(item);
                        activity.updateChannelHeader(item);
                        TvPlaybackControlsFragment videoFragment = activity.videoFragment;
                        if (videoFragment != null) {
                            videoFragment.loadChannel(activity.currentChannel);
                            return;
                        }
                        return;
                    }
                    activity.setDashboardChecked(false);
                    return;
                }
                return;
            }
            case 24: {
                NasaPlusFetchTask task = (NasaPlusFetchTask) this.target;
                TvNasaPlusActivity activity = task.activity;
                int defaultFlag = TvNasaPlusActivity.DEFAULT_FLAG;
                if (activity.isActive()) {
                    int page = task.page;
                    TvNasaPlusActivity owner = task.activity;
                    // Loading is cleared only when the task's page equals the activity's
                    // loadGeneration, so a task from an older generation leaves the indicator
                    // alone.
                    if (page == owner.loadGeneration) {
                        owner.setLoading(false);
                        return;
                    }
                    return;
                }
                return;
            }
            case 25: {
                SunSatelliteHelper helper = (SunSatelliteHelper) this.target;
                // The optional callback runs first, and then the system UI is hidden on the
                // primary activity.
                Runnable callback = (Runnable) helper.secondary;
                if (callback != null) {
                    callback.run();
                }
                CommonUtils.hideSystemUi((Activity) helper.primary);
                return;
            }
        }
    }
}
