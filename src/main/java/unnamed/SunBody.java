/*
 * Computes the Sun's altitude and azimuth for an observer from a UTC instant. The date becomes a
 * Julian day, then the Sun's ecliptic longitude, then its right ascension and declination, then
 * the local sidereal time and hour angle, and finally horizon coordinates. The other members
 * return fixed identity and display values.
 */
package unnamed;

import android.util.Log;

import java.util.TimeZone;

import java.util.Calendar;
import java.util.Date;

public final class SunBody implements Celestial {
    @Override // unnamed.Celestial
    public final String getId() {
        return "SUN";
    }

    @Override // unnamed.Celestial
    public final String getName() {
        return "Sun";
    }

    @Override // unnamed.Celestial
    public final BodyKind getType() {
        return BodyKind.SUN;
    }

    @Override // unnamed.Celestial
    public final float getSize() {
        return 30.0f;
    }

    @Override // unnamed.Celestial
    public final OrbitPoint3 calculatePosition(Date date, double latitude, double longitude) {
        try {
            // Julian date
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTime(date);

            // Calendar MONTH is zero-based, so 1 is added; reading the fields in UTC keeps the
            // Julian day independent of the device time zone.
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);

            // The formula counts January and February as months 13 and 14 of the previous year,
            // and b is the Gregorian century correction. Example: 2000-01-01 12:00 UTC gives year
            // 1999, month 13, b = -13, jd = 2451544.5 + 0.5 = 2451545.0, so n = 0.
            if (month <= 2) {
                year -= 1;
                month += 12;
            }
            int a = year / 100;
            int b = 2 - a + (a / 4);
            double jd = Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
            double hourFraction = (hour + minute / 60.0 + second / 3600.0) / 24.0;
            jd += hourFraction;

            // Calculate sun's position
            double n = jd - 2451545.0;
            // Java % keeps the dividend's sign, so L and g can be negative before 2000, which the
            // sine terms accept. At n = 0, L = 280.46 and g = 357.528 give lambda ≈ 280.38 and
            // declination ≈ -23.0 degrees.
            double L = (280.460 + 0.9856474 * n) % 360;
            double g = Math.toRadians((357.528 + 0.9856003 * n) % 360);
            double lambda = L + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g);
            lambda = Math.toRadians(lambda);
            double epsilon = Math.toRadians(23.44); // obliquity
            double alpha = Math.atan2(Math.cos(epsilon) * Math.sin(lambda), Math.cos(lambda));
            double delta = Math.asin(Math.sin(epsilon) * Math.sin(lambda));

            // Right ascension in hours
            double raHours = Math.toDegrees(alpha) / 15.0;
            if (raHours < 0) raHours += 24;

            // Calculate local sidereal time
            double jd0 = Math.floor(jd - 0.5) + 0.5;
            double t = (jd0 - 2451545.0) / 36525.0;
            double gmst = 280.46061837 + 360.98564736629 * n + 0.000387933 * t * t - t * t * t / 38710000;
            gmst = gmst % 360;
            if (gmst < 0) gmst += 360;

            // gmst/15 lies in [0, 24) and longitude/15 in [-12, 12], so one wrap in each direction
            // is enough.
            double lst = gmst / 15.0 + longitude / 15.0;
            if (lst < 0) lst += 24;
            if (lst >= 24) lst -= 24;

            // Calculate hour angle
            double ha = lst - raHours;
            // lst and raHours both lie in [0, 24), so one correction brings the hour angle into
            // [-12, 12].
            if (ha < -12) ha += 24;
            if (ha > 12) ha -= 24;
            ha = Math.toRadians(ha * 15);

            // Calculate altitude and azimuth
            latitude = Math.toRadians(latitude);
            double altitude = Math.asin(Math.sin(latitude) * Math.sin(delta) +
                    Math.cos(latitude) * Math.cos(delta) * Math.cos(ha));
            double azimuth = Math.atan2(Math.sin(ha),
                    Math.cos(ha) * Math.sin(latitude) - Math.tan(delta) * Math.cos(latitude));
            // This atan2 measures from south; adding 180 gives a bearing from north in [0, 360],
            // and exactly 360 is folded to 0.
            azimuth = Math.toDegrees(azimuth) + 180;
            if (azimuth >= 360) azimuth -= 360;

            // Convert altitude to degrees
            altitude = Math.toDegrees(altitude);

            // Altitude and azimuth in degrees
            return new OrbitPoint3((float)altitude, (float)azimuth);
        } catch (Exception e) {
            Log.e("SkyExplorer", "Error calculating sun position", e);
            return new OrbitPoint3(-10f, 0f); // Return sun below horizon as fallback
        }
    }
}
