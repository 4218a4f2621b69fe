/*
 * Finds upcoming passes of one satellite above 10 degrees elevation for an observer, and computes
 * for a given instant the satellite's position, ground point, look angles and whether it is sunlit
 * against a dark sky. findVisiblePasses walks forward from midnight of the day in Clock2's
 * calendar. It calls propagate first at coarse steps and then at fine steps to bracket the rise,
 * first visibility, culmination, set and last visibility of each pass, and reports them through
 * the listener. propagate writes the Sun vector into stateVector, runs an SGP4 model on the
 * satellite record and stores its results in that same shared record, which it returns. satellite
 * and skyLocation must be set before searching; loadTle fills satellite from stored preferences.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.Serializable;
import java.io.StringReader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Search state lives in public fields: satellite and skyLocation are inputs that propagate reads
 * and overwrites on each call, stateVector holds the Sun vector, and done carries the pass-count
 * stop from one loop iteration to the next.
 */
public final class SatellitePassFinder implements Serializable {
    /**
     * Set true once maxPasses passes are stored. The search then returns at the next sample above
     * 10 degrees rather than at once, and clears the flag before returning.
     */
    public boolean done;
    /**
     * Gets addListener for each pass and dispatchResults once when the search returns normally.
     */
    public PassListener listener;
    /**
     * The one SatelliteRecord that propagate fills in place and returns. To keep a point of a
     * pass, clone it, because the next propagate call overwrites its fields.
     */
    public SatelliteRecord satellite = null;
    /**
     * Observer. findVisiblePasses treats its accuracy as an hour offset and copies it into each
     * pass. Its sunElevation (set by propagate, in degrees) is compared with twilightLimit to
     * decide visibility.
     */
    public SkyLocation skyLocation = null;
    /**
     * Geocentric Sun vector in km: slots 0 to 2 hold x, y and z, and slot 3 holds the distance.
     * propagate rewrites it on each call.
     */
    public final StateVector stateVector;

    public SatellitePassFinder() {
        // Four slots, so that propagate can store the length beside the three components.
        StateVector vector = new StateVector();
        vector.vector = new double[4];
        stateVector = vector;
    }

    /**
     * Returns the passes found from the start of the day up to about days later. It stops early
     * after maxPasses passes when maxPasses is positive; zero or less means no limit. Each pass is
     * detected by sampling every two minutes until the elevation exceeds 10 degrees, then refined
     * with one-second and eleven-second steps. skyLocation must be non-null, because its accuracy
     * is read first. The listener, when set, gets each pass as it is stored and the whole list
     * once at a normal return.
     */
    public final ArrayList findVisiblePasses(int maxPasses, double days) {
        Calendar calendar = Clock2.getInstance().getCalendar();
        // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so clearing
        // them truncates the calendar to midnight of its day.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        // The midnight instant is copied into a fresh calendar and split into DateComponents.
        // Field 1 is YEAR, 2 is MONTH (zero based) and 5 is DAY_OF_MONTH.
        Calendar calendar2 = Calendar.getInstance();
        DateComponents dateComponents = new DateComponents();
        double offset = skyLocation.accuracy;
        calendar2.setTimeInMillis(calendar.getTimeInMillis());
        int year = calendar2.get(1);
        int month = calendar2.get(2);
        int day = calendar2.get(5);
        int hour = calendar2.get(11);
        int minute = calendar2.get(12);
        int second = calendar2.get(13);
        int millisecond = calendar2.get(14);
        dateComponents.year = year;
        dateComponents.month = month;
        dateComponents.day = day;
        dateComponents.hour = hour;
        dateComponents.minute = minute;
        dateComponents.second = second;
        dateComponents.millisecond = millisecond;
        // accuracy is used as an hour count: the start is converted to a Julian day, accuracy/24
        // is subtracted, and the result is written back into dateComponents. With accuracy 2 the
        // start moves 2/24 ≈ 0.0833 days earlier.
        JulianDate.fillDate(JulianDate.toJulianDay(dateComponents) - offset / 24.0d, dateComponents);
        // start fifteen minutes before local midnight
        double time = JulianDate.toJulianDay(dateComponents) - 0.0104166650664396d;
        // The window lasts about days from the start: for days = 3, endTime ≈ time + 3.0, with a
        // factor just under 1.
        double endTime = 0.9999998463782016d * days + time;
        ArrayList arrayList = new ArrayList<>();
        // The loop leaves only through the two returns. Each iteration first advances time by two
        // minutes, so after an exception the next iteration resumes two minutes past wherever that
        // stage left time.
        while (true) {
            // coarse two-minute step
            time += 0.00138888867552528d;
            failure: {
                VisiblePass visiblePass;
                double searchTime;
                try {
                    SatelliteRecord candidate = propagate(time);
                    // Inside the window, samples at or below 10 degrees are skipped. The end-time
                    // test comes next, so a pass still rising when endTime is reached is not
                    // started.
                    if (time < endTime && candidate.elevation <= 10.0d) {
                        continue;
                    }
                    if (time >= endTime) {
                        this.done = false;
                        PassListener passListener = this.listener;
                        if (passListener != null) {
                            passListener.dispatchResults(arrayList);
                        }
                        return arrayList;
                    }
                    // done was set after the previous pass filled the quota. Returning here, at
                    // the next rising sample, keeps the list at exactly maxPasses.
                    if (this.done) {
                        PassListener passListener2 = this.listener;
                        if (passListener2 != null) {
                            passListener2.dispatchResults(arrayList);
                        }
                        this.done = false;
                        return arrayList;
                    }
                    IssLiveUtils.logDebug("VisiblePass", "Pass found: " + new Date(candidate.time.toMillis()).toString());
                    visiblePass = new VisiblePass();
                    visiblePass.rise = null;
                    visiblePass.visibleStart = null;
                    visiblePass.set = null;
                    visiblePass.visibleEnd = null;
                    visiblePass.culmination = null;
                    visiblePass.accuracy = 0.0d;
                    // Steps back to the last two-minute sample that was still at or below 10
                    // degrees. The one-second walk then takes at least one step and stops at the
                    // first second with elevation of 10 or more. For example, samples at 8 and
                    // then 12 degrees give a rise time inside that two-minute gap.
                    time -= 0.00138888867552528d;
                    // one-second steps up to the rise above 10 degrees
                    do {
                        time += 1.1574072296044e-05d;
                    } while (propagate(time).elevation < 10.0d);
                    // propagate returns the shared satellite record, so only the clone keeps the
                    // rise values once later calls overwrite it.
                    visiblePass.rise = (SatelliteRecord) propagate(time).clone();
                    propagate(time);
                    searchTime = time;
                } catch (Exception e) {
                    break failure;
                }
                SatelliteRecord record;
                boolean visible;
                try {
                    // eleven-second steps until the pass becomes visible or drops below 10 degrees
                    while (true) {
                        // record is sampled before searchTime advances. On either break,
                        // searchTime is therefore one eleven-second step past the sample that
                        // ended the loop.
                        record = propagate(searchTime);
                        searchTime += 0.000127314795256484d;
                        if (record.visible) {
                            visible = true;
                            break;
                        }
                        if (!(record.elevation > 10.0d)) {
                            visible = false;
                            break;
                        }
                    }
                } catch (Exception e) {
                    // An exception in this walk resumes the outer loop from the last search time.
                    time = searchTime;
                    break failure;
                }
                try {
                    // If the pass turned visible, time jumps to one step past that visible sample.
                    // Otherwise record is propagated again at the rise time, so a pass that drops
                    // below 10 degrees before becoming visible gets visibleStart equal to its
                    // rise.
                    if (visible) {
                        time = searchTime;
                    } else {
                        record = propagate(time);
                    }
                    visiblePass.visibleStart = (SatelliteRecord) record.clone();
                    // maxElevation tracks the highest elevation seen. The first eleven-second step
                    // that does not exceed it marks culmination at the step before. Later rises
                    // update maxElevation but never replace that culmination.
                    double maxElevation = record.elevation;
                    SatelliteRecord current;
                    do {
                        time += 0.000127314795256484d;
                        current = propagate(time);
                        double elevation = current.elevation;
                        if (maxElevation < elevation) {
                            maxElevation = elevation;
                        } else if (visiblePass.culmination == null) {
                            // Propagating one step back overwrites the shared record with the peak
                            // sample before it is cloned, and time is then restored so the walk
                            // continues forward. current now holds the peak, which is at or above
                            // 10 degrees, so the loop keeps going.
                            time -= 0.000127314795256484d;
                            current = propagate(time);
                            visiblePass.culmination = (SatelliteRecord) current.clone();
                            time += 0.000127314795256484d;
                        }
                    } while (current.elevation >= 10.0d);
                    // The first sample below 10 degrees is taken as the set point.
                    visiblePass.set = (SatelliteRecord) current.clone();
                    if (visible) {
                        IssLiveUtils.logDebug("visiblePassDebug",
                                "Visible: " + DateFormat.getTimeInstance(2).format(Long.valueOf(current.dateComponents.toMillis())));
                        // step back to the last visible moment
                        do {
                            // Walks back from the set sample one second at a time. It stops at the
                            // latest second that propagate reports as visible, which becomes
                            // visibleEnd.
                            time -= 1.1574072296044e-05d;
                            current = propagate(time);
                        } while (!current.visible);
                    }
                    // culmination can still be null here. For example, visibleStart can be visible
                    // yet below 10 degrees, and the next sample may rise slightly while staying
                    // under 10 and end the loop. One eleven-second step back from the current time
                    // is then used as culmination.
                    if (visiblePass.culmination == null) {
                        time -= 0.000127314795256484d;
                        current = propagate(time);
                        visiblePass.culmination = (SatelliteRecord) current.clone();
                        time += 0.000127314795256484d;
                    }
                    // For a visible pass this is the last visible second. Otherwise it is the set
                    // sample, or the step-back sample when culmination was filled just above.
                    visiblePass.visibleEnd = (SatelliteRecord) current.clone();
                    // A culmination later than visibleEnd is clamped to it, so culmination never
                    // falls after visibleEnd.
                    if (visiblePass.culmination.time.toJulianDay() > visiblePass.visibleEnd.time.toJulianDay()) {
                        visiblePass.culmination = (SatelliteRecord) visiblePass.visibleEnd.clone();
                    }
                    visiblePass.accuracy = skyLocation.accuracy;
                    visiblePass.compute();
                    arrayList.add(visiblePass);
                    // The listener hears about each pass right after it joins the list, before the
                    // skip ahead and before the quota check.
                    PassListener passListener3 = this.listener;
                    if (passListener3 != null) {
                        passListener3.addListener(visiblePass);
                    }
                    // skip ahead three quarters of an orbital period, in whole minutes
                    time += (int) (1440.0d / Double.parseDouble(current.tle.line3.substring(52, 63)) * 0.75d) * 0.00069444433776264d;
                    IssLiveUtils.logDebug("VisiblePass", "Adding pass " + arrayList.size());
                    // maxPasses of zero or less never sets done, so the search then runs until
                    // endTime.
                    if (maxPasses > 0 && arrayList.size() == maxPasses) {
                        this.done = true;
                    }
                    continue;
                } catch (Exception e) {
                    break failure;
                }
            }
            // Reached only through break failure, after an exception in any of the three stages.
            // The loop then continues from whatever time that stage left.
            System.out.println("Error, no se pudo copiar satelite.");
        }
    }

    /**
     * Returns null when skyLocation or satellite is missing. Otherwise it computes, for
     * julianDate, the Sun vector and the observer's Sun elevation, then the satellite's position,
     * velocity, eclipse flag, ground point, look angles and visibility. It returns this.satellite,
     * the same object on each call.
     */
    public final SatelliteRecord propagate(double julianDate) {
        if (this.skyLocation == null || this.satellite == null) {
            return null;
        }
        StateVector sun = this.stateVector;
        // Sun position in geocentric equatorial coordinates (km)
        double daysSince1900 = julianDate - 2415020.0d;
        double year = daysSince1900 / 365.25d + 1900.0d;
        // A delta-T estimate in seconds: linear in the year, plus a sine term with a 33-year
        // period on the next line. It is converted to days and added before the conversion to
        // Julian centuries.
        double deltaT = linear(year, 1950.0d, 0.747622d, 26.465d);
        double centuries = ((Math.sin((year - 1975.0d) * 6.283185307179586d / 33.0d) * 1.886913d + deltaT) / 86400.0d + daysSince1900) / 36525.0d;
        // Mean anomaly and mean longitude are degree polynomials in centuries, reduced modulo 360
        // before conversion to radians.
        double meanAnomalyDeg = IssLiveUtils.floorMod(35999.04975d * centuries, 360.0d) + 358.47583d;
        double centuriesSq = centuries * centuries;
        double sunMeanAnomaly = Math.toRadians(IssLiveUtils.floorMod(meanAnomalyDeg - (3.3e-06d * centuries + 0.00015d) * centuriesSq, 360.0d));
        double sunMeanLongitude = Math.toRadians(IssLiveUtils.floorMod(centuriesSq * 0.0003025d + (IssLiveUtils.floorMod(centuries * 36000.76892d, 360.0d) + 279.69668d), 360.0d));
        double earthEccentricity = 0.01675104d - (1.26e-07d * centuries + 4.18e-05d) * centuries;
        // Equation of centre as a three-term sine series in multiples of the mean anomaly, with
        // coefficients that drift with centuries.
        double center1 = Math.sin(sunMeanAnomaly) * (1.91946d - (1.4e-05d * centuries + 0.004789d) * centuries);
        double center2 = Math.sin(sunMeanAnomaly * 2.0d) * (0.020094d - 0.0001d * centuries) + center1;
        double equationOfCenter = Math.toRadians(Math.sin(sunMeanAnomaly * 3.0d) * 0.000293d + center2);
        double moonNode = Math.toRadians(IssLiveUtils.floorMod(259.18d - 1934.142d * centuries, 360.0d));
        // True longitude is mean longitude plus equation of centre, less a small term that depends
        // on moonNode, wrapped to [0, 2π).
        double sunLongitude = IssLiveUtils.floorMod(sunMeanLongitude + equationOfCenter - Math.toRadians(0.00569d - Math.sin(moonNode) * 0.00479d),
                6.283185307179586d);
        // Distance in AU from the ellipse relation a(1 − e²)/(1 + e cos ν), where ν is the mean
        // anomaly plus the equation of centre.
        double sunDistanceAu = (1.0d - earthEccentricity * earthEccentricity) * 1.0000002d
                / (Math.cos(IssLiveUtils.floorMod(sunMeanAnomaly + equationOfCenter, 6.283185307179586d)) * earthEccentricity + 1.0d);
        double obliquity = Math.toRadians(Math.cos(moonNode) * 0.00256d
                + (23.452294d - ((1.64e-06d - 5.03e-07d * centuries) * centuries + 0.0130125d) * centuries));
        // AU to km. The ecliptic longitude L is then tilted by the obliquity ε into equatorial
        // axes: x = R cos L, y = R cos ε sin L, z = R sin ε sin L, and slot 3 = R.
        double sunDistance = sunDistanceAu * 1.4959787E08d;
        double sunX = Math.cos(sunLongitude) * sunDistance;
        double[] sunVector = sun.vector;
        sunVector[0] = sunX;
        double sunY = Math.sin(sunLongitude) * sunDistance;
        sunVector[1] = Math.cos(obliquity) * sunY;
        double sunZ = Math.sin(sunLongitude) * sunDistance;
        sunVector[2] = Math.sin(obliquity) * sunZ;
        sunVector[3] = sunDistance;
        double sunRightAscension = Math.atan2(sunVector[1], sunVector[0]);
        Calendar.getInstance();
        double dayShifted = julianDate + 0.5d;
        double dayFraction = dayShifted - Math.floor(dayShifted);
        double ut = (julianDate - dayFraction - 2451545.0d) / 36525.0d;
        IssLiveUtils.floorMod(sunRightAscension - IssLiveUtils.floorMod(dayFraction * 86636.555366976d
                + (((0.093104d - ut * 6.2e-06d) * ut + 8640184.812866d) * ut + 24110.54841d), 86400.0d)
                * 6.283185307179586d / 86400.0d, 6.283185307179586d);
        double sunPlaneX = sunVector[0];
        double sunPlaneY = sunVector[1];
        double sunPlaneRadius = Math.sqrt(sunPlaneY * sunPlaneY + sunPlaneX * sunPlaneX);
        double sunLatitude = Math.atan2(sunVector[2], sunPlaneRadius);
        double nextSunLatitude;
        while (true) {
            double curvature = 1.0d / Math.sqrt(1.0d - Math.pow(Math.sin(sunLatitude), 2.0d) * 0.006694317778266723d);
            double sunPlaneZ = sunVector[2];
            nextSunLatitude = Math.atan2(Math.sin(sunLatitude) * (curvature * 6378.135d * 0.006694317778266723d) + sunPlaneZ, sunPlaneRadius);
            if (Math.abs(nextSunLatitude - sunLatitude) < 1e-10d) {
                break;
            }
            sunLatitude = nextSunLatitude;
        }
        Math.cos(nextSunLatitude);
        // Sun elevation seen from the observer
        SkyLocation location = this.skyLocation;
        // updatePosition is called before the observer's equatorial, velocity and position arrays
        // are read below.
        location.updatePosition(julianDate);
        double[] sunRangeRate = location.scratchK;
        double[] sunRange = location.scratchJ;
        // Sun minus observer goes into skyLocation's scratch arrays. Slot 3 is read afterwards as
        // the range length, so computeNorm has to run before that.
        for (int i = 0; i < 3; i++) {
            sunRange[i] = sun.vector[i] - location.equatorial[i];
            sunRangeRate[i] = 0.0d - location.velocity[i];
        }
        IssLiveUtils.computeNorm(sunRange);
        double[] observerAngles = location.position;
        double observerLatitude = observerAngles[0];
        double siderealTime = observerAngles[3];
        double sinLatitude = Math.sin(observerLatitude);
        double cosLatitude = Math.cos(observerLatitude);
        double sinSidereal = Math.sin(siderealTime);
        double cosSidereal = Math.cos(siderealTime);
        double sunRangeX = sunRange[0];
        double sunRangeY = sunRange[1];
        double sunRangeZ = sunRange[2];
        // Rotates the range by the observer latitude and the sidereal angle (slots 0 and 3 of
        // position) into south and zenith components.
        double sunSouth = sinLatitude * sinSidereal * sunRangeY + sinLatitude * cosSidereal * sunRangeX - cosLatitude * sunRangeZ;
        double sunUp = sinLatitude * sunRangeZ + (cosLatitude * sinSidereal * sunRangeY + cosSidereal * cosLatitude * sunRangeX);
        // atan covers only (−90°, 90°). Adding π when the south component is positive, and 2π when
        // the value is still negative, puts the azimuth in [0, 2π).
        double sunAzimuthRaw = Math.atan(-(cosSidereal * sunRangeY + -sinSidereal * sunRangeX) / sunSouth);
        if (sunSouth > 0.0d) {
            sunAzimuthRaw += 3.141592653589793d;
        }
        double sunAzimuth = sunAzimuthRaw < 0.0d ? sunAzimuthRaw + 6.283185307179586d : sunAzimuthRaw;
        // Elevation is asin(up / range), in radians.
        double sunAltitude = Math.asin(sunUp / sunRange[3]);
        Math.toDegrees(sunAzimuth);
        location.sunElevation = sunAltitude;
        double sunRangeDistance = sunRange[3];
        dot(sunRange, sunRangeRate);
        double sunRangeDistanceAfter = sunRange[3];
        double unrefractedSun = location.sunElevation;
        double sunAltitudeDeg = Math.toDegrees(sunAltitude);
        // atmospheric refraction correction
        if ((location.sunElevation = Math.toRadians(1.02d
                / Math.tan(Math.toRadians(10.3d / (Math.toDegrees(sunAltitude) + 5.11d) + sunAltitudeDeg)) / 60.0d) + unrefractedSun)
                < 0.0d) {
            // A corrected value below zero falls back to the unrefracted altitude. Worked example:
            // at a true altitude of 10° the term is 1.02/tan(10.68°)/60 ≈ 0.09°.
            location.sunElevation = sunAltitude;
        }
        // sunElevation switches from radians to degrees here, so twilightLimit is compared in
        // degrees.
        location.sunElevation = Math.toDegrees(location.sunElevation);
        SatelliteRecord record = this.satellite;
        // record.time ends up as the same DateComponents object as record.dateComponents, filled
        // from julianDate.
        record.julianDate = julianDate;
        Calendar.getInstance();
        DateComponents date = record.dateComponents;
        JulianDate.fillDate(julianDate, date);
        record.time = date;
        int type = record.ephemerisType;
        double[] position = record.position;
        // ephemerisType 0 selects the SGP4 branch.
        if (type == 0) {
            // Minutes since the element epoch, which must be a Julian day. Half a day after epoch
            // gives 720.
            double minutes = (record.julianDate - record.epoch) * 1440.0d;
            int initFlag = record.initFlag;
            double meanAnomaly0 = record.meanAnomaly;
            double argPerigee0 = record.argPerigee;
            double inclination = record.inclination;
            double bstar = record.bstar;
            double eccentricity = record.eccentricity;
            // SGP4 initialisation, done once per element set
            if (initFlag == 1) {
                double ke = Constants.XKE;
                double meanMotion = record.meanMotion;
                // Recovers the original mean motion and semi-major axis, in Earth radii, from the
                // element mean motion. a1 = (ke/n)^(2/3); the delta1 and delta0 corrections then
                // give a0, n0 = n/(1 + delta0) and a = a0/(1 − delta0).
                record.initialSemiMajorAxis = Math.pow(ke / meanMotion, 0.6666666666666666d);
                double cosInclination = Math.cos(inclination);
                record.cosInclination = cosInclination;
                record.threeCosSqMinusOne = (record.cosInclinationSq = cosInclination * cosInclination) * 3.0d - 1.0d;
                double beta = record.beta = Math.sqrt(record.betaSq = 1.0d - eccentricity * eccentricity);
                double delta = record.threeCosSqMinusOne * 0.00081196185d;
                double initialAxis = record.initialSemiMajorAxis;
                double betaSq = record.betaSq;
                double delta1 = delta / (initialAxis * initialAxis * beta * betaSq);
                double recoveredAxis = (1.0d - ((1.654320987654321d * delta1 + 1.0d) * delta1 + 0.3333333333333333d) * delta1) * initialAxis;
                double delta0 = delta / (recoveredAxis * recoveredAxis * beta * betaSq);
                record.originalMeanMotion = meanMotion / (delta0 + 1.0d);
                double semiMajorAxis = record.semiMajorAxis = recoveredAxis / (1.0d - delta0);
                record.simpleModel = 0;
                // Perigee in Earth radii. Below the threshold simpleModel becomes 1, and the
                // D2–D4, T3–T5 and delta-M drag terms are skipped later.
                double perigee = (1.0d - eccentricity) * semiMajorAxis;
                if (perigee / 1.0d < 1.034492841559484d) {
                    record.simpleModel = 1;
                }
                // Density defaults apply for perigee heights of 156 km and up. Between 98 and 156
                // km, s is height − 78 km; at 98 km or below, s is 20 km. A 120 km perigee gives s
                // = 42, densityFactor = ((120 − 42)/6378.135)^4 and densityS = 1 + 42/6378.135.
                record.densityS = 1.0122292801892716d;
                record.densityFactor = 1.8802791590153552e-09d;
                double perigeeHeight = (perigee - 1.0d) * 6378.135d;
                if (!(perigeeHeight >= 156.0d)) {
                    record.densityS = perigeeHeight - 78.0d;
                    if (!(perigeeHeight > 98.0d)) {
                        record.densityS = 20.0d;
                    }
                    record.densityFactor = Math.pow((120.0d - record.densityS) * 1.0d / 6378.135d, 4.0d);
                    record.densityS = record.densityS / 6378.135d + 1.0d;
                }
                double axis = record.semiMajorAxis;
                double betaSqInit = record.betaSq;
                record.pInvSq = 1.0d / (axis * axis * betaSqInit * betaSqInit);
                // xi = 1/(a − s) and eta = a·e·xi. psiSq = |1 − eta²| is raised to the power 3.5
                // in coefScaled.
                double eta = axis * eccentricity * (record.xi = 1.0d / (axis - record.densityS));
                record.eta = eta;
                double etaSq = record.etaSq = eta * eta;
                record.eEta = eta * eccentricity;
                record.psiSq = Math.abs(1.0d - etaSq);
                double densityFactor = record.densityFactor;
                double coefDrag = (record.coefScaled = (record.coef = Math.pow(record.xi, 4.0d) * densityFactor)
                        / Math.pow(record.psiSq, 3.5d)) * record.originalMeanMotion;
                double axisC2 = record.semiMajorAxis;
                double etaSqC2 = record.etaSq;
                double c2Term = ((etaSqC2 + 4.0d) * record.eEta + (etaSqC2 * 1.5d + 1.0d)) * axisC2;
                // C1 drag coefficient scaled by bstar. C3, C4 and C5 follow. C3 divides by
                // eccentricity, and the later mean-anomaly drag coefficient divides by e·eta.
                record.dragC1 = (((etaSqC2 + 8.0d) * (etaSqC2 * 3.0d) + 8.0d)
                        * (record.xi * 0.000405980925d / record.psiSq * record.threeCosSqMinusOne) + c2Term)
                        * coefDrag * bstar;
                record.sinInclination = Math.sin(inclination);
                double a3OverK2 = record.a3OverK2 = Math.pow(1.0d, 3.0d) * 0.004690140306468833d;
                double coef = record.coef;
                double xi = record.xi;
                double nodp = record.originalMeanMotion;
                record.dragC3 = coef * xi * a3OverK2 * nodp * 1.0d * record.sinInclination / eccentricity;
                double oneMinusCosSq = record.oneMinusCosSq = 1.0d - record.cosInclinationSq;
                double c4Factor = nodp * 2.0d * record.coefScaled;
                double axisC4 = record.semiMajorAxis;
                double c4Scale = c4Factor * axisC4 * record.betaSq;
                double etaC4 = record.eta;
                double etaSqC4 = record.etaSq;
                double twoEtaSq = etaSqC4 * 2.0d;
                double c4Inner = xi * 0.0010826158d / (record.psiSq * axisC4);
                double minusThreeX3thm1 = record.threeCosSqMinusOne * -3.0d;
                double eEtaC4 = record.eEta;
                record.dragC4 = ((twoEtaSq + 0.5d) * eccentricity + (etaSqC4 * 0.5d + 2.0d) * etaC4 - (Math.cos(argPerigee0 * 2.0d)
                        * ((twoEtaSq - (etaSqC4 + 1.0d) * eEtaC4) * (oneMinusCosSq * 0.75d))
                        + ((1.5d - eEtaC4 * 0.5d) * etaSqC4 + (1.0d - eEtaC4 * 2.0d)) * minusThreeX3thm1) * c4Inner) * c4Scale;
                double c5Scale = record.coefScaled * 2.0d * record.semiMajorAxis * record.betaSq;
                double etaSqC5 = record.etaSq;
                double eEtaC5 = record.eEta;
                record.dragC5 = (eEtaC5 * etaSqC5 + ((etaSqC5 + eEtaC5) * 2.75d + 1.0d)) * c5Scale;
                double theta2 = record.cosInclinationSq;
                double pInvSq = record.pInvSq;
                double nodpRates = record.originalMeanMotion;
                // Secular rates of mean anomaly, argument of perigee and node, in radians per
                // minute, built from pInvSq, the original mean motion and powers of cos²
                // inclination. raanRateBase keeps the first-order node rate for the drag term.
                double rateTemp1 = 0.0016239237d * pInvSq * nodpRates;
                double rateTemp2 = rateTemp1 * 0.0005413079d * pInvSq;
                double rateTemp3 = 7.762359374999998e-07d * pInvSq * pInvSq * nodpRates;
                double theta4 = theta2 * theta2;
                double betaRates = record.beta;
                double meanAnomalyBase = rateTemp1 * 0.5d * betaRates * record.threeCosSqMinusOne + nodpRates;
                double rateTemp2Sixteenth = 0.0625d * rateTemp2;
                record.meanAnomalyRate = (137.0d * theta4 + (13.0d - 78.0d * theta2)) * (rateTemp2Sixteenth * betaRates) + meanAnomalyBase;
                record.argPerigeeRate = (49.0d * theta4 + (3.0d - 36.0d * theta2)) * rateTemp3
                        + ((395.0d * theta4 + (7.0d - 114.0d * theta2)) * rateTemp2Sixteenth + -0.5d * rateTemp1 * (1.0d - theta2 * 5.0d));
                double cosio = record.cosInclination;
                record.raanRate = ((3.0d - theta2 * 7.0d) * (rateTemp3 * 2.0d) + (4.0d - 19.0d * theta2) * (rateTemp2 * 0.5d)) * cosio
                        + (record.raanRateBase = -rateTemp1 * cosio);
                double c3Drag = record.dragC3 * bstar;
                // Drag coefficients for perigee, mean anomaly and node. t2Coef = 1.5·C1 starts the
                // tempL series.
                record.argPerigeeDragCoef = Math.cos(argPerigee0) * c3Drag;
                record.meanAnomalyDragCoef = record.coef * -0.6666666666666666d * bstar * 1.0d / record.eEta;
                double nodeDragBase = record.betaSq * 3.5d * record.raanRateBase;
                double dragC1 = record.dragC1;
                record.raanDragCoef = nodeDragBase * dragC1;
                record.t2Coef = dragC1 * 1.5d;
                double a3ovk2 = record.a3OverK2;
                double sinio = record.sinInclination;
                double cosioL = record.cosInclination;
                // lCoef and ayCoef feed the long-period terms. deltaM0 = (1 + eta·cos M0)³ and sin
                // M0 are kept as reference values for the per-call corrections.
                record.lCoef = (5.0d * cosioL + 3.0d) * (0.125d * a3ovk2 * sinio) / (cosioL + 1.0d);
                record.ayCoef = a3ovk2 * 0.25d * sinio;
                double etaM0 = record.eta;
                record.deltaM0 = Math.pow(Math.cos(meanAnomaly0) * etaM0 + 1.0d, 3.0d);
                record.sinMeanAnomaly0 = Math.sin(meanAnomaly0);
                record.sevenCosSqMinusOne = record.cosInclinationSq * 7.0d - 1.0d;
                // Only the full model needs D2–D4 and T3–T5.
                if (record.simpleModel != 1) {
                    double dragC1Full = record.dragC1;
                    double dragC1Sq = dragC1Full * dragC1Full;
                    double axisD = record.semiMajorAxis;
                    double xiD = record.xi;
                    double dragD2 = 4.0d * axisD * xiD * dragC1Sq;
                    record.dragD2 = dragD2;
                    double d3Factor = dragD2 * xiD * dragC1Full / 3.0d;
                    double densityS = record.densityS;
                    double dragD3 = record.dragD3 = (17.0d * axisD + densityS) * d3Factor;
                    double dragD4 = record.dragD4 = (31.0d * densityS + axisD * 221.0d) * (d3Factor * 0.5d * axisD * xiD) * dragC1Full;
                    record.t3Coef = dragC1Sq * 2.0d + dragD2;
                    record.t4Coef = ((10.0d * dragC1Sq + dragD2 * 12.0d) * dragC1Full + dragD3 * 3.0d) * 0.25d;
                    record.t5Coef = 0.2d * ((dragD2 * 2.0d + dragC1Sq) * (15.0d * dragC1Sq)
                            + (6.0d * dragD2 * dragD2 + (dragC1Full * 12.0d * dragD3 + dragD4 * 3.0d)));
                }
                // Clearing initFlag keeps all cached terms until something sets it to 1 again. New
                // elements without that reset would reuse the old terms.
                record.initFlag = 0;
            }
            // secular gravity and atmospheric drag
            double meanAnomalyDf = record.meanAnomalyRate * minutes + meanAnomaly0;
            double argPerigeeDf = record.argPerigeeRate * minutes + argPerigee0;
            double raanDf = record.raanRate * minutes + record.raan;
            double minutesSq = minutes * minutes;
            // The node gains the quadratic drag term. tempA, tempE and tempL collect the drag
            // factors for a, e and the mean longitude.
            double raan = record.raanDragCoef * minutesSq + raanDf;
            double tempA = 1.0d - record.dragC1 * minutes;
            double tempE = record.dragC4 * bstar * minutes;
            double tempL = record.t2Coef * minutesSq;
            if (record.simpleModel != 1) {
                double deltaArg = record.argPerigeeDragCoef * minutes;
                double meanAnomalyCoef = record.meanAnomalyDragCoef;
                double etaValue = record.eta;
                // linear gives (cube − deltaM0)·meanAnomalyCoef + deltaArg. That correction is
                // added to M and subtracted from ω, so M + ω is unchanged.
                double correction = linear(Math.pow(Math.cos(meanAnomalyDf) * etaValue + 1.0d, 3.0d), record.deltaM0, meanAnomalyCoef, deltaArg);
                meanAnomalyDf += correction;
                double minutesCubed = minutesSq * minutes;
                double minutesFourth = minutes * minutesCubed;
                tempA = tempA - record.dragD2 * minutesSq - record.dragD3 * minutesCubed - record.dragD4 * minutesFourth;
                double c5Drag = bstar * record.dragC5;
                // tempE gains C5·bstar·(sin M − sin M0).
                tempE = linear(Math.sin(meanAnomalyDf), record.sinMeanAnomaly0, c5Drag, tempE);
                double tempLPart = record.t3Coef * minutesCubed + tempL;
                double t4Value = record.t4Coef;
                tempL = (record.t5Coef * minutes + t4Value) * minutesFourth + tempLPart;
                argPerigeeDf -= correction;
            }
            // a = a0·tempA², e = e0 − tempE, and L = M + ω + Ω + n0·tempL. For example, tempA =
            // 0.999 shrinks a by about 0.2%.
            double axisNow = record.semiMajorAxis * tempA * tempA;
            double eccentricityNow = eccentricity - tempE;
            double meanLongitude = record.originalMeanMotion * tempL + (meanAnomalyDf + argPerigeeDf + raan);
            double betaNow = Math.sqrt(1.0d - eccentricityNow * eccentricityNow);
            double meanMotionNow = Constants.XKE / Math.pow(axisNow, 1.5d);
            // long-period periodics
            double axn = Math.cos(argPerigeeDf) * eccentricityNow;
            double longPeriodTemp = 1.0d / (axisNow * betaNow * betaNow);
            double xll = record.lCoef * longPeriodTemp * axn;
            double aynl = longPeriodTemp * record.ayCoef;
            double ayn = Math.sin(argPerigeeDf) * eccentricityNow + aynl;
            // capu is the mean longitude minus the node, wrapped to [0, 2π).
            double capu = IssLiveUtils.floorMod(meanLongitude + xll - raan, 6.283185307179586d);
            // solve Kepler's equation
            double epw = 0.0d;
            int iteration = 1;
            double sinEpw;
            double cosEpw;
            double axnSin;
            double aynCos;
            double axnCos;
            double aynSin;
            // iteration reaches 2 on the first pass, which seeds epw with capu. The loop stops
            // once a Newton step changes epw by at most 1e-6, or after ten passes. epw stays at
            // the value whose sine and cosine were just taken, so the products used below match
            // it.
            while (true) {
                iteration++;
                if (iteration == 2) {
                    epw = capu;
                }
                sinEpw = Math.sin(epw);
                cosEpw = Math.cos(epw);
                axnSin = axn * sinEpw;
                aynCos = ayn * cosEpw;
                axnCos = axn * cosEpw;
                aynSin = ayn * sinEpw;
                double nextEpw = (capu - aynCos + axnSin - epw) / (1.0d - axnCos - aynSin) + epw;
                if (Math.abs(nextEpw - epw) <= 1e-06d || iteration > 10) {
                    break;
                }
                epw = nextEpw;
            }
            // short-period preliminary quantities
            double esine = axnSin - aynCos;
            double oneMinusElsq = 1.0d - (ayn * ayn + axn * axn);
            double pl = axisNow * oneMinusElsq;
            double radius = (1.0d - (axnCos + aynSin)) * axisNow;
            double radiusInv = 1.0d / radius;
            double ke = Constants.XKE;
            // Radial and transverse rates in Earth radii per minute, since ke carries per-minute
            // units.
            double rdot = Math.sqrt(axisNow) * ke * esine * radiusInv;
            double rfdot = Math.sqrt(pl) * ke * radiusInv;
            double axisOverRadius = axisNow * radiusInv;
            double betal = Math.sqrt(oneMinusElsq);
            double betalFactor = 1.0d / (betal + 1.0d);
            // cos u and sin u are built from E, then u comes from atan2 to keep its quadrant. sin
            // 2u and cos 2u are taken from them by the double-angle formulas.
            double cosu = (ayn * esine * betalFactor + (cosEpw - axn)) * axisOverRadius;
            double sinu = (sinEpw - ayn - axn * esine * betalFactor) * axisOverRadius;
            double argLatitude = Math.atan2(sinu, cosu);
            double sin2u = sinu * 2.0d * cosu;
            double cos2u = cosu * 2.0d * cosu - 1.0d;
            double plInv = 1.0d / pl;
            double shortTemp1 = 0.0005413079d * plInv;
            double shortTemp2 = plInv * shortTemp1;
            double shortTemp3 = shortTemp2 * 1.5d;
            double x3thm1 = record.threeCosSqMinusOne;
            double x1mth2 = record.oneMinusCosSq;
            // update for short-period periodics
            double rk = 0.5d * shortTemp1 * x1mth2 * cos2u + (1.0d - betal * shortTemp3 * x3thm1) * radius;
            double uk = argLatitude - shortTemp2 * 0.25d * record.sevenCosSqMinusOne * sin2u;
            double shortTemp3Cos = shortTemp3 * record.cosInclination;
            double xnodek = shortTemp3Cos * sin2u + raan;
            double xinck = shortTemp3Cos * record.sinInclination * cos2u + inclination;
            double meanMotionTemp = meanMotionNow * shortTemp1;
            double rdotk = rdot - meanMotionTemp * x1mth2 * sin2u;
            double sinuk = Math.sin(uk);
            double cosuk = Math.cos(uk);
            double sinik = Math.sin(xinck);
            double cosik = Math.cos(xinck);
            double sinnok = Math.sin(xnodek);
            double cosnok = Math.cos(xnodek);
            double rfdotk = (x3thm1 * 1.5d + x1mth2 * cos2u) * meanMotionTemp + rfdot;
            // orientation vectors
            double xmx = -sinnok * cosik;
            double xmy = cosik * cosnok;
            double ux = cosnok * cosuk + xmx * sinuk;
            double uy = sinnok * cosuk + xmy * sinuk;
            double uz = sinik * sinuk;
            // Position is r·U; velocity combines the radial rate along U with the transverse rate
            // along the perpendicular in-plane vector.
            position[0] = rk * ux;
            position[1] = rk * uy;
            position[2] = rk * uz;
            double[] velocity = record.velocity;
            velocity[0] = (xmx * cosuk - cosnok * sinuk) * rfdotk + ux * rdotk;
            velocity[1] = rfdotk * (xmy * cosuk - sinnok * sinuk) + uy * rdotk;
            velocity[2] = rfdotk * (sinik * cosuk) + rdotk * uz;
            // Scaling by 6378.135 gives km, and the extra /60 turns velocity into km per second.
            // Slot 3 is read later as the length.
            for (int i = 0; i < 3; i++) {
                position[i] *= 6378.135d;
                velocity[i] = velocity[i] * 6378.135d / 60.0d;
            }
            IssLiveUtils.computeNorm(position);
            IssLiveUtils.computeNorm(velocity);
        } else {
            System.out.println("No implementado todav\ufffda");
        }
        // umbra test: is the satellite in the Earth's shadow?
        double[] sunFromSatellite = new double[4];
        double[] earthFromSatellite = new double[4];
        // earthAngle and sunAngle are the angular radii of Earth and Sun seen from the satellite,
        // using radii of 6378.135 km and 696000 km.
        double earthAngle = Math.asin(6378.135d / position[3]);
        double[] sunCoordinates = sun.vector;
        for (int i = 0; i < 3; i++) {
            sunFromSatellite[i] = sunCoordinates[i] - position[i];
        }
        IssLiveUtils.computeNorm(sunFromSatellite);
        double sunAngle = Math.asin(696000.0d / sunFromSatellite[3]);
        for (int i = 0; i < 3; i++) {
            earthFromSatellite[i] = -1.0d * position[i];
        }
        earthFromSatellite[3] = Math.abs(-1.0d) * position[3];
        double[] sunDirection = sun.vector;
        IssLiveUtils.computeNorm(sunDirection);
        IssLiveUtils.computeNorm(earthFromSatellite);
        // shadowSeparation is earth radius − sun radius − the angle between the two directions. A
        // value of zero or more means the Sun's disc sits fully inside the Earth's. When the Earth
        // looks smaller than the Sun, eclipsed is false whatever the separation.
        double shadowSeparation = earthAngle - sunAngle
                - Math.acos(dot(sunDirection, earthFromSatellite) / (sunDirection[3] * earthFromSatellite[3]));
        if (earthAngle < sunAngle) {
            record.eclipsed = false;
        } else if (shadowSeparation >= 0.0d) {
            record.eclipsed = true;
        } else {
            record.eclipsed = false;
        }
        // sub-satellite point
        double satRightAscension = Math.atan2(position[1], position[0]);
        Calendar.getInstance();
        double satDayFraction = dayShifted - Math.floor(dayShifted);
        double satCenturies = (julianDate - satDayFraction - 2451545.0d) / 36525.0d;
        double satLongitude = IssLiveUtils.floorMod(satRightAscension - IssLiveUtils.floorMod(satDayFraction * 86636.555366976d
                + (((0.093104d - 6.2e-06d * satCenturies) * satCenturies + 8640184.812866d) * satCenturies + 24110.54841d), 86400.0d)
                * 6.283185307179586d / 86400.0d, 6.283185307179586d);
        double satPlaneX = position[0];
        double satPlaneY = position[1];
        double satPlaneRadius = Math.sqrt(satPlaneY * satPlaneY + satPlaneX * satPlaneX);
        double satLatitude = Math.atan2(position[2], satPlaneRadius);
        double nextSatLatitude;
        double primeVerticalRadius;
        // Geodetic latitude by fixed-point iteration on the ellipsoid, run until two values differ
        // by under 1e-10 rad. Altitude is then p/cos φ − N, in km.
        while (true) {
            double curvature = 1.0d / Math.sqrt(1.0d - Math.pow(Math.sin(satLatitude), 2.0d) * 0.006694317778266723d);
            double satPlaneZ = position[2];
            primeVerticalRadius = curvature * 6378.135d;
            nextSatLatitude = Math.atan2(Math.sin(satLatitude) * (primeVerticalRadius * 0.006694317778266723d) + satPlaneZ, satPlaneRadius);
            if (Math.abs(nextSatLatitude - satLatitude) < 1e-10d) {
                break;
            }
            satLatitude = nextSatLatitude;
        }
        double satAltitude = satPlaneRadius / Math.cos(nextSatLatitude) - primeVerticalRadius;
        record.latitude = Math.toDegrees(nextSatLatitude);
        double longitudeDeg = Math.toDegrees(satLongitude);
        record.longitude = longitudeDeg;
        record.altitude = satAltitude;
        // Longitudes at or above 180° become negative: 200° turns into −160°.
        if (longitudeDeg >= 180.0d) {
            record.longitude = longitudeDeg - 360.0d;
        }
        // observer-relative azimuth and elevation
        SatelliteRecord current = this.satellite;
        SkyLocation observerLocation = this.skyLocation;
        observerLocation.updatePosition(julianDate);
        double[] rangeRate = current.rangeRateVector;
        double[] range = current.rangeVector;
        // Satellite-minus-observer range and relative velocity go into the record's own arrays,
        // with the same rotation as for the Sun.
        for (int i = 0; i < 3; i++) {
            range[i] = current.position[i] - observerLocation.equatorial[i];
            rangeRate[i] = current.velocity[i] - observerLocation.velocity[i];
        }
        IssLiveUtils.computeNorm(range);
        double[] satObserverAngles = observerLocation.position;
        double satObserverLatitude = satObserverAngles[0];
        double satSidereal = satObserverAngles[3];
        double sinObsLatitude = Math.sin(satObserverLatitude);
        double cosObsLatitude = Math.cos(satObserverLatitude);
        double sinObsSidereal = Math.sin(satSidereal);
        double cosObsSidereal = Math.cos(satSidereal);
        double rangeX = range[0];
        double rangeY = range[1];
        double rangeZ = range[2];
        double satSouth = sinObsLatitude * sinObsSidereal * rangeY + sinObsLatitude * cosObsSidereal * rangeX - cosObsLatitude * rangeZ;
        double satUp = sinObsLatitude * rangeZ + (sinObsSidereal * cosObsLatitude * rangeY + cosObsSidereal * cosObsLatitude * rangeX);
        double satAzimuthRaw = Math.atan(-(cosObsSidereal * rangeY + -sinObsSidereal * rangeX) / satSouth);
        if (satSouth > 0.0d) {
            satAzimuthRaw += 3.141592653589793d;
        }
        double satAzimuth = satAzimuthRaw < 0.0d ? satAzimuthRaw + 6.283185307179586d : satAzimuthRaw;
        double satElevation = Math.asin(satUp / range[3]);
        double azimuthDeg = Math.toDegrees(satAzimuth);
        current.azimuth = azimuthDeg;
        // Eight 45° sectors centred on the compass points, for example 100° gives "E ". Both below
        // 22.5° and from 337.5° give "N ", and single-letter labels are padded to two characters.
        if (0.0d <= azimuthDeg && azimuthDeg < 22.5d) {
            current.direction = "N ";
        } else if (22.5d <= azimuthDeg && azimuthDeg < 67.5d) {
            current.direction = "NE";
        } else if (67.5d <= azimuthDeg && azimuthDeg < 112.5d) {
            current.direction = "E ";
        } else if (112.5d <= azimuthDeg && azimuthDeg < 157.5d) {
            current.direction = "SE";
        } else if (157.5d <= azimuthDeg && azimuthDeg < 202.5d) {
            current.direction = "S ";
        } else if (202.5d <= azimuthDeg && azimuthDeg < 247.5d) {
            current.direction = "SW";
        } else if (247.5d <= azimuthDeg && azimuthDeg < 292.5d) {
            current.direction = "W ";
        } else if (292.5d <= azimuthDeg && azimuthDeg < 337.5d) {
            current.direction = "NW";
        } else if (337.5d <= azimuthDeg && azimuthDeg < 360.0d) {
            current.direction = "N ";
        }
        current.elevation = satElevation;
        current.range = range[3];
        dot(range, rangeRate);
        double rangeDistance = range[3];
        double unrefractedSat = current.elevation;
        double satElevationDeg = Math.toDegrees(satElevation);
        // atmospheric refraction correction
        if ((current.elevation = Math.toRadians(1.02d
                / Math.tan(Math.toRadians(10.3d / (Math.toDegrees(satElevation) + 5.11d) + satElevationDeg)) / 60.0d)
                + unrefractedSat) < 0.0d) {
            current.elevation = satElevation;
        }
        // Elevation ends in degrees after refraction, with the same fallback for negative values
        // as the Sun.
        double elevationDeg = current.elevation = Math.toDegrees(current.elevation);
        // Visible needs all three conditions: not eclipsed, the Sun below twilightLimit and
        // elevation above 0. darkSky keeps only the Sun condition. A sunlit satellite at 30° with
        // the Sun at −3° is not visible when twilightLimit is −6.
        current.visible = !current.eclipsed && observerLocation.sunElevation < observerLocation.twilightLimit && elevationDeg > 0.0d;
        current.darkSky = observerLocation.sunElevation < observerLocation.twilightLimit;
        // The returned object is this.satellite itself, so a caller that keeps it must clone it
        // before the next call.
        return this.satellite;
    }

    /** (value - origin) * slope + offset. */
    static double linear(double value, double origin, double slope, double offset) {
        // Used for the delta-T estimate, the delta-M correction and the C5 eccentricity term.
        return (value - origin) * slope + offset;
    }

    /** Dot product of the x, y and z slots. */
    static double dot(double[] a, double[] b) {
        // Slot 3, where the length is kept, is left out.
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
    }

    /**
     * Builds satellite from the first three lines of the stored TLE text, trying "tle_cache" first
     * and then "default_tle". Returns false without replacing satellite when both are blank, when
     * there are fewer than three lines, or when building the record throws.
     */
    public final boolean loadTle(Context context) {
        String tleText = AppPreferences.getString(context, "tle_cache", "");
        if (tleText == null || tleText.trim().isEmpty()) {
            tleText = AppPreferences.getString(context, "default_tle", "");
        }
        if (tleText == null || tleText.trim().isEmpty()) {
            return false;
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new StringReader(tleText));
            // Lines after the third are ignored. The third line is the one the pass search reads
            // for mean motion.
            String line = bufferedReader.readLine();
            if (line == null) {
                return false;
            }
            String line2 = bufferedReader.readLine();
            if (line2 == null) {
                return false;
            }
            String line3 = bufferedReader.readLine();
            if (line3 == null) {
                return false;
            }
            TleData tleData = new TleData();
            tleData.line1 = line;
            tleData.line2 = line2;
            tleData.line3 = line3;
            this.satellite = new SatelliteRecord(tleData);
            // On success the three lines are saved as default_tle, so a later call still finds
            // them if tle_cache is emptied.
            AppPreferences.putString(context, "default_tle", line + "\n" + line2 + "\n" + line3);
            return true;
        } catch (Exception e) {
            // Any failure here is logged and passed to CrashReporter before false is returned.
            Log.w("PassView", "Invalid TLE in SharedPreferences", e);
            CrashReporter.getInstance().recordException(e);
            return false;
        } finally {
            // The reader is closed on each path out of the try; a failure while closing is
            // ignored.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
