package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.maps.model.LatLng;

/**
 * Debug logging, the safe-parcel writes of the app's parcelables, and the sub-solar point that
 * the map's sun marker shows.
 */
public final class Logger2 {
    private Logger2() {
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /** The point where the Sun is overhead now (low-precision solar coordinates). */
    public static LatLng getSunLocation() {
        double julianDate = JulianDate.fromMillis(Clock2.getInstance().getNow());
        double days = julianDate - 2451545.0d;
        double meanLongitude = IssLiveUtils.floorMod(280.460d + 0.9856474d * days, 360.0d);
        double meanAnomaly = Math.toRadians(IssLiveUtils.floorMod(357.528d + 0.9856003d * days, 360.0d));
        double eclipticLongitude = Math.toRadians(meanLongitude + 1.915d * Math.sin(meanAnomaly)
                + 0.020d * Math.sin(2.0d * meanAnomaly));
        double obliquity = Math.toRadians(23.439d - 0.0000004d * days);
        double declination = Math.asin(Math.sin(obliquity) * Math.sin(eclipticLongitude));
        double rightAscension = Math.atan2(Math.cos(obliquity) * Math.sin(eclipticLongitude), Math.cos(eclipticLongitude));
        double gmst = IssLiveUtils.floorMod(280.46061837d + 360.98564736629d * days, 360.0d);
        double longitude = IssLiveUtils.floorMod(Math.toDegrees(rightAscension) - gmst + 180.0d, 360.0d) - 180.0d;
        return new LatLng(Math.toDegrees(declination), longitude);
    }

    public static int beginHeader(int header, Parcel parcel) {
        return SafeParcelWriter.beginObjectHeader(parcel);
    }

    public static void endHeader(int headerStart, Parcel parcel) {
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        SafeParcelWriter.writeParcelable(parcel, id, value, flags, writeNull);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        SafeParcelWriter.writeString(parcel, id, value, writeNull);
    }
}
