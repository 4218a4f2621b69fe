/*
 * Stores an observer's latitude, longitude and altitude, and on each updatePosition call turns
 * them into Cartesian position and rotation velocity for a Julian date, so equatorial and velocity
 * are only meaningful after that call.
 */
package unnamed;

import java.io.Serializable;
import java.util.Calendar;

public final class SkyLocation implements Comparable, Serializable {
  public final double epoch;
  public double julianDate;
  public final double altitude;
  public final double accuracy;
  public final String label;
  /**
   * Index 0 is latitude in radians, 1 longitude in radians within [0, 2π), 2 altitude times 1e-3,
   * and 3 the sidereal angle written by updatePosition.
   */
  public final double[] position;
  public final double[] equatorial;
  public final double[] velocity;
  public final double[] scratchJ;
  public final double[] scratchK;
  /** Sun elevation in degrees at the last updatePosition time, set by SatellitePassFinder. */
  public double sunElevation;
  /** The Sun must be below this elevation (degrees) for a pass to be visible. */
  public double twilightLimit = -6.0D;

  public SkyLocation(double latitude, double longitude, double altitude, double accuracy) {
   this.epoch = Constants.EPOCH;
   this.label = "UserLocation";
   this.altitude = altitude;
   this.accuracy = accuracy;
   this.position = new double[4];
   this.equatorial = new double[4];
   this.velocity = new double[4];
   this.scratchJ = new double[4];
   this.scratchK = new double[4];
   position[0] = Math.toRadians(latitude);
   // floorMod maps west longitudes into [0, 360), so -75 becomes 285 before conversion to radians.
   position[1] = Math.toRadians(IssLiveUtils.floorMod(longitude, 360.0D));
   position[2] = altitude * 1.0E-3D;
  }

  public final void updatePosition(double days) {
    double phi = this.position[0];
    double theta_r = this.position[1];
    double height = this.position[2];

    Calendar.getInstance();

    // Julian dates start at noon, so adding 0.5 makes frac the part of the day since midnight:
    // 2460000.25 gives frac 0.75, and days - frac is midnight 2459999.5, from which tu counts
    // centuries of 36525 days.
    double d = days + 0.5D;

    double frac = d - Math.floor(d);

    double tu = (days - frac - 2451545.0D) / 36525.0D;

    // Sidereal time in seconds at the start of the day
    double gmst =
            24110.54841D
                    + tu * (8640184.812866D + tu * (0.093104D - tu * 6.2E-6D));

    // Adds frac times the per-day constant to the start-of-day seconds, wraps to one day, converts
    // to radians, adds the longitude, then wraps again into [0, 2π).
    double theta = IssLiveUtils.floorMod(IssLiveUtils.floorMod(
                    gmst + 86636.555366976D * frac, 86400.0D)
                    * Math.PI * 2.0D / 86400.0D
                    + theta_r,
                Math.PI * 2.0D);

    this.position[3] = theta;

    double siny_2 = Math.pow(Math.sin(phi), 2.0D);

    // c corrects the radius for latitude; at the equator sin φ is 0, so c is 1.
    double c = 1.0D / Math.sqrt(siny_2 * -0.006694317778266723D + 1.0D);

    double r_xy = (6378.135D * c + height) * Math.cos(phi);

    this.equatorial[0] = r_xy * Math.cos(this.position[3]);
    this.equatorial[1] = r_xy * Math.sin(this.position[3]);

    this.equatorial[2] =
            (6378.135D * (c * 0.9933056822217334D) + height)
                    * Math.sin(phi);

    // Velocity is rotation about the z axis applied to the position, giving (-ωy, ωx, 0).
    this.velocity[0] = -7.292115855228083E-5D * this.equatorial[1];
    this.velocity[1] = 7.292115855228083E-5D * this.equatorial[0];
    this.velocity[2] = 0.0D;
    IssLiveUtils.computeNorm(this.equatorial);
    IssLiveUtils.computeNorm(this.velocity);
  }

  @Override
  public final int compareTo(Object obj) {
    return this.label.compareTo(((SkyLocation)obj).label);
  }
}
