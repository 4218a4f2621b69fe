/*
 * Supplies the Moon as a Celestial body with fixed size, kind, name and id, plus a sky position
 * and a localized phase name. calculatePosition reaches AstroCalc's computeAstroData through
 * reflection for altitude and azimuth, and compares them with DayNightUtils' fallback position
 * through MoonPositionLogger. If the primary path throws, it returns that fallback position
 * instead, and if that also throws, a fixed point below the horizon. getMoonPhase turns
 * MultiModeHandler's phase angle into one of eight 45-degree sectors. If that throws, it picks a
 * phase from illumination-percentage thresholds.
 */
package unnamed;

import android.util.Log;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.SkyExplorerActivity;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class MoonBody implements Celestial {
    public static String getMoonPhase(SkyExplorerActivity context) {
        float illuminationPercent = ProfileUtil.getMoonIllumination(new Date());
        try {
            AstroDate epochDate = new AstroDate();
            epochDate.setTime(new Date().getTime());
            // The phase angle is taken in radians and converted to degrees.
            double phaseAngle = (MultiModeHandler.moonPhaseAngle(epochDate) * 180.0d) / 3.141592653589793d;
            // Both loops normalize into [0, 360), so -30 becomes 330 and 400 becomes 40.
            while (phaseAngle < 0.0d) {
                phaseAngle += 360.0d;
            }
            while (phaseAngle >= 360.0d) {
                phaseAngle -= 360.0d;
            }
            // Measuring from 180 makes a phase angle of 180 give d = 0 (new) and a phase angle of
            // 0 give d = 180 (full); d is then normalized again.
            double d = 180.0d - phaseAngle;
            while (d < 0.0d) {
                d += 360.0d;
            }
            while (d >= 360.0d) {
                d -= 360.0d;
            }
            // Eight 45-degree sectors centred on 0, 45, ..., 315; for example d = 100 falls in
            // [67.5, 112.5) and gives first quarter, while 340 wraps to new.
            return (d < 22.5d || d >= 337.5d) ? context.getString(R.string.moon_phase_new) : (d >= 22.5d && d < 67.5d) ? context.getString(R.string.moon_phase_waxing_crescent) : (d >= 67.5d && d < 112.5d) ? context.getString(R.string.moon_phase_first_quarter) : (d >= 112.5d && d < 157.5d) ? context.getString(R.string.moon_phase_waxing_gibbous) : (d >= 157.5d && d < 202.5d) ? context.getString(R.string.moon_phase_full) : (d >= 202.5d && d < 247.5d) ? context.getString(R.string.moon_phase_waning_gibbous) : (d >= 247.5d && d < 292.5d) ? context.getString(R.string.moon_phase_last_quarter) : context.getString(R.string.moon_phase_waning_crescent);
        } catch (Exception e) {
            // Thresholds: 95 or more is full, 75 to 95 is waning gibbous, 45 to 55 is first
            // quarter, 25 to 45 and 55 to 75 are waxing crescent, and below 25 is new;
            // illumination alone cannot tell waxing from waning, so each band maps to one fixed
            // name.
            if (illuminationPercent >= 95.0d) {
                return context.getString(R.string.moon_phase_full);
            }
            if (illuminationPercent >= 75.0d) {
                return context.getString(R.string.moon_phase_waning_gibbous);
            }
            if (!(illuminationPercent >= 45.0d && illuminationPercent <= 55.0d)) {
                return illuminationPercent >= 25.0d ? context.getString(R.string.moon_phase_waxing_crescent) : context.getString(R.string.moon_phase_new);
            }
            return context.getString(R.string.moon_phase_first_quarter);
        }
    }

    @Override // unnamed.Celestial
    public final float getSize() {
        return 4.0f;
    }

    @Override // unnamed.Celestial
    public final BodyKind getType() {
        return BodyKind.MOON;
    }

    @Override // unnamed.Celestial
    public final String getName() {
        return "Moon";
    }

    @Override // unnamed.Celestial
    public final String getId() {
        return "MOON";
    }

    @Override // unnamed.Celestial
    public final OrbitPoint3 calculatePosition(Date time, double userLat, double userLon) {
        MoonPositionLogger.timestampFormat.format(time);
        String.format("%.6f", Double.valueOf(userLat));
        String.format("%.6f", Double.valueOf(userLon));
        try {
            // AstroCalc's method is reached by reflection, taking (lon, lat, time)
            Method declaredMethod = AstroCalc.class.getDeclaredMethod("computeAstroData", Double.TYPE, Double.TYPE, Date.class);
            declaredMethod.setAccessible(true);
            // The returned array holds altitude at index 0 and azimuth at index 1.
            Double[] angles = (Double[]) declaredMethod.invoke(null, Double.valueOf(userLon), Double.valueOf(userLat), time);
            double azimuth = angles[1].doubleValue();
            double altitude = angles[0].doubleValue();
            String.format("angles[0]=%f, angles[1]=%f", angles[0], angles[1]);
            MoonPositionLogger.formatCoordinates(azimuth, altitude);
            try {
                // The fallback here only feeds checkDifference; its exceptions are swallowed so
                // the reflective result is still returned.
                OrbitPoint3 fallback = DayNightUtils.computeFallbackPosition(time, userLat, userLon);
                MoonPositionLogger.checkDifference(azimuth, altitude, fallback.azimuth, fallback.elevation);
            } catch (Exception e) {
                e.getMessage();
                SimpleDateFormat simpleDateFormat = MoonPositionLogger.timestampFormat;
            }
            float moonIlluminationPercent = ProfileUtil.getMoonIllumination(new Date());
            ProfileUtil.getMoonPhaseName(ProfileUtil.getMoonIllumination(new Date()));
            String.format("%.1f", Float.valueOf(moonIlluminationPercent));
            // OrbitPoint3 takes altitude first and azimuth second, matching the last-resort value
            // below.
            return new OrbitPoint3((float) altitude, (float) azimuth);
        } catch (Exception e2) {
            // Reached by any failure in the reflective path, such as a missing method, an
            // exception thrown inside the invoked call, or a bad cast of the result.
            MoonPositionLogger.logError(e2, "MoonPositionCalculator");
            Log.e("SkyExplorer", "Error calculating moon position", e2);
            try {
                OrbitPoint3 fallbackPosition = DayNightUtils.computeFallbackPosition(time, userLat, userLon);
                MoonPositionLogger.formatCoordinates(fallbackPosition.azimuth, fallbackPosition.elevation);
                return fallbackPosition;
            } catch (Exception e3) {
                MoonPositionLogger.logError(e3, "MoonCalculator (fallback)");
                Log.e("SkyExplorer", "Fallback calculation also failed", e3);
                // Last resort when both calculations throw: altitude -10 (below the horizon), azimuth 0.
                return new OrbitPoint3(-10.0f, 0.0f);
            }
        }
    }
}
