/*
 * Turns a satellite's three-line element set (a name line plus two fixed-position element lines in
 * TleData) into orbital elements in radians and radians per minute. It then decides, from a period
 * worked out from those elements, whether the orbit counts as long-period. The constructor does
 * all the parsing and ends by copying its results into the fields that
 * SatellitePassFinder.propagate works from, so a record is ready to propagate as soon as it is
 * built. The long run of later fields holds the propagator's working values and its results.
 * Records sort by name, and a clone gets its own DateComponents, so changing one record's time
 * object leaves the other's unchanged.
 */
package unnamed;

import java.io.Serializable;

public final class SatelliteRecord implements Comparable, Cloneable, Serializable {
    public double epochTime;
    public double eccentricity;
    public double perigeeRate;
    public double meanMotionDot;
    public double semiMajorAxis;
    public double nodeRate;
    public boolean isResonant;
    public boolean isDeepSpace;
    public boolean isSimplified;
    public String epochText;
    public DateComponents dateComponents;
    public final double[] positionBuffer;
    public final DateComponents scratchDate;
    public double lastDeltaTime;
    public final double[] velocityBuffer;
    public double tmpC;
    public double tmpD;
    public double tmpE;
    public double tmpF;
    public double tmpG;
    public double tmpH;
    public double tmpI;
    public double tmpJ;
    public double tmpK;
    public double tmpL;
    public double tmpM;
    public double tmpN;
    public double tmpO;
    public double tmpP;
    public double tmpQ;
    public double tmpR;
    public double tmpS;
    public double tmpT;
    public double tmpU;
    public double tmpV;
    public double tmpW;
    public double tmpX;
    public double tmpY;
    public double tmpZ;
    public double tmpA0;
    public double tmpB0;
    public double tmpC0;
    public double tmpD0;
    public double tmpE0;
    public double tmpF0;
    public double tmpG0;
    public double tmpH0;
    public double tmpI0;
    public double tmpJ0;
    public double tmpK0;
    public double tmpL0;
    public double tmpM0;
    public double tmpN0;
    public double tmpO0;
    public double tmpP0;
    public double tmpQ0;
    public double tmpR0;
    public double tmpS0;
    public double tmpT0;
    public int count;
    public final double[] stateVector;
    public final double[] secularTerms;
    public final TleData tle;
    public final String satelliteName;
    /**
     * Holds the epoch as a Julian date, not milliseconds: the value JulianDate.ofYearStart gives
     * for the full year, plus the day of year with its fraction. It is copied to epoch.
     */
    public final double epochMillis;
    /**
     * Starts as the line-1 drag mantissa (characters 53 to 58 times 1e-5) and is then scaled by
     * ten to the power exponentB; this final value becomes bstar.
     */
    public double orbitalPeriodFactor;
    public double rightAscension;
    public double inclination;
    /**
     * Holds the eccentricity from the second element line, seven digits with an implied leading
     * decimal point. It is copied to eccentricity and used as e in the (1 − e²)^1.5 term of the
     * constructor.
     */
    public final double drag;
    public double argumentOfPerigee;
    public double meanAnomaly;
    public double meanMotion;
    /**
     * 1 when the period worked out in the constructor reaches 225 minutes, otherwise 0; it is set
     * once and mirrored into ephemerisType.
     */
    public final int longPeriodMode;
    public int state;

    // Elements and SGP4 state as SatellitePassFinder.propagate reads and writes them. Angles are
    // in radians, epoch and julianDate are Julian dates.
    public double epoch;
    public double raan;
    public double argPerigee;
    public double bstar;
    public int initFlag;
    public int ephemerisType;
    public double julianDate;
    public DateComponents time;
    public final double[] position = new double[4];
    public final double[] velocity = new double[4];
    public final double[] rangeVector = new double[4];
    public final double[] rangeRateVector = new double[4];
    public double initialSemiMajorAxis;
    public double cosInclination;
    public double cosInclinationSq;
    public double sinInclination;
    public double threeCosSqMinusOne;
    public double oneMinusCosSq;
    public double sevenCosSqMinusOne;
    public double beta;
    public double betaSq;
    public double originalMeanMotion;
    public int simpleModel;
    public double densityS;
    public double densityFactor;
    public double pInvSq;
    public double xi;
    public double eta;
    public double etaSq;
    public double eEta;
    public double psiSq;
    public double coef;
    public double coefScaled;
    public double a3OverK2;
    public double dragC1;
    public double dragC3;
    public double dragC4;
    public double dragC5;
    public double dragD2;
    public double dragD3;
    public double dragD4;
    public double t2Coef;
    public double t3Coef;
    public double t4Coef;
    public double t5Coef;
    public double meanAnomalyRate;
    public double argPerigeeRate;
    public double raanRate;
    public double raanRateBase;
    public double raanDragCoef;
    public double argPerigeeDragCoef;
    public double meanAnomalyDragCoef;
    public double lCoef;
    public double ayCoef;
    public double deltaM0;
    public double sinMeanAnomaly0;
    // Results of the last propagation.
    public double latitude;
    public double longitude;
    public double altitude;
    public double azimuth;
    /** Elevation in degrees, corrected for refraction. */
    public double elevation;
    public String direction;
    public double range;
    public boolean eclipsed;
    public boolean visible;
    public boolean darkSky;

    /**
     * tle.line2 and tle.line3 must be non-null, with at least 69 and 63 characters, and must hold
     * numbers at the fixed positions read below. A short line throws
     * StringIndexOutOfBoundsException and a malformed number throws NumberFormatException, while
     * tle.line1 may be null.
     */
    public SatelliteRecord(TleData tle) {
        this.positionBuffer = new double[4];
        this.scratchDate = new DateComponents();
        this.lastDeltaTime = 0.0d;
        this.velocityBuffer = new double[4];
        this.tmpC = 0.0d;
        this.tmpD = 0.0d;
        this.tmpE = 0.0d;
        this.tmpF = 0.0d;
        this.tmpG = 0.0d;
        this.tmpH = 0.0d;
        this.tmpI = 0.0d;
        this.tmpJ = 0.0d;
        this.tmpK = 0.0d;
        this.tmpL = 0.0d;
        this.tmpM = 0.0d;
        this.tmpN = 0.0d;
        this.tmpO = 0.0d;
        this.tmpP = 0.0d;
        this.tmpQ = 0.0d;
        this.tmpR = 0.0d;
        this.tmpS = 0.0d;
        this.tmpT = 0.0d;
        this.tmpU = 0.0d;
        this.tmpV = 0.0d;
        this.tmpW = 0.0d;
        this.tmpX = 0.0d;
        this.tmpY = 0.0d;
        this.tmpZ = 0.0d;
        this.tmpA0 = 0.0d;
        this.tmpB0 = 0.0d;
        this.tmpC0 = 0.0d;
        this.tmpD0 = 0.0d;
        this.tmpE0 = 0.0d;
        this.tmpF0 = 0.0d;
        this.tmpG0 = 0.0d;
        this.tmpH0 = 0.0d;
        this.tmpI0 = 0.0d;
        this.tmpJ0 = 0.0d;
        this.tmpK0 = 0.0d;
        this.tmpL0 = 0.0d;
        this.tmpM0 = 0.0d;
        this.tmpN0 = 0.0d;
        this.tmpO0 = 0.0d;
        this.tmpP0 = 0.0d;
        this.tmpQ0 = 0.0d;
        this.tmpR0 = 0.0d;
        this.tmpS0 = 0.0d;
        this.tmpT0 = 0.0d;
        this.count = 0;
        this.stateVector = new double[4];
        this.secularTerms = new double[4];
        this.tle = tle;
        // A null name line gives an empty name, which compareTo sorts ahead of every non-empty
        // name.
        this.satelliteName = tle.line1 != null ? tle.line1.trim() : "";
        String line1 = tle.line2;
        line1.substring(2, 7);
        // The epoch field has the form YYDDD.DDDDDDDD, and multiplying by 0.001 moves the
        // two-digit year in front of the point: 24123.5 becomes 24.1235, whose floor is 24.
        double yearFraction = Double.parseDouble(line1.substring(18, 32)) * 0.001d;
        double floor = Math.floor(yearFraction);
        // Two-digit years below 57 are read as 20xx, and 57 to 99 as 19xx.
        if (floor < 57.0d) {
            floor += 2000.0d;
        } else {
            floor += 1900.0d;
        }
        // The fractional part times 1000 restores the day of year, so 0.1235 becomes about 123.5,
        // which is added to the year-start Julian date.
        this.epochMillis = JulianDate.ofYearStart(floor) + (1000.0d * (yearFraction - Math.floor(yearFraction)));
        Double.parseDouble(line1.substring(33, 43));
        Double.parseDouble(line1.substring(44, 50));
        int exponentA = (!line1.substring(50, 51).equals("+") ?
                Integer.parseInt(line1.substring(50, 52)) :
                Integer.parseInt(line1.substring(51, 52)));
        this.orbitalPeriodFactor = Double.parseDouble(line1.substring(53, 59)) * 1.0E-5d;
        // If character 59 is '+', only character 60 is parsed; otherwise both are parsed together,
        // so "-4" gives -4 and "+4" gives 4, while a blank there makes parseInt throw.
        int exponentB = (!line1.substring(59, 60).equals("+") ?
                Integer.parseInt(line1.substring(59, 61)) :
                Integer.parseInt(line1.substring(60, 61)));
        line1.substring(65, 69);

        String line2 = tle.line3;
        this.inclination = Double.parseDouble(line2.substring(8, 16));
        this.rightAscension = Double.parseDouble(line2.substring(17, 25));
        // Example: 0001234 × 1e-7 = 0.0001234.
        this.drag = Double.parseDouble(line2.substring(26, 33)) * 1.0E-7d;
        this.argumentOfPerigee = Double.parseDouble(line2.substring(34, 42));
        this.meanAnomaly = Double.parseDouble(line2.substring(43, 51));
        this.meanMotion = Double.parseDouble(line2.substring(52, 63));
        Math.pow(10.0d, exponentA);
        // Example: mantissa 12345 with exponent -4 gives 0.12345 × 10^-4 = 1.2345e-5.
        this.orbitalPeriodFactor = (Math.pow(10.0d, exponentB) * this.orbitalPeriodFactor) / 1.0d;
        double d2 = this.inclination;
        double d3 = this.argumentOfPerigee;
        double d4 = this.meanAnomaly;
        this.inclination = Math.toRadians(d2);
        this.argumentOfPerigee = Math.toRadians(d3);
        this.meanAnomaly = Math.toRadians(d4);
        this.rightAscension = Math.toRadians(this.rightAscension);
        double d5 = this.meanMotion;
        // Revolutions per day to radians per minute
        this.meanMotion = (d5 * 6.283185307179586d) / 1440.0d;

        // By Kepler's third law, a mean motion in radians per minute gives a first semi-major axis
        // estimate a1 = (GRAVITY_CONSTANT / n)^(2/3), in the units that constant sets.
        double tmp = Math.pow(Constants.GRAVITY_CONSTANT / this.meanMotion, 0.6666666666666666d);
        // This correction term scales with (3cos²i − 1) and grows with eccentricity through the
        // division by (1 − e²)^1.5.
        double tmp2 = ((Math.pow(Math.cos(this.inclination), 2.0d) * 3.0d) - 1.0d) * 8.1196185E-4d
                / Math.pow(1.0d - (this.drag * this.drag), 1.5d);
        // ratio is that term divided by a1², and the polynomial in ratio shrinks a1 into the
        // corrected axis a3 = a1(1 − ratio·poly), which feeds the period test below.
        double ratio = tmp2 / (tmp * tmp);
        double poly = ((1.654320987654321d * ratio + 1.0d) * ratio) + 0.3333333333333333d;
        double a3 = (1.0d - (poly * ratio)) * tmp;

        // 2π divided by the adjusted meanMotion gives a period in minutes, compared against 225.
        // longPeriodMode is final and is fixed here.
        if ((6.283185307179586d / (this.meanMotion / (tmp2 / (a3 * a3) + 1.0d))) >= 225.0d) {
            // Example: 1 revolution per day gives n ≈ 0.00436 rad/min and a period near 1440
            // minutes, so mode 1; 15.5 revolutions per day gives about 93 minutes, so mode 0.
            this.longPeriodMode = 1;
        } else {
            this.longPeriodMode = 0;
        }
        this.state = 1;
        this.dateComponents = new DateComponents();
        // time and dateComponents refer to the same object, and clone keeps that aliasing by
        // pointing both at its fresh copy.
        this.time = this.dateComponents;
        this.epoch = this.epochMillis;
        this.eccentricity = this.drag;
        this.raan = this.rightAscension;
        this.argPerigee = this.argumentOfPerigee;
        this.bstar = this.orbitalPeriodFactor;
        this.initFlag = this.state;
        this.ephemerisType = this.longPeriodMode;
    }

    public boolean isVisible() {
        return visible;
    }

    /** The Sun is below the twilight limit at the observer. */
    public boolean isNight() {
        return darkSky;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        SatelliteRecord satelliteRecord = (SatelliteRecord) super.clone();
        DateComponents source = this.dateComponents;
        int year = source.year;
        int month = source.month;
        int day = source.day;
        int hour = source.hour;
        int minute = source.minute;
        int second = source.second;
        int millisecond = source.millisecond;
        DateComponents dateComponents = new DateComponents(0);
        dateComponents.year = year;
        dateComponents.month = month;
        dateComponents.day = day;
        dateComponents.hour = hour;
        dateComponents.minute = minute;
        dateComponents.second = second;
        dateComponents.millisecond = millisecond;
        satelliteRecord.dateComponents = dateComponents;
        satelliteRecord.time = dateComponents;
        return satelliteRecord;
    }

    @Override
    public final int compareTo(Object obj) {
        // Orders records by the trimmed name line using String.compareTo, so equal names compare
        // as 0. An argument that is not a SatelliteRecord throws ClassCastException.
        return this.satelliteName.compareTo(((SatelliteRecord) obj).satelliteName);
    }
}
