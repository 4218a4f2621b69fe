/*
 * Filled by the Realtime Database through the no-argument constructor and setters. Because of
 * IgnoreExtraProperties, extra children of a module entry are skipped without a mapping warning.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * One ISS module of the modules list (issModules): its name, a cover picture, the web page
 * with its street view and the panorama id of its native panorama. Read from the database by bean properties.
 */
@IgnoreExtraProperties
public class IssStreetViewData {
    private String name;
    private String coverPicture;
    private String urlWeb;
    /**
     * Holds the panorama id as stored. The database child must be named data for this field to be
     * filled.
     */
    private String data;

    public IssStreetViewData() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public void setCoverPicture(String coverPicture) {
        this.coverPicture = coverPicture;
    }

    public String getUrlWeb() {
        return urlWeb;
    }

    public void setUrlWeb(String urlWeb) {
        this.urlWeb = urlWeb;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
