/*
 * Works in UTC minutes after midnight. Solar noon is 720, minus 4 minutes per degree of east
 * longitude, minus the equation of time. Half the day length comes from the hour angle at which
 * the Sun's centre reaches the requested altitude. sunAt supplies declination and equation of time
 * for one instant, and at turns a minute count into a UTC Calendar.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Sunrise and sunset of a day at a place: the times the Sun's centre crosses the given altitude
 * (-0.833 degrees for the visible rim with refraction), from the solar declination and equation of
 * time of the NOAA solar calculator.
 */
public final class SunTimesCalculator {
    private SunTimesCalculator() {
    }

    /**
     * {sunrise, sunset} of the UTC day of date, as UTC calendars; null when the Sun stays above or
     * below that altitude all day (polar day or night).
     */
    public static Calendar[] calculateSunTimes(Calendar date, double latitude, double longitude, double altitude) {
        // Using UTC makes midnight the start of the UTC day, whatever the caller's time zone.
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.setTimeInMillis(date.getTimeInMillis());
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long midnight = day.getTimeInMillis();

        // Two passes: the second evaluates the Sun at the first estimate of solar noon.
        double noonMinutes = 720.0 - 4.0 * longitude;
        double[] sun = sunAt(midnight + (long) (noonMinutes * 60_000.0));
        noonMinutes = 720.0 - 4.0 * longitude - sun[1];
        sun = sunAt(midnight + (long) (noonMinutes * 60_000.0));

        double lat = Math.toRadians(latitude);
        double dec = Math.toRadians(sun[0]);
        // Take the equator at an equinox (declination near 0) with altitude -0.833. Then cosH =
        // sin(-0.833°) ≈ -0.0145, acos gives 90.83°, hourAngleMinutes ≈ 363, and the day lasts
        // about 12 h 07 min.
        double cosH = (Math.sin(Math.toRadians(altitude)) - Math.sin(lat) * Math.sin(dec))
                / (Math.cos(lat) * Math.cos(dec));
        // Above 1, the Sun never climbs to the altitude and stays below it; below -1, it never
        // sinks to it and stays above.
        if (cosH < -1.0 || cosH > 1.0) {
            return null;
        }
        double hourAngleMinutes = 4.0 * Math.toDegrees(Math.acos(cosH));
        double solarNoon = 720.0 - 4.0 * longitude - sun[1];
        // Minutes below 0 or above 1440 are kept as offsets from midnight, so the rise or set can
        // land on the previous or next UTC date.
        return new Calendar[]{at(midnight, solarNoon - hourAngleMinutes), at(midnight, solarNoon + hourAngleMinutes)};
    }

    private static Calendar at(long midnight, double minutes) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(midnight + Math.round(minutes * 60_000.0));
        return c;
    }

    /** {declination in degrees, equation of time in minutes} at a time (epoch milliseconds). */
    static double[] sunAt(long timeMillis) {
        // Julian centuries since J2000: epoch days plus 2440587.5 give the Julian date, and
        // 2451545.0 is subtracted from that.
        double t = (timeMillis / 86_400_000.0 + 2440587.5 - 2451545.0) / 36525.0;
        // For times before 2000, t is negative and the remainder can be negative too; the sines
        // and cosines below are unaffected.
        double l0 = (280.46646 + t * (36000.76983 + t * 0.0003032)) % 360.0;
        double m = 357.52911 + t * (35999.05029 - 0.0001537 * t);
        double e = 0.016708634 - t * (0.000042037 + 0.0000001267 * t);
        double mr = Math.toRadians(m);
        double c = Math.sin(mr) * (1.914602 - t * (0.004817 + 0.000014 * t))
                + Math.sin(2 * mr) * (0.019993 - 0.000101 * t) + Math.sin(3 * mr) * 0.000289;
        double omega = 125.04 - 1934.136 * t;
        double lambda = l0 + c - 0.00569 - 0.00478 * Math.sin(Math.toRadians(omega));
        double eps0 = 23.0 + (26.0 + (21.448 - t * (46.815 + t * (0.00059 - t * 0.001813))) / 60.0) / 60.0;
        double eps = Math.toRadians(eps0 + 0.00256 * Math.cos(Math.toRadians(omega)));
        double declination = Math.toDegrees(Math.asin(Math.sin(eps) * Math.sin(Math.toRadians(lambda))));
        double y = Math.tan(eps / 2) * Math.tan(eps / 2);
        double l0r = Math.toRadians(l0);
        double eqTime = 4.0 * Math.toDegrees(y * Math.sin(2 * l0r) - 2 * e * Math.sin(mr)
                + 4 * e * y * Math.sin(mr) * Math.cos(2 * l0r) - 0.5 * y * y * Math.sin(4 * l0r)
                - 1.25 * e * e * Math.sin(2 * mr));
        return new double[]{declination, eqTime};
    }
}
