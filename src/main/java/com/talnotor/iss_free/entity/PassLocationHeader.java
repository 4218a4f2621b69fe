/*
 * Carries the data of the location row. Callers set the fields, and the getters format them, such
 * as getCoordsLine for the coordinates and hasPlaceName to test for a usable name.
 */
package com.talnotor.iss_free.entity;

import java.util.Locale;

/** The location row on top of the passes list: place name, coordinates and pass counts. */
public class PassLocationHeader extends PassCardObject {
    public double latitude;
    public double longitude;
    public String placeName;
    public int nightCount;
    public int daylightCount;
    /**
     * Tells the row whether to show nightCount and daylightCount; it defaults to false.
     */
    public boolean showPassCounts;

    public PassLocationHeader(int itemType) {
        super(itemType);
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public boolean hasPlaceName() {
        // Treats both null and an empty string as no name.
        return placeName != null && !placeName.isEmpty();
    }

    /** For example "40.7128° N, 74.0060° W". */
    public String getCoordsLine() {
        // Prints absolute values with a hemisphere letter, and uses Locale.US so the decimal point
        // is always a dot. Zero counts as N or E, so 0.0 and -0.5 give 0.0000° N, 0.5000° W.
        return String.format(Locale.US, "%.4f\u00b0 %s, %.4f\u00b0 %s", Math.abs(latitude), latitude >= 0 ? "N" : "S",
                Math.abs(longitude), longitude >= 0 ? "E" : "W");
    }

    public int getNightCount() {
        return nightCount;
    }

    public void setNightCount(int nightCount) {
        this.nightCount = nightCount;
    }

    public int getDaylightCount() {
        return daylightCount;
    }

    public void setDaylightCount(int daylightCount) {
        this.daylightCount = daylightCount;
    }

    public boolean isShowPassCounts() {
        return showPassCounts;
    }

    public void setShowPassCounts(boolean showPassCounts) {
        this.showPassCounts = showPassCounts;
    }
}
