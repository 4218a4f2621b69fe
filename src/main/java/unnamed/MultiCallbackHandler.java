/*
 * One class serves as a Firebase value listener, a LevelPlay interstitial listener, an AdCallback
 * and a NasaDataListener. The int type picks the branch in several callbacks. Each callback casts
 * the untyped target to the class it expects, so an instance works only for the callbacks that
 * match what its target holds. The interstitial callbacks log the event and then forward it to the
 * provider's listener when one is set. addNightOverlay is different: it computes the sun's
 * position, draws the night side as a map polygon, and stores that polygon in target in place of
 * whatever target held before.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.util.Log;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.internal.cast.zzc;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.PeopleInSpaceActivity;
import com.talnotor.iss_free.activies.UserGalleryActivity;
import com.talnotor.iss_free.entity.NasaPlusData;
import com.talnotor.iss_free.entity.PrivacyPolicyValue;
import com.talnotor.iss_free.exceptions.InterstitialAdException;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.tv.TvNasaPlusActivity;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MultiCallbackHandler implements ValueEventListener, LevelPlayInterstitialAdListener, AdCallback, NasaDataListener {
    /**
     * Chooses the branch in onCancelled, onDataChange and toString, and it also chooses the
     * default target in the int-only constructor.
     */
    public final int type;
    public Object target;

    /**
     * With type 5, target stays null. With type 6, target becomes an empty CopyOnWriteArrayList,
     * and with any other type an empty HashMap.
     */
    public MultiCallbackHandler(int i) {
        this.type = i;
        switch (i) {
            case 5:
                break;
            case 6:
                this.target = new CopyOnWriteArrayList();
                break;
            default:
                this.target = new HashMap();
                break;
        }
    }

    /**
     * The object's type is not checked here. If the object does not match what a later callback
     * expects, the failure comes as a ClassCastException when that callback runs.
     */
    public MultiCallbackHandler(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // Type 0 logs a warning that includes the error as an exception. Every other type logs it
        // as a failure to load the bio.
        switch (this.type) {
            case 0:
                Log.w(TranslationHelper.appPackageName, "Failed to read value.", databaseError.toException());
                return;
            default:
                AppHelpers.logError("Error loading bio: " + databaseError.getMessage());
                return;
        }
    }

    @Override
    public void onViewReady(View bannerView) {
        // Nothing changes when there is no container or when the owning activity is finishing.
        NativeAdHolder2 nativeAdHolder2 = (NativeAdHolder2) this.target;
        if (nativeAdHolder2.container == null || nativeAdHolder2.activity.isFinishing()) {
            return;
        }
        // Removing all views first leaves the new banner as the only child. It is then made
        // visible at full alpha, whatever state the container was in before.
        nativeAdHolder2.container.removeAllViews();
        nativeAdHolder2.container.addView(bannerView);
        nativeAdHolder2.container.setVisibility(View.VISIBLE);
        nativeAdHolder2.container.setAlpha(1.0f);
        IssLiveUtils.logDebug("NativeAdsUtil", "Native banner updated with real ad data");
    }

    @Override
    public void onDataReceived(NasaPlusData data) {
        // The hero is shown first, and then the next page is requested from the same activity.
        TvNasaPlusActivity tvNasaPlusActivity = (TvNasaPlusActivity) this.target;
        tvNasaPlusActivity.showHero(data);
        TvNasaPlusActivity.loadNextPage(tvNasaPlusActivity);
    }

    @Override
    public void onAdClicked(LevelPlayAdInfo levelPlayAdInfo) {
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Ad clicked - Network: " + levelPlayAdInfo.getAdNetwork());
        // When no listener is set, the event is only logged.
        InterstitialAdManager interstitialAdManager = ((InterstitialLevelPlayProvider) this.target).listener;
        if (interstitialAdManager != null) {
            interstitialAdManager.onAdClicked("InterstitialUtilLevelPlay");
        }
    }

    @Override
    public void onAdClosed(LevelPlayAdInfo levelPlayAdInfo) {
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Ad closed - Network: " + levelPlayAdInfo.getAdNetwork());
        InterstitialAdManager interstitialAdManager = ((InterstitialLevelPlayProvider) this.target).listener;
        if (interstitialAdManager != null) {
            interstitialAdManager.onAdClosed("InterstitialUtilLevelPlay");
        }
    }

    @Override
    public void onAdDisplayFailed(LevelPlayAdError levelPlayAdError, LevelPlayAdInfo levelPlayAdInfo) {
        // The ad info can be null here, so the network falls back to "Unknown". The same text is
        // both logged and passed to the listener.
        String str = "Network: " + (levelPlayAdInfo != null ? levelPlayAdInfo.getAdNetwork() : "Unknown") + ", Error: " + levelPlayAdError.getErrorMessage();
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Ad display failed - " + str);
        InterstitialAdManager interstitialAdManager = ((InterstitialLevelPlayProvider) this.target).listener;
        if (interstitialAdManager != null) {
            interstitialAdManager.onAdFailedToDisplay("InterstitialUtilLevelPlay", str);
        }
    }

    @Override
    public void onAdDisplayed(LevelPlayAdInfo levelPlayAdInfo) {
        String adNetwork = levelPlayAdInfo.getAdNetwork();
        String str = "Network: " + adNetwork + ", Instance: " + levelPlayAdInfo.getInstanceName();
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Ad displayed - " + str);
        InterstitialLevelPlayProvider interstitialLevelPlayProvider = (InterstitialLevelPlayProvider) this.target;
        // The paid impression, with its revenue, is recorded only when the provider has an
        // activity. The listener is still notified without one.
        if (interstitialLevelPlayProvider.activity != null) {
            Analytics.getInstance().logPaidAdImpression(interstitialLevelPlayProvider.activity, "LevelPlay", adNetwork, "INTERSTITIAL", levelPlayAdInfo.getAdUnitId(), levelPlayAdInfo.getRevenue());
        }
        InterstitialAdManager interstitialAdManager = interstitialLevelPlayProvider.listener;
        if (interstitialAdManager != null) {
            interstitialAdManager.onAdDisplayed("InterstitialUtilLevelPlay", str);
        }
    }

    @Override
    public void onAdInfoChanged(LevelPlayAdInfo levelPlayAdInfo) {
        // Defers to the interface's default behaviour.
        LevelPlayInterstitialAdListener.super.onAdInfoChanged(levelPlayAdInfo);
    }

    @Override
    public void onAdLoadFailed(LevelPlayAdError levelPlayAdError) {
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Ad load failed: " + levelPlayAdError.getErrorMessage());
        // A load failure goes to both the debug log and the crash reporter, the latter wrapped in
        // an InterstitialAdException.
        CrashReporter.getInstance().recordException(new InterstitialAdException("InterstitialUtilLevelPlay load failed: " + levelPlayAdError.getErrorMessage()));
        InterstitialAdManager interstitialAdManager = ((InterstitialLevelPlayProvider) this.target).listener;
        if (interstitialAdManager != null) {
            interstitialAdManager.onLoadFailed("InterstitialUtilLevelPlay", levelPlayAdError.getErrorMessage());
        }
    }

    @Override
    public void onAdLoaded(LevelPlayAdInfo levelPlayAdInfo) {
        String adNetwork = levelPlayAdInfo.getAdNetwork();
        String instanceName = levelPlayAdInfo.getInstanceName();
        String instanceId = levelPlayAdInfo.getInstanceId();
        String adUnitId = levelPlayAdInfo.getAdUnitId();
        String country = levelPlayAdInfo.getCountry();
        Double revenue = levelPlayAdInfo.getRevenue();
        String adFormat = levelPlayAdInfo.getAdFormat();
        // The label is "Direct LevelPlay" only when the network string is exactly "LevelPlay". Any
        // other network is reported as "LevelPlay Waterfall".
        String str = !adNetwork.equals("LevelPlay") ? "LevelPlay Waterfall" : "Direct LevelPlay";
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "=== LEVELPLAY INTERSTITIAL LOADED ===");
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Ad Unit ID: " + adUnitId);
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Mediation Type: " + str);
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Actual Network: " + adNetwork);
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Instance Name: " + instanceName);
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Instance ID: " + instanceId);
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Country: " + country);
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Ad Format: " + adFormat);
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Revenue: $" + revenue);
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "=====================================");
        // Builds one summary line, for example "LevelPlay Interstitial - AdUnit: X | Direct
        // LevelPlay | Network: LevelPlay | Instance: I | Revenue: $0.01". The same string is
        // logged under a second tag and handed to the listener.
        StringBuilder buildStringFour = new StringBuilder("LevelPlay Interstitial - AdUnit: ").append(adUnitId).append(" | ").append(str).append(" | Network: ");
        buildStringFour.append(adNetwork).append(" | Instance: ").append(instanceName).append(" | Revenue: $");
        buildStringFour.append(revenue);
        String sb = buildStringFour.toString();
        IssLiveUtils.logDebug("DebugAdsLevelPlayNetwork", sb);
        InterstitialAdManager interstitialAdManager = ((InterstitialLevelPlayProvider) this.target).listener;
        if (interstitialAdManager != null) {
            interstitialAdManager.onAdLoaded("InterstitialUtilLevelPlay", sb);
        }
    }

    // Computes the sun's position at the given time and draws the night side of the earth as a polygon.
    public void addNightOverlay(com.google.android.gms.maps.GoogleMap map, long j) {
        // Measures the offset of j from a fixed reference instant, in milliseconds. Dividing by
        // 8.64E7 turns it into days, the unit the solar terms below use.
        double sinceEpoch = j - 946728000000L;
        double days = sinceEpoch / 8.64E7d;
        // Multiplying by 0.017453292519943295 (pi/180) converts degrees to radians. Here that
        // gives the mean anomaly in radians.
        double meanAnomaly = (0.9856003d * days + 357.528d) * 0.017453292519943295d;
        // Corrects the mean longitude with a sine term of the anomaly. The next line adds a
        // smaller sine term of twice the anomaly to reach the ecliptic longitude.
        double meanLongitude = Math.sin(meanAnomaly) * 1.915d + (0.9856474d * days + 280.46d);
        double eclipticLongitude = (Math.sin(meanAnomaly * 2.0d) * 0.02d + meanLongitude) * 0.017453292519943295d;
        double obliquity = (23.4393d - days * 3.563E-7d) * 0.017453292519943295d;
        double sinLongitude = Math.sin(eclipticLongitude);
        // Converts to equatorial coordinates. Index 0 is the right ascension, from atan2 so the
        // quadrant is kept. Index 1 is the declination, from asin.
        double[] equatorial = {Math.atan2(Math.cos(obliquity) * sinLongitude, Math.cos(eclipticLongitude)), Math.asin(Math.sin(obliquity) * sinLongitude)};
        double declination = equatorial[1] / 0.017453292519943295d;
        double rightAscension = equatorial[0];
        // The calendar is reset to UTC midnight of the current day as given by Clock2, not of j.
        // Fields 11 to 14 are hour of day, minute, second and millisecond.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
        calendar.setTimeInMillis(Clock2.getInstance().getNow());
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        // Hours since that midnight become an angle of pi per 12 hours. For example, 6 hours gives
        // 6/12 * pi = pi/2, or 90 degrees.
        double dayAngle = (j - calendar.getTime().getTime()) / 3600000.0d / 12.0d * 3.141592653589793d;
        double centuries = sinceEpoch / 3.15576E12d;
        // A polynomial in centuries from the reference instant, converted from degrees to radians.
        double siderealAngle = (centuries * centuries * centuries / 3.871E7d + (0.000387933d * centuries * centuries + (36000.770053608d * centuries + 100.46061837d))) * 0.017453292519943295d;
        // The sidereal angle is reduced into the range 0 to 2*pi before the time-of-day angle is
        // added. The result is reduced again on the next line.
        double localAngle = siderealAngle - Math.floor(siderealAngle / 6.283185307179586d) * 6.283185307179586d + dayAngle;
        // The right ascension minus the local angle gives the longitude, in degrees, where the sun
        // is overhead. The raw value can lie below -180, and LatLng normalizes it into range.
        double sunLongitude = (rightAscension - (localAngle - Math.floor(localAngle / 6.283185307179586d) * 6.283185307179586d)) / 0.017453292519943295d;
        LatLng latLng = new LatLng(declination, sunLongitude);
        double radians4 = latLng.longitude * 0.017453292519943295d;
        double radians5 = latLng.latitude * 0.017453292519943295d;
        LinkedList linkedList = new LinkedList();
        // Steps across every longitude in 0.1 degree steps, about 3,600 points. For each one it
        // finds the latitude where the sun sits on the horizon, from tan(lat) = -cos(lon
        // difference) / tan(declination). At a declination of exactly 0 the division yields an
        // infinity, and atan turns that into plus or minus 90.
        for (double d2 = -180.0d; d2 <= 180.0d; d2 += 0.1d) {
            double latitude = Math.atan(-Math.cos(radians4 - d2 * 0.017453292519943295d) / Math.tan(radians5)) / 0.017453292519943295d;
            linkedList.add(new LatLng(latitude, d2));
        }
        // The polygon is closed over the pole that is in darkness. A southern declination puts the
        // north side in night, so 89 is used; otherwise -89 is used.
        double d3 = radians5 < 0.0d ? 89.0d : -89.0d;
        // Walks back along that latitude from just under 180 to just above -180 in steps of about
        // 9 degrees, adding 41 points. This brings the outline back to its start.
        for (double d4 = 179.9999999999d; d4 >= -180.0d; d4 -= 8.999999999995d) {
            linkedList.add(new LatLng(d3, d4));
        }
        // Repeats the first point so the ring ends where it began.
        linkedList.add((LatLng) linkedList.get(0));
        LatLng[] points = (LatLng[]) linkedList.toArray(new LatLng[linkedList.size()]);
        com.google.android.gms.maps.model.PolygonOptions polygonBuilder = new com.google.android.gms.maps.model.PolygonOptions();
        polygonBuilder.addAll(Arrays.asList(points));
        polygonBuilder.strokeWidth(0.0f);
        // An ARGB colour with alpha 0x70 gives a translucent black fill. The zero stroke width
        // leaves the outline undrawn.
        polygonBuilder.fillColor(Color.parseColor("#70000000"));
        // Replaces target with the new polygon. This method does not remove a polygon added by an
        // earlier call.
        this.target = map.addPolygon(polygonBuilder);
    }

    @Override
    public void onDataChange(DataSnapshot bq) {
        // Type 0 reads a PrivacyPolicyValue and passes it to the helper's context, cast to a
        // ChatStatsRepository. Errors from reading or casting are logged and dropped.
        switch (this.type) {
            case 0:
                IssLiveUtils.logDebug("DatabaseListener", MultiCallbackHandler.class.getName());
                try {
                    PrivacyPolicyValue privacyPolicyValue = bq.getValue(PrivacyPolicyValue.class);
                    ChatStatsRepository chatStatsRepository = (ChatStatsRepository) ((TranslationHelper) this.target).context;
                    if (chatStatsRepository != null) {
                        chatStatsRepository.showPrivacyPolicy(privacyPolicyValue);
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    IssLiveUtils.logDebug(TranslationHelper.appPackageName, "Error retrieving value");
                    return;
                }
            default:
                // Every type other than 0 treats target as the gallery activity and stops at once
                // if that activity is destroyed or finishing.
                UserGalleryActivity userGalleryActivity = (UserGalleryActivity) this.target;
                if (userGalleryActivity.isDestroyed() || userGalleryActivity.isFinishing()) {
                    return;
                }
                // The bio child is read as a String, which can be null when the child is absent.
                // It is then handed to a UiAction run on the activity's UI thread.
                String str = bq.child("bio").getValue(String.class);
                userGalleryActivity.runOnUiThread(new UiAction(11, this, str));
                return;
        }
    }

    @Override
    public String toString() {
        // Type 15 treats target as a String and wraps it in angle brackets, so "abc" becomes
        // "<abc>". Every other type uses Object.toString.
        switch (this.type) {
            case 15:
                return new StringBuilder("<").append((String) this.target).append('>').toString();
            default:
                return super.toString();
        }
    }
}
