/*
 * Computes where the Sun and a tracked satellite are over the Earth, and relays pass results and
 * billing events. One class does this: the constructor sets a role in kind, and two untyped
 * fields, primary and secondary, hold different objects for each role. The static methods derive
 * the sub-solar point from a Julian date and map a latitude, longitude and altitude to a vector
 * where the surface is radius 1. In kind 1, secondary turns a time offset into a Julian date, and
 * primary turns that date into a satellite state. Kind 2 pairs a billing client with a settings
 * fragment, and the pass, latch and Activity callbacks need those fields set through the
 * three-argument constructor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SunSatelliteHelper implements BillingClientStateListener, PassListener, PurchaseSuccessListener {
    /**
     * Role selector: 1 from the Context constructor, 2 from the billing constructor, or any value
     * passed in; only the billing callbacks branch on it, and they ignore every value but 2.
     */
    public final int kind;
    /**
     * Holds a TlePassHelper in kind 1 and a BillingClient in kind 2; through the three-argument
     * constructor it holds the pass list or the Activity that the callbacks cast it to.
     */
    public Object primary;
    /**
     * Holds a JulianDate in kind 1, the settings fragment in kind 2, or the CountDownLatch that
     * dispatchResults releases.
     */
    public Object secondary;

    public SunSatelliteHelper(int i) {
        this.kind = i;
    }

    public SunSatelliteHelper(int i, Object obj, Object obj2) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    public SunSatelliteHelper(Context context) {
        this.kind = 1;
        this.primary = new TlePassHelper();
        this.secondary = new JulianDate();
        // Runs after both fields are set, so the background worker, which receives this helper and
        // the context, sees the built helpers; the constructor returns without waiting for it.
        BackgroundExecutor.execute(new SequentialExecutorWorker(27, this, (Object) context));
    }

    public SunSatelliteHelper(SettingsPreferenceFragment settingsPreferenceFragment, BillingClient billingClient) {
        this.kind = 2;
        this.secondary = settingsPreferenceFragment;
        this.primary = billingClient;
    }

    public static double[] computeSunCoordinates(double currentJD) {
        // T counts Julian centuries from the J2000 epoch, so JD 2451545.0 gives T = 0 and a date
        // one century later gives T = 1.
        double T = (currentJD - 2451545.0) / 36525.0;

        // Sun's Geometry
        double L0 = (280.46646 + T * (36000.76983 + 0.0003032 * T)) % 360.0;
        // Java's % keeps the dividend's sign, so dates before the epoch can leave L0 negative;
        // adding 360 moves it into [0, 360).
        if (L0 < 0) L0 += 360.0;

        // M is left unreduced because it only feeds sine terms, which repeat every 360 degrees.
        double M = 357.52911 + T * (35999.05029 - 0.0001537 * T);
        double Mrad = Math.toRadians(M);

        // Equation of Center
        double C = (1.914602 - T * (0.004817 + 0.000014 * T)) * Math.sin(Mrad) + (0.019993 - 0.000101 * T) * Math.sin(2 * Mrad) + 0.000289 * Math.sin(3 * Mrad);

        double trueLong = L0 + C - 0.00569 - 0.00478 * Math.sin(Math.toRadians(125.04 - 1934.136 * T));
        double trueLongRad = Math.toRadians(trueLong);

        // Obliquity of Ecliptic
        double e0 = 23.4392911 - (0.0130042 + (0.00000164 - 0.00000504 * T) * T) * T;
        double e0rad = Math.toRadians(e0);

        // Sun right ascension and declination
        double alpha = Math.atan2(Math.cos(e0rad) * Math.sin(trueLongRad), Math.cos(trueLongRad));
        alpha = Math.toDegrees(alpha);
        // atan2 yields (-180, 180], so this maps right ascension into [0, 360) to match the
        // sidereal angle it is later subtracted from.
        if (alpha < 0.0) alpha += 360.0;

        double decl = Math.asin(Math.sin(e0rad) * Math.sin(trueLongRad));
        decl = Math.toDegrees(decl);

        // Sidereal Time at Greenwich
        double d = (currentJD) - Math.floor(currentJD - 0.5) - 0.5;
        double hoursOfDay = d * 24.0;
        double siderealTime = (6.697374558 + 2400.051336 * T + 0.000025862 * T * T + hoursOfDay * 1.002737909) % 24.0;
        double siderealTimeDeg = siderealTime * 15.0;
        // The modulo can again be negative before the epoch; after conversion to degrees the angle
        // is brought into [0, 360).
        if (siderealTimeDeg < 0.0) siderealTimeDeg += 360.0;

        // Sub-solar longitude: right ascension minus sidereal time
        double lon = alpha - siderealTimeDeg;

        // normalizing Longitude
        while (lon > 180.0) lon -= 360.0;
        while (lon < -180.0) lon += 360.0;

        // Both angles lie in [0, 360), so their difference is in (-360, 360) and the loops bring
        // it into [-180, 180]; the declination serves directly as the sub-solar latitude, giving
        // {latitude, longitude} in degrees.
        return new double[]{decl, lon};
    }

    /**
     * Returns the sub-solar point as a MoonPosition of latitude and longitude; if the calculation
     * throws, the point from IssLiveUtils.getSunLocation is used, and if that throws too the
     * result is null.
     */
    public static MoonPosition getCurrentSunLocation() {
        try {
            Calendar cal = Clock2.getInstance().getCalendar();
            cal.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Epoch milliseconds divided by 86400000 give days since the Unix epoch, which falls
            // at JD 2440587.5.
            double julianDate = cal.getTimeInMillis() / 86400000.0 + 2440587.5;

            double[] locations = computeSunCoordinates(julianDate);
            return new MoonPosition(locations[0], locations[1]);
        } catch (Exception e3) {
            e3.printStackTrace();
            try {
                LatLng latLng = IssLiveUtils.getSunLocation();
                return new MoonPosition(latLng.latitude, latLng.longitude);
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        return null;
    }

    /**
     * d is negated before use and d2 sets the angle in the x-z plane; ae is (d3 + 6378.135) /
     * 6378.135, so d3 = 0 gives length 1, and d = d2 = 0 gives {1, 0, 0}, while a positive d gives
     * a negative y.
     */
    public static float[] toEarthCentricVector(double d, double d2, double d3) {
        double d4 = -d;
        double radians = Math.toRadians(d4);
        double radians2 = Math.toRadians(d2);
        float ae = ((float) ((d3 + 6378.135d) / 6378.135d)) * 1.0f;
        return new float[]{(float) (Math.cos(radians2) * (((double) ae) * Math.cos(radians))), (float) (Math.sin(radians) * ((double) ae)), (float) (Math.sin(radians2) * (((double) ae) * Math.cos(radians)))};
    }

    /**
     * Requires primary to be the ArrayList that passes are collected into; any other type makes
     * the cast throw.
     */
    @Override
    public void addListener(VisiblePass visiblePass) {
        TvCenterCard.addPass((ArrayList) this.primary, visiblePass);
    }

    @Override
    public void onPurchaseSuccess() {
        notifyOnUiThread();
    }

    /**
     * Requires primary to be an Activity, so only instances built with one as the second
     * constructor argument can use this; the runnable is posted to that Activity's UI thread.
     */
    public void notifyOnUiThread() {
        ((Activity) this.primary).runOnUiThread(new TaskRunnable(this, 25));
    }

    @Override
    public void dispatchResults(ArrayList arrayList) {
        // Entries that are not VisiblePass are skipped, and the latch is counted down once per
        // call even when nothing was added; a null list throws before the countdown happens.
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            if (arrayList.get(i) instanceof VisiblePass) {
                VisiblePass visiblePass = (VisiblePass) arrayList.get(i);
                TvCenterCard.addPass((ArrayList) this.primary, visiblePass);
            }
        }
        ((CountDownLatch) this.secondary).countDown();
    }

    /**
     * Combines the UTC offset string from TlePassHelper with timeDiff into a Julian date, then
     * asks primary for the state at that date. It wraps latitude, longitude, altitude, the fourth
     * velocity component times 3600 and the negated eclipse flag. A non-numeric offset, a null
     * state or any thrown exception yields null, and the method needs the kind 1 fields.
     */
    public GroundPosition computeSatelliteState(long timeDiff) {
        try {
            double utcOffset = Double.parseDouble(TlePassHelper.getUtcOffset());
            double julianDate = ((JulianDate) this.secondary).compute(Double.valueOf(utcOffset), timeDiff);
            TlePassHelper tlePassHelper = (TlePassHelper) primary;
            SatelliteRecord state = tlePassHelper.getStateAt(julianDate);
            if (state != null) {
                return new GroundPosition(state.latitude, state.longitude, state.altitude, state.velocity[3] * 3600.0d, !state.eclipsed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBillingServiceDisconnected() {
        int i = this.kind;
        switch (i) {
            case 2:
                SettingsPreferenceFragment settingsPreferenceFragment = (SettingsPreferenceFragment) this.secondary;
                // Kind 2 only reacts while the fragment's activity is non-null; otherwise the event is
                // dropped.
                if (settingsPreferenceFragment.getHostActivity() != null) {
                    settingsPreferenceFragment.getHostActivity().runOnUiThread(new TaskRunner3(this, 16));
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int i = this.kind;
        switch (i) {
            case 2:
                // Code 0 is BillingResponseCode.OK; only then are in-app purchases queried, with
                // the results handed to a MultiCallback3 built on this helper.
                if (billingResult.getResponseCode() == 0) {
                    BillingClient client = (BillingClient) this.primary;
                    client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new MultiCallback3(this));
                    return;
                }
                SettingsPreferenceFragment settingsPreferenceFragment = (SettingsPreferenceFragment) this.secondary;
                // On any other code, the result and client are posted to the host activity's UI
                // thread; with no activity the failure is dropped.
                if (settingsPreferenceFragment.getHostActivity() != null) {
                    BillingClient client2 = (BillingClient) this.primary;
                    settingsPreferenceFragment.getHostActivity().runOnUiThread(new BackgroundTask3(this, billingResult, client2, 20));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
