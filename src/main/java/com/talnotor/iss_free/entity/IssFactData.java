/*
 * Mapped from the Realtime Database by its public fields and its getter and setter pairs, so the
 * no-argument constructor is required. Fields absent from the data keep their defaults: a null map
 * and zero numbers.
 */
package com.talnotor.iss_free.entity;

import java.util.Map;

/**
 * An ISS fact as stored in the Realtime Database: the fact text per language code, where the ISS
 * was when it was recorded, and when (epoch milliseconds).
 */
public class IssFactData {
    /**
     * Keyed by language code. Map.get returns null for a language with no text, so callers need a
     * fallback.
     */
    public Map<String, String> fact;
    public double latitude;
    public double longitude;
    public long timestamp;

    public IssFactData() {
    }

    public Map<String, String> getFact() {
        return fact;
    }

    public void setFact(Map<String, String> fact) {
        this.fact = fact;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
