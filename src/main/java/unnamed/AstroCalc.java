/*
 * Computes sun and moon positions for one site and time from a day count, mean orbital elements
 * and a fixed set of periodic moon terms, then expresses them as altitude, azimuth, hour angles,
 * right ascension and declination. computeAstroData runs the whole chain in one order: time split
 * into UTC fields, moon orbit solved, sun position found, the sun's mean longitude and mean
 * anomaly reused to perturb the moon, then the moon rotated into equatorial, horizontal and
 * topocentric frames. The small static helpers convert, wrap and refract angles; getCurrentLatLng
 * feeds the stored user position into computeAstroData and turns two of its results into a map
 * point.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;

/**
 * Sun and moon positions for a given time at one site. The four static fields are
 * overwritten by every computeAstroData call and hold the values of the most recent call.
 */
public abstract class AstroCalc {

    /**
     * Moon's geocentric right ascension in degrees, wrapped to [0, 360); the topocentric step of
     * the same call reads it back.
     */
    public static double rightAscension;
    /**
     * Moon's geocentric declination in degrees, assigned in the equatorial step and then read by
     * the topocentric step.
     */
    public static double declination;
    /**
     * asin(1 / moon distance), left in radians because Math.asin returns radians; the topocentric
     * formulas use it as radians.
     */
    public static double parallax;
    /**
     * Degrees, linear in the day number; the sun block sets it and also copies it, wrapped, into
     * sunData[9] and data[9].
     */
    public static double obliquity;

    /**
     * Takes longitude (counted positive east) and then latitude, both in degrees, and the time.
     * Returns 25 moon values, of which indices 23 and 24 stay null, and also sets the static
     * fields.
     */
    public static Double[] computeAstroData(double userLongitude, double userLatitude, Date time) {
        // Each field is formatted and parsed as an integer before being widened to double, so the
        // seconds carry no fraction and any milliseconds of the Date are dropped.
        double day = getUtcDateField("dd", time);
        double month = getUtcDateField("MM", time);
        double year = getUtcDateField("yyyy", time);
        double hour = getUtcDateField("HH", time);
        double minute = getUtcDateField("mm", time);
        double second = getUtcDateField("ss", time);

        String.format("SiteLon=%.6f, SiteLat=%.6f", userLongitude, userLatitude);
        SimpleDateFormat dateFormat = MoonPositionLogger.timestampFormat;
        String.format("%.0f-%.0f-%.0f %.0f:%.0f:%.0f", year, month, day, hour, minute, second);

        // Starts above the 0.0005 threshold so the Kepler loop below always runs at least once.
        double delta = 9.0;
        double shiftedMonth = month + 9.0;
        // (x - x % 12) / 12 acts as integer division for these non-negative values. Worked for
        // 2000-01-01 00:00 UTC: shiftedMonth 10 gives 0, yearTerm 14000 gives 3500, monthTerm 275
        // gives 30, and 734000 - 3500 + 30 + 1 - 730530 = 1, so dayNumber is 1.0 at that instant
        // and rises by 1 per day, with hours, minutes and seconds adding fractions.
        double yearTerm = ((shiftedMonth - shiftedMonth % 12.0) / 12.0 + year) * 7.0;
        double monthTerm = month * 275.0;
        // day number relative to 2000-01-01
        double dayNumber = second / 86400.0 + (minute / 1440.0
                + (hour / 24.0 + ((monthTerm - monthTerm % 9.0) / 9.0 + (367.0 * year - (yearTerm - yearTerm % 4.0) / 4.0) + day - 730530.0)));
        // Slots 0 to 22 are filled below.
        Double[] data = new Double[25];

        // moon orbital elements
        double moonPerigee = normalizeDegrees360(0.1643573223 * dayNumber + 318.0634);
        double moonMeanAnomaly = normalizeDegrees360(13.0649929509 * dayNumber + 115.3654);
        double moonNode = normalizeDegrees360(125.1228 - 0.0529538083 * dayNumber);
        // 3.1455382952682194 equals 0.0549 × 180/π, the eccentricity 0.0549 expressed in degrees,
        // so anomalyTerm is e·sin M in degrees; the next line forms the first guess E = M + e·sin
        // M·(1 + e·cos M).
        double anomalyTerm = Math.sin(toRadians(moonMeanAnomaly)) * 3.1455382952682194;
        double eccentricAnomaly = normalizeDegrees360((Math.cos(toRadians(moonMeanAnomaly)) * 0.0549 + 1.0) * anomalyTerm + moonMeanAnomaly);
        double iterations = 0.0;

        // solve Kepler's equation iteratively
        while (delta > 0.0005 && iterations < 20.0) {
            iterations += 1.0;
            double nextAnomaly = normalizeDegrees360(eccentricAnomaly - (eccentricAnomaly - Math.sin(toRadians(eccentricAnomaly)) * 3.1455382952682194 - moonMeanAnomaly) / (1.0 - Math.cos(toRadians(eccentricAnomaly)) * 0.0549));
            delta = nextAnomaly < eccentricAnomaly ? eccentricAnomaly - nextAnomaly : nextAnomaly - eccentricAnomaly;
            eccentricAnomaly = nextAnomaly;
        }

        // Position in the orbit plane, scaled by 60.2666 so the distance comes out in the unit a
        // later format string labels ER; sqrt(0.99698599) is sqrt(1 - 0.0549²), since 0.0549² =
        // 0.00301401.
        double xv = (Math.cos(toRadians(eccentricAnomaly)) - 0.0549) * 60.2666;
        double yvRaw = Math.sin(toRadians(normalizeDegrees360(eccentricAnomaly))) * 60.2666;
        double yv = Math.sqrt(0.99698599) * yvRaw;
        double moonDistance = Math.sqrt(yv * yv + xv * xv);
        // True anomaly plus moonPerigee; the unwrapped sum is used further down, which gives the
        // same result because only its sine and cosine are taken.
        double moonTrueLon = toDegrees(Math.atan2(yv, xv)) + moonPerigee;
        double moonTrueLonNormalized = normalizeDegrees360(moonTrueLon);
        Math.cos(toRadians(moonTrueLonNormalized));
        Math.sin(toRadians(moonTrueLonNormalized));
        double cosNode = Math.cos(toRadians(moonNode));
        double xTerm1 = Math.cos(toRadians(moonTrueLon)) * cosNode;
        double sinNode = Math.sin(toRadians(moonNode));
        double xTerm2 = Math.sin(toRadians(moonTrueLon)) * sinNode;
        // xh, yh and zh turn the orbit-plane position into ecliptic coordinates, using the node
        // angle and a 5.1454° tilt of the orbit plane.
        double xh = (xTerm1 - Math.cos(toRadians(5.1454)) * xTerm2) * moonDistance;
        double sinNode2 = Math.sin(toRadians(moonNode));
        double yTerm1 = Math.cos(toRadians(moonTrueLon)) * sinNode2;
        double cosNode2 = Math.cos(toRadians(moonNode));
        double yTerm2 = Math.sin(toRadians(moonTrueLon)) * cosNode2;
        double yh = (Math.cos(toRadians(5.1454)) * yTerm2 + yTerm1) * moonDistance;
        double zTerm = Math.sin(toRadians(moonTrueLon)) * moonDistance;
        double zh = Math.sin(toRadians(5.1454)) * zTerm;

        // Longitude is wrapped to [0, 360). Latitude comes from atan2 against the in-plane length,
        // which stays defined even when that length is zero.
        double moonEclipticLon = normalizeDegrees360(toDegrees(Math.atan2(yh, xh)));
        double moonEclipticLat = toDegrees(Math.atan2(zh, Math.sqrt(yh * yh + xh * xh)));

        String.format("Long=%.2f\u00b0, Lat=%.2f\u00b0", moonEclipticLon, moonEclipticLat);
        SimpleDateFormat dateFormat2 = MoonPositionLogger.timestampFormat;

        // sun position
        Double[] sunData = new Double[50];
        double sunPerihelion = 4.70935e-05 * dayNumber + 282.9404;
        double sunEccentricity = 0.016709 - 1.151e-09 * dayNumber;
        double sunMeanAnomaly = 0.9856002585 * dayNumber + 356.047;

        obliquity = 23.4393 - 3.563e-07 * dayNumber;
        double sunMeanLon = normalizeDegrees360(normalizeDegrees360(sunMeanAnomaly) + sunPerihelion);
        // 57.29577951308232 is 180/π, so this is e·sin M in degrees; the sun's eccentric anomaly
        // comes from this single step, without the iteration used for the moon.
        double sunAnomalyTerm = Math.sin(toRadians(sunMeanAnomaly)) * (57.29577951308232 * sunEccentricity);
        double sunEccentricAnomaly = normalizeDegrees360((Math.cos(toRadians(sunMeanAnomaly)) * sunEccentricity + 1.0) * sunAnomalyTerm + sunMeanAnomaly);
        // The sun uses scale 1.0 where the moon uses 60.2666.
        double sunXv = Math.cos(toRadians(sunEccentricAnomaly)) * 1.0 - sunEccentricity;
        double sunYvRaw = Math.sin(toRadians(normalizeDegrees360(sunEccentricAnomaly))) * 1.0;
        double sunYv = Math.sqrt(1.0 - sunEccentricity * sunEccentricity) * sunYvRaw;
        double sunDistance = Math.sqrt(sunYv * sunYv + sunXv * sunXv);
        double sunTrueLon = normalizeDegrees360(toDegrees(Math.atan2(sunYv, sunXv)) + sunPerihelion);
        // The sun's ecliptic latitude is zero, so its ecliptic z is 0; the 0.0 factors in the
        // obliquity rotation stand for that z.
        double sunX = Math.cos(toRadians(sunTrueLon)) * sunDistance;
        double sunY = Math.sin(toRadians(sunTrueLon)) * sunDistance;
        double sunYCos = Math.cos(toRadians(obliquity)) * sunY;
        double sunYEquatorial = Math.sin(toRadians(obliquity)) * 0.0 + sunYCos;
        double sunZSin = Math.sin(toRadians(obliquity)) * sunY;
        double sunZCos = Math.cos(toRadians(obliquity)) * 0.0;
        double sunRightAscension = normalizeDegrees360(toDegrees(Math.atan2(sunYEquatorial, sunX)));
        double sunDeclination = toDegrees(Math.atan2(sunZCos + sunZSin, Math.sqrt(sunYEquatorial * sunYEquatorial + sunX * sunX)));
        // dayFraction turns the fractional day into degrees, e.g. 18:00 UTC gives 0.75 and 270°.
        // Adding the sun's mean longitude + 180° and the east longitude gives a local sidereal
        // angle, and subtracting the right ascension gives an hour angle that is not wrapped.
        double siderealBaseSun = sunMeanLon + 180.0;
        double dayFraction = (dayNumber - Math.floor(dayNumber)) * 360.0;
        double sunHourAngle = siderealBaseSun + dayFraction + userLongitude - sunRightAscension;
        double sunHourAngleRad = sunHourAngle * 3.141592653589793 / 180.0;
        double cosSunHourAngle = Math.cos(sunHourAngleRad);
        double sunDeclinationRad = sunDeclination * 3.141592653589793 / 180.0;
        double sunXHorizontal = Math.cos(sunDeclinationRad) * cosSunHourAngle;
        double sinSunHourAngle = Math.sin(sunHourAngleRad);
        double sunYHorizontal = Math.cos(sunDeclinationRad) * sinSunHourAngle;
        double sunZHorizontal = Math.sin(sunDeclinationRad);
        double latitudeRad = userLatitude * 3.141592653589793 / 180.0;
        // Rotating the hour-angle frame by the site latitude makes the z component the sine of the
        // altitude, taken by asin below, while x and y give the azimuth through atan2.
        double sunXAltAz = Math.sin(latitudeRad) * sunXHorizontal - Math.cos(latitudeRad) * sunZHorizontal;
        double sunZAltAzCos = Math.cos(latitudeRad) * sunXHorizontal;
        double sunZAltAz = Math.sin(latitudeRad) * sunZHorizontal + sunZAltAzCos;
        // Declination recomputed from the hour-angle frame vector, which the latitude rotation has
        // not touched, so it matches sunDeclination up to rounding.
        double sunDeclinationCheck = toDegrees(Math.atan2(sunZHorizontal, Math.sqrt(sunYHorizontal * sunYHorizontal + sunXHorizontal * sunXHorizontal)));
        double latitudeRadians = userLatitude * 0.017453292519943295;
        double doubleLatitudeRad = userLatitude * 2.0 * 3.141592653589793 / 180.0;
        double geocentricLatRad = latitudeRadians - Math.sin(doubleLatitudeRad) * 0.0033580134808370897;
        Math.cos(doubleLatitudeRad);
        double auxiliaryAngle = Math.atan(Math.tan(geocentricLatRad) / Math.cos(sunHourAngleRad));
        Math.cos(geocentricLatRad);
        Math.sin(sunHourAngleRad);
        Math.cos(declination * 3.141592653589793 / 180.0);
        Math.sin(geocentricLatRad);
        Math.sin(auxiliaryAngle - declination * 0.017453292519943295);
        Math.sin(auxiliaryAngle);
        // Right ascension minus the sidereal angle without the site longitude, wrapped to [0,
        // 360).
        double sunLocalHourAngle = normalizeDegrees360(sunRightAscension + 0.0 - siderealBaseSun - dayFraction);
        double sunAltitude = toDegrees(Math.asin(sunZAltAz));
        // The refracted altitude goes to slot 0 and the unrefracted one to slot 10.
        double sunRefractedAltitude = addRefraction(sunAltitude);
        double sunAzimuth = toDegrees(Math.atan2(sunYHorizontal, sunXAltAz));
        sunData[0] = sunRefractedAltitude;
        if (userLatitude < 0.0) {
            // atan2 returns -180..180, so adding 180° gives an azimuth in 0..360.
            sunData[1] = sunAzimuth + 180.0;
        } else {
            sunData[1] = sunAzimuth + 180.0;
        }
        sunData[2] = sunDeclination;
        sunData[3] = sunTrueLon;
        sunData[4] = sunRightAscension;
        sunData[5] = normalizeDegrees360(siderealBaseSun);
        sunData[6] = normalizeDegrees360(sunMeanAnomaly);
        sunData[7] = normalizeDegrees360(sunPerihelion);
        sunData[8] = normalizeDegrees360(sunEccentricity);
        sunData[9] = normalizeDegrees360(obliquity);
        sunData[10] = sunAltitude;
        sunData[11] = sunMeanLon;
        if (userLatitude < 0.0) {
            // For southern sites the slot holds 360 - HA, for northern ones HA - 180, both
            // wrapped; e.g. HA 200° gives 160° south and 20° north.
            sunData[14] = normalizeDegrees360(360.0 - sunHourAngle);
        } else {
            sunData[14] = normalizeDegrees360(sunHourAngle - 180.0);
        }
        sunData[19] = normalizeDegrees360(sunLocalHourAngle);
        sunData[20] = sunDeclinationCheck;
        // Hour angle in (-180, 180].
        sunData[21] = normalizeDegrees180(sunHourAngle);

        // moon perturbations
        double sunMeanLonValue = sunData[11];
        double sunMeanAnomalyValue = sunData[6];
        double moonAnomaly = normalizeDegrees360(moonMeanAnomaly);
        // Moon mean longitude is node + perigee + mean anomaly. Elongation is its angle from the
        // sun's mean longitude, and the latitude argument is measured from the node. Each term
        // below is a fixed amplitude in degrees times the sine of a combination of these angles.
        double moonMeanLon = normalizeDegrees360(moonNode + moonPerigee + moonMeanAnomaly);
        double moonElongation = normalizeDegrees360(moonMeanLon - sunMeanLonValue);
        double moonLatArgument = normalizeDegrees360(moonMeanLon - moonNode);
        double doubleElongation = moonElongation * 2.0;
        double evectionArgument = moonAnomaly - doubleElongation;
        double lonTerm1 = Math.sin(toRadians(evectionArgument)) * -1.274;
        double lonTerm2 = Math.sin(toRadians(doubleElongation)) * 0.658;
        double lonTerm3 = Math.sin(toRadians(sunMeanAnomalyValue)) * -0.186;
        double doubleMoonAnomaly = moonAnomaly * 2.0;
        double lonTerm4 = Math.sin(toRadians(doubleMoonAnomaly - doubleElongation)) * -0.059;
        double lonTerm5 = Math.sin(toRadians(evectionArgument + sunMeanAnomalyValue)) * -0.057;
        double lonTerm6 = Math.sin(toRadians(moonAnomaly + doubleElongation)) * 0.053;
        double lonTerm7 = Math.sin(toRadians(doubleElongation - sunMeanAnomalyValue)) * 0.046;
        double lonTerm8 = Math.sin(toRadians(moonAnomaly - sunMeanAnomalyValue)) * 0.041;
        double lonTerm9 = Math.sin(toRadians(moonElongation)) * -0.035;
        double lonTerm10 = Math.sin(toRadians(moonAnomaly + sunMeanAnomalyValue)) * -0.031;
        double lonTerm11 = Math.sin(toRadians(2.0 * moonLatArgument - doubleElongation)) * -0.015;
        double lonTerm12 = Math.sin(toRadians(moonAnomaly - moonElongation * 4.0)) * 0.011;
        double latTerm1 = Math.sin(toRadians(moonLatArgument - doubleElongation)) * -0.173;
        double latTerm2 = Math.sin(toRadians(moonAnomaly - moonLatArgument - doubleElongation)) * -0.055;
        double latTerm3 = Math.sin(toRadians(moonAnomaly + moonLatArgument - doubleElongation)) * -0.046;
        double latTerm4 = Math.sin(toRadians(moonLatArgument + doubleElongation)) * 0.033;
        double latTerm5 = Math.sin(toRadians(doubleMoonAnomaly + moonLatArgument)) * 0.017;
        // Distance correction in the same orbit units, built from cosines of the evection argument
        // and of twice the elongation.
        double distanceCorrection = Math.cos(toRadians(evectionArgument)) * -0.58 - Math.cos(toRadians(doubleElongation)) * 0.46;
        // Adds the 12 longitude terms and 5 latitude terms to the unperturbed ecliptic position.
        double correctedLon = moonEclipticLon + (lonTerm1 + lonTerm2 + lonTerm3 + lonTerm4 + lonTerm5 + lonTerm6 + lonTerm7 + lonTerm8 + lonTerm9 + lonTerm10 + lonTerm11 + lonTerm12);
        double correctedLat = moonEclipticLat + (latTerm1 + latTerm2 + latTerm3 + latTerm4 + latTerm5);
        double correctedDistance = moonDistance + distanceCorrection;
        String.format("Long=%.2f\u00b0, Lat=%.2f\u00b0, Distance=%.1f ER", correctedLon, correctedLat, correctedDistance);

        // The corrected spherical position is turned back into ecliptic x, y and z.
        double eclipticX = Math.cos(toRadians(correctedLon)) * correctedDistance * Math.cos(toRadians(correctedLat));
        double eclipticYRaw = Math.sin(toRadians(correctedLon)) * correctedDistance;
        double eclipticY = Math.cos(toRadians(correctedLat)) * eclipticYRaw;
        double eclipticZ = Math.sin(toRadians(correctedLat)) * correctedDistance;
        // Rotation about the x axis by the obliquity in sunData[9]. x is unchanged by this
        // rotation, which is why eclipticX is used as the equatorial x below.
        double equatorialY = Math.cos(toRadians(sunData[9])) * eclipticY - Math.sin(toRadians(sunData[9])) * eclipticZ;
        double equatorialZSin = Math.sin(toRadians(sunData[9])) * eclipticY;
        double equatorialZ = Math.cos(toRadians(sunData[9])) * eclipticZ + equatorialZSin;
        rightAscension = normalizeDegrees360(toDegrees(Math.atan2(eclipticY, eclipticX)));
        double eclipticXSquared = eclipticX * eclipticX;
        declination = toDegrees(Math.atan2(eclipticZ, Math.sqrt(eclipticY * eclipticY + eclipticXSquared)));
        // These are the final geocentric right ascension and declination, both in degrees; the
        // topocentric step reads these static values.
        rightAscension = normalizeDegrees360(toDegrees(Math.atan2(equatorialY, eclipticX)));
        declination = toDegrees(Math.atan2(equatorialZ, Math.sqrt(equatorialY * equatorialY + eclipticXSquared)));
        String.format("RA=%.2f\u00b0, Decl=%.2f\u00b0", rightAscension, declination);

        double siderealBase = sunMeanLonValue + 180.0;
        double siderealFraction = (dayNumber - Math.floor(dayNumber)) * 360.0;
        // Built the same way as for the sun: mean longitude + 180°, the day fraction in degrees
        // and the east longitude. The moon's hour angle is not wrapped.
        double siderealTime = siderealBase + siderealFraction + userLongitude;
        double moonHourAngle = siderealTime - rightAscension;
        double moonHourAngleRad = moonHourAngle * 3.141592653589793 / 180.0;
        double moonXHorizontal = Math.cos(moonHourAngleRad) * Math.cos(declination * 3.141592653589793 / 180.0);
        double sinMoonHourAngle = Math.sin(moonHourAngleRad);
        double moonYHorizontal = Math.cos(declination * 3.141592653589793 / 180.0) * sinMoonHourAngle;
        double moonZHorizontal = Math.sin(declination * 3.141592653589793 / 180.0);
        double moonXAltAz = Math.sin(latitudeRad) * moonXHorizontal - Math.cos(latitudeRad) * moonZHorizontal;
        double moonZAltAzCos = Math.cos(latitudeRad) * moonXHorizontal;
        // asin of the latitude-rotated z component gives the geocentric altitude.
        double geocentricAltitude = toDegrees(Math.asin(Math.sin(latitudeRad) * moonZHorizontal + moonZAltAzCos));
        double inverseDistance = 1.0 / correctedDistance;
        // With the distance in orbit units, 1/distance is the sine of the parallax. E.g. distance
        // 60 gives asin(1/60) ≈ 0.955°, so an object at geocentric altitude 0 (cos = 1) sits about
        // 0.955° lower here; the shift shrinks to 0 at the zenith.
        double topocenter_altitude = geocentricAltitude - toDegrees(Math.asin(Math.cos(toRadians(geocentricAltitude)) * inverseDistance));
        String.format("%.2f\u00b0", topocenter_altitude);
        // Refraction is applied after parallax, so slots 0 and 12 hold this refracted value while
        // slot 10 keeps the unrefracted topocentric altitude.
        double corrected_altitude = addRefraction(topocenter_altitude);
        String.format("Elevation=%.2f\u00b0", corrected_altitude);
        double deg_azimuth = toDegrees(Math.atan2(moonYHorizontal, moonXAltAz));
        String.format("%.2f\u00b0", deg_azimuth);
        data[0] = corrected_altitude;
        if (userLatitude < 0.0) {
            data[1] = deg_azimuth + 180.0;
        } else {
            data[1] = deg_azimuth + 180.0;
        }
        String.format("%.2f\u00b0 (added 180\u00b0)", data[1]);

        parallax = Math.asin(inverseDistance);
        Math.atan2(moonYHorizontal, moonXHorizontal);
        // Declination recomputed from the hour-angle frame vector before the latitude rotation. It
        // goes to slot 20, which getCurrentLatLng uses as latitude.
        double moonDeclinationCheck = toDegrees(Math.atan2(moonZHorizontal, Math.sqrt(moonYHorizontal * moonYHorizontal + moonXHorizontal * moonXHorizontal)));
        Math.atan2(moonYHorizontal, moonXAltAz);

        // topocentric correction for parallax
        double geocentricLat = latitudeRadians - Math.sin(doubleLatitudeRad) * 0.0033580134808370897;
        double earthRadius = Math.cos(doubleLatitudeRad) * 0.00167 + 0.99833;
        // With g = atan(tan(lat′)/cos(HA)), right ascension shifts by
        // parallax·ρ·cos(lat′)·sin(HA)/cos(decl) and declination by parallax·ρ·sin(lat′)·sin(g -
        // decl)/sin(g), all in radians.
        double auxiliaryAngle2 = Math.atan(Math.tan(geocentricLat) / Math.cos(moonHourAngleRad));
        double rightAscensionRad = rightAscension * 3.141592653589793 / 180.0;
        double raParallax = parallax * earthRadius;
        double raParallaxCos = Math.cos(geocentricLat) * raParallax;
        double topocentricRaRad = rightAscensionRad - Math.sin(moonHourAngleRad) * raParallaxCos / Math.cos(declination * 3.141592653589793 / 180.0);
        double declinationRad = declination * 3.141592653589793 / 180.0;
        double declinationParallax = parallax * earthRadius;
        double declinationParallaxSin = Math.sin(geocentricLat) * declinationParallax;
        double topocentricDeclinationRad = declinationRad - Math.sin(auxiliaryAngle2 - declination * 0.017453292519943295) * declinationParallaxSin / Math.sin(auxiliaryAngle2);
        // Local sidereal angle in radians minus the topocentric right ascension.
        double topocentricHourAngleRad = siderealTime * 0.017453292519943295 - topocentricRaRad;
        double topocentricRa = topocentricRaRad * 180.0 / 3.141592653589793;
        // Same construction as the sun's local angle: topocentric right ascension minus the
        // sidereal angle without the site longitude, wrapped. It goes to slot 19, which
        // getCurrentLatLng uses as longitude.
        double moonLocalHourAngle = normalizeDegrees360(topocentricRa + 0.0 - siderealBase - siderealFraction);

        // Slot 8 always holds the constant 0.0549, which is already inside [0, 360). Slot 13 is
        // the corrected distance in orbit units. Slot 16 is the topocentric right ascension and,
        // unlike slot 4, is not wrapped.
        data[2] = declination;
        data[3] = correctedLon;
        data[4] = rightAscension;
        data[5] = normalizeDegrees360(siderealBase);
        data[6] = normalizeDegrees360(moonMeanAnomaly);
        data[7] = normalizeDegrees360(moonPerigee);
        data[8] = normalizeDegrees360(0.0549);
        data[9] = normalizeDegrees360(obliquity);
        data[10] = topocenter_altitude;
        data[11] = correctedLat;
        data[12] = corrected_altitude;
        data[13] = correctedDistance;

        // Slot 14 uses the same south/north convention as the sun's slot 14.
        if (userLatitude < 0.0) {
            data[14] = normalizeDegrees360(360.0 - moonHourAngle);
        } else {
            data[14] = normalizeDegrees360(moonHourAngle - 180.0);
        }

        // Slot 15 uses the same convention, applied to the topocentric hour angle converted to
        // degrees.
        if (userLatitude < 0.0) {
            data[15] = normalizeDegrees360(360.0 - topocentricHourAngleRad * 180.0 / 3.141592653589793);
        } else {
            data[15] = normalizeDegrees360(topocentricHourAngleRad * 180.0 / 3.141592653589793 - 180.0);
        }

        data[16] = topocentricRa;
        data[17] = topocentricDeclinationRad * 180.0 / 3.141592653589793;
        data[18] = geocentricLat * 180.0 / 3.141592653589793;
        data[19] = moonLocalHourAngle;
        data[20] = moonDeclinationCheck;
        // Slots 21 and 22 hold the geocentric and topocentric hour angles in (-180, 180].
        data[21] = normalizeDegrees180(moonHourAngle);
        data[22] = normalizeDegrees180(topocentricHourAngleRad * 180.0 / 3.141592653589793);

        Math.abs(moonLocalHourAngle);

        return data;
    }

    /**
     * E.g. π gives 180.
     */
    public static double toDegrees(double radians) {
        return (180 * radians) / Math.PI;
    }

    /**
     * Wraps into [0, 360) using floor, so negative input works: -30 gives -30 - (-1)·360 = 330,
     * and 720 gives 0.
     */
    public static double normalizeDegrees360(double degrees) {
        return degrees - Math.floor(degrees / 360) * 360;
    }

    /**
     * Wraps into (-180, 180]: 270 gives -90, 180 stays 180, and -180 becomes 180.
     */
    public static double normalizeDegrees180(double degrees) {
        degrees -= Math.floor(degrees / 360) * 360;
        if (degrees > 180) {
            degrees -= 360;
        }
        return degrees;
    }

    public static double toRadians(double degrees) {
        return (Math.PI * degrees) / 180d;
    }

    /**
     * Adds refraction in degrees. Below -5 the altitude is returned unchanged. Above 10.2 it adds
     * 0.01617·cot(alt), e.g. 45° gains 0.01617. From -0.575 to 10.2 it adds 1.02/tan(alt +
     * 10.3/(alt + 5.11)) arcminutes divided by 60, e.g. 0° gains about 28.98′ ≈ 0.483°. Between -5
     * and -0.575 it adds 0. The result is clamped to [-90, 90].
     */
    public static double addRefraction(double altitude) {
        if (altitude < -5) {
            return altitude;
        }
        if (altitude > 10.2) {
            altitude = altitude + Math.cos(toRadians(Math.abs(altitude))) / Math.sin(toRadians(Math.abs(altitude))) * 0.01617;
        } else if (altitude >= -5) {
            altitude = altitude + (altitude >= -0.575 ?
                    1.02 / Math.tan(toRadians(10.3 / (5.11 + altitude) + altitude)) : 0) / 60;
        }
        if (altitude > 90) {
            altitude = 90;
        }
        if (altitude < -90) {
            return -90;
        }
        return altitude;
    }

    /**
     * A stored value that is null, empty, "999" or not parseable counts as 0. The null test comes
     * first so equals is never called on null. The result is a LatLng of slot 20 (moon
     * declination) and slot 19 (local angle); LatLng normalizes longitudes into [-180, 180), so
     * 270 becomes -90. Any exception from the computation is recorded and (300, 300) is returned.
     */
    public static LatLng getCurrentLatLng(Activity activity) {
        double lat;
        double lng = 0;
        try {
            String latStr = AppPreferences.getLastUserLatitude(activity);
            if (latStr == null || latStr.equals("999") || latStr.isEmpty()) {
                lat = 0;
            } else {
                lat = Double.parseDouble(latStr);
            }
        } catch (Exception e) {
            lat = 0;
        }

        try {
            String lngStr = AppPreferences.getLastUserLongitude(activity);
            if (lngStr == null || lngStr.equals("999") || lngStr.isEmpty()) {
                lng = 0;
            } else {
                lng = Double.parseDouble(lngStr);
            }
        } catch (Exception e) {
            lng = 0;
        }

        try {
            // Longitude goes first to match computeAstroData's parameter order.
            Double[] data = AstroCalc.computeAstroData(lng, lat, Clock2.getInstance().currentDate());
            return new LatLng(data[20], data[19]);
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
            return new LatLng(300, 300);
        }
    }

    /**
     * Formats the given time with the given pattern in a zone named UTC and parses the result as
     * an integer. A non-numeric pattern throws NumberFormatException.
     */
    public static Integer getUtcDateField(String format, Date time) {
        // Pattern letters follow SimpleDateFormat, so "MM" yields 1..12 and "HH" yields 0..23.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(new SimpleTimeZone(2, "UTC"));
        String result = sdf.format(time);
        return Integer.valueOf(result);
    }
}
