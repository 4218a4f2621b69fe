/*
 * Runs one UI or callback step chosen by caseId, acting on a target object with a payload, both
 * cast to the types each branch expects. Each run() call performs its branch once. Branches update
 * fragments and activities, count down a shared counter, start downloads, report consent state and
 * start inline video.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.activies.NasaPlusActivity;
import com.talnotor.iss_free.entity.Pass;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class PendingTask implements Runnable {

    /**
     * The object the branch acts on; a type that does not match the caseId causes a
     * ClassCastException in run().
     */
    public final Object target;

    /**
     * Second object the branch reads, such as a position, pass, URL, callback or error; case 14
     * accepts null, while most other branches dereference it directly.
     */
    public final Object payload;



    /**
     * caseId picks the branch in run(). An id without its own case does nothing.
     */
    public PendingTask(int caseId, Object target, Object payload) {
        this.caseId = caseId;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Always builds case 7, with the image view as target and the runner as payload; the int
     * argument is not stored.
     */
    public PendingTask(ImageView imageView, int i, TaskRunner2 taskRunner2) {
        this.caseId = 7; // CASE_IMAGEVIEW_LOAD_INFO_AND_RUN_TASK
        this.target = imageView;
        this.payload = taskRunner2;
    }

    /**
     * Ids 0, 4, 5, 7, 8, 12, 14, 21, 27 and 28 have their own branches here; the other ids are PendingTaskLib's.
     */
    public final int caseId;

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0: {
                EarthViewerFragment fragment = (EarthViewerFragment) this.target;
                GroundPosition position = (GroundPosition) this.payload;

                // Returns early when the fragment is detached or has no context, since getString
                // and the text view below need a live fragment.
                if (!fragment.isAdded() || fragment.getContext() == null) return;

                fragment.viewModel = position;

                NumberFormat coordFormat = new DecimalFormat("0.00");
                NumberFormat altFormat = new DecimalFormat("0");

                // Altitude line depends on whether the renderer follows the SGP4 altitude
                String altitudeInfo = "";
                EarthViewState earthRenderer = fragment.earthRenderer;
                if (earthRenderer != null) {
                    // Converts Earth radii to kilometres: 0.066 radii gives 420.486, which the "0"
                    // pattern shows as 420.
                    float displayAltitude = earthRenderer.altitudeInEarthRadii * 6371.0f / 1.0f;
                    // Auto-sync shows one altitude; manual mode shows the display altitude and the
                    // SGP4 altitude from the position side by side.
                    altitudeInfo = earthRenderer.sgp4AutoSync
                            ? "\nAltitude: " + altFormat.format(displayAltitude) + " km (SGP4 Auto-Sync)"
                            : "\nDisplay Altitude: " + altFormat.format(displayAltitude) + " km (Manual)\nSGP4 Altitude: "
                            + coordFormat.format(position.altitude) + " km";
                }

                // Get celestial positions if enabled
                String sunInfo = "";
                String moonInfo = "";

                if (fragment.earthRenderer != null) {
                    try {
                        // The helper instance is discarded; the position comes from the static
                        // getter, and any exception or null result leaves the Sun line empty.
                        new SunSatelliteHelper(fragment.getContext());
                        MoonPosition sunPos = SunSatelliteHelper.getCurrentSunLocation();
                        if (sunPos != null) {
                            sunInfo = "\nSun: " + coordFormat.format(sunPos.latitude) + "°, " + coordFormat.format(sunPos.longitude) + "°";
                        }
                    } catch (Exception e) { /* Ignore */ }
                }

                if (fragment.earthRenderer != null) {
                    try {
                        // The phase is named from the Moon's phase angle, so a waning Moon is
                        // told from a waxing one, and the lit fraction is shown as a percentage.
                        // Any exception leaves the Moon lines out.
                        MoonData moonData = new IssDataUtil(1).computeMoonPosition();
                        // Illumination goes in as a percentage, so 0.5 becomes 50, and the same
                        // percentage is printed with no decimals, e.g. "(50%)".
                        String phase = ProfileUtil.getMoonPhaseName((float) (moonData.illumination * 100));
                        moonInfo = "\nMoon: " + coordFormat.format(moonData.latitude) + "°, " + coordFormat.format(moonData.longitude) + "°\nPhase: " + phase + " (" + String.format("%.0f%%", moonData.illumination * 100) + ")";
                    } catch (Exception e) { }
                }

                String gmtLabel = fragment.getString(R.string.iss_position_format,
                        coordFormat.format(position.latitude),
                        coordFormat.format(position.longitude),
                        coordFormat.format(position.altitude)
                );

                // Joins the formatted position, altitude line, Sun line and Moon line in that
                // order; parts that were skipped are empty strings.
                String fullTextToShow = StringUtils2.concat(new StringBuilder().append(gmtLabel).append(altitudeInfo), sunInfo, moonInfo);
                fragment.issInfoText.setText(fullTextToShow);
                break;
            }
            case 4: {
                int RSSI_ORBIT_ANIMATION_DURATION_MS = FullScreenImageActivity.DEFAULT_INDEX;
                // Shared countdown: each run of a task holding this array lowers data[0] by one,
                // and the payload runs when the count reaches zero or below; a start of 3 fires on
                // the third run, and any later run fires again.
                int[] data = (int[]) this.target;
                data[0]--;
                if (data[0] <= 0) {
                    DiagnosticResultTask r = (DiagnosticResultTask) this.payload;
                    r.run();
                }
                break;
            }
            case 5: {
                int RSSI_ORBIT_ANIMATION_DURATION_MS = FullScreenImageActivity.DEFAULT_INDEX;
                FullScreenImageActivity activity = (FullScreenImageActivity) this.target;
                String caption = (String) this.payload;

                // An empty caption is reported as removed, any other as updated.
                if (caption.isEmpty()) {
                    Toast.makeText(activity, activity.getString(R.string.caption_removed), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.caption_updated), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 7: // CASE_IMAGEVIEW_LOAD_INFO_AND_RUN_TASK
                ImageView imageView = (ImageView) this.target;
                // Logs the current drawable, runs the runner, then posts a ViewRunnable to the
                // image view's queue so it runs after this task returns.
                ImageLoadUtils.logDrawableInfo(imageView.getDrawable(), imageView);
                SystemClock.uptimeMillis();
                TaskRunner2 r = (TaskRunner2) this.payload;
                r.run();
                imageView.post(new ViewRunnable(imageView, 1));
                break;
            case 8:
                DownloadCallback callback = (DownloadCallback) payload;
                CacheManager cacheManager = (CacheManager) target;

                // Any exception from the download is logged and passed to the callback as a
                // failure message instead of propagating.
                try {
                    cacheManager.downloadImages(callback);
                } catch (Exception e) {
                    Log.e("ImageCacheManager", "Erro durante download das imagens", e);
                    callback.onDownloadFailed("Falha no download das imagens: " + e.getMessage());
                }
                break;
            case 12: {
                ButtonRevealCallback callback13 = (ButtonRevealCallback) this.target;
                // getClass() throws a NullPointerException when the target is null, before
                // anything is logged.
                callback13.getClass();

                Log.e("ImageCacheManager", "✗ Erro durante download das texturas: " + ((String) this.payload));
                Log.e("ImageCacheManager", "Mantendo botão 3D escondido - texturas não puderam ser baixadas");

                // On texture download failure the 3D button on the host MapOrbitFragment is
                // hidden.
                MapOrbitFragment fragment = (MapOrbitFragment) callback13.host;
                fragment.hide3DButton();
                break;
            }
            case 14:
                DashboardFragment fragment = (DashboardFragment) this.target;
                Pass nextPass = (Pass) this.payload;
                // Detached fragments are skipped; otherwise the progress view is hidden in both
                // outcomes and a null pass shows the no-passes message instead of the pass card.
                if (fragment.isAdded()) {
                    fragment.nextPass = nextPass;

                    fragment.passProgress.setVisibility(View.GONE);

                    if (nextPass == null) {
                        fragment.showPassError(fragment.getString(R.string.message_no_passes_found));
                    } else {
                        fragment.passEmpty.setVisibility(View.GONE);
                        fragment.passDetails.setVisibility(View.VISIBLE);
                        fragment.updatePassCard();
                    }
                    break;
                } else {
                    break;
                }
            case 21: {
                NasaPlusActivity activity21 = (NasaPlusActivity) this.target;
                String targetUrl = (String) this.payload;
                if (activity21.nestedScroll != null) activity21.nestedScroll.scrollTo(0, 0);
                activity21.updateInlineVideoSize();
                // Sizes are read after the scroll and resize; -1 stands for a missing container.
                int cw = activity21.inlineVideoContainer != null ? activity21.inlineVideoContainer.getWidth() : -1;
                int ch = activity21.inlineVideoContainer != null ? activity21.inlineVideoContainer.getHeight() : -1;
                IssLiveUtils.logDebug("DebugNasaPlusActivity", "NASA+ inline: container size " + cw + "x" + ch);
                if (activity21.inlineVideoView != null) {
                    // A failure to set the URI is logged and hides the video area.
                    try {
                        IssLiveUtils.initCache();
                        activity21.inlineVideoView.setVideoURI(Uri.parse(targetUrl));
                        IssLiveUtils.logDebug("DebugNasaPlusActivity", "NASA+ inline: setVideoURI dispatched");
                    } catch (Exception e) {
                        ErrorLogger.logError(e, new StringBuilder("NASA+ inline setVideoURI: "), "DebugNasaPlusActivity", e);
                        activity21.setVideoVisible(false);
                    }
                }
                break;
            }
            case 27:
                SettingsPreferenceFragment fragment2 = (SettingsPreferenceFragment) this.target;
                ConsentInformation info = (ConsentInformation) this.payload;
                // Skipped when the fragment's activity is not ready.
                if (fragment2.isActivityReady()) {
                    boolean canRequestAds = info.canRequestAds();
                    int consentStatus = info.getConsentStatus();
                    IssLiveUtils.logDebug("SettingsPreferenceFragment", "Consent check - canRequestAds: " + canRequestAds + ", status: " + consentStatus);
                    // Consent counts as required only when ads cannot be requested and the status
                    // is not 1 (NOT_REQUIRED in the UMP ConsentStatus constants); canRequestAds
                    // false with status 2 loads the consent form, while canRequestAds true shows
                    // the not-required dialog.
                    boolean isRequired = !canRequestAds && consentStatus != 1;
                    IssLiveUtils.logDebug("SettingsPreferenceFragment", "Is consent required: " + isRequired);
                    if (!isRequired) {
                        new ColorQuantizer(1, false).showDialog(fragment2.getActivity(), fragment2.getString(R.string.pref_title_reset_consent), fragment2.getString(R.string.consent_not_required_region));
                    } else {
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(fragment2.getActivity(), new ConsentFormDismissListener(fragment2, 0));
                    }
                    break;
                } else {
                    break;
                }
            case 28:
                SettingsPreferenceFragment fragment28 = (SettingsPreferenceFragment) this.target;
                FormError error = (FormError) this.payload;
                // Shows the form error's message in a dialog under the reset-consent title, only
                // while the activity is ready.
                if (fragment28.isActivityReady()) {
                    new ColorQuantizer(1, false).showDialog(fragment28.getActivity(), fragment28.getString(R.string.pref_title_reset_consent), fragment28.getString(R.string.consent_reset_error, error.getMessage()));
                    break;
                } else {
                    break;
                }
        }
    }
}
