/*
 * Plain holder for one launch row. Its public fields are set directly, since it has no setters,
 * and are read back through getters. It has no logic or validation.
 */
package com.talnotor.iss_free.entity;

/**
 * A scheduled launch as stored in the database (from The Space Devs launch list). Start and end
 * dates are epoch milliseconds.
 */
public class SpaceDevsLaunchData {
    public String id;
    public String title;
    public String mission;
    public String imageUrl;
    public String url;
    public String videoUrl;
    public String status;
    /**
     * A launch with no stored start time keeps the long default of 0, which reads as the epoch
     * itself.
     */
    public long startdate;
    public long enddate;

    public SpaceDevsLaunchData() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMission() {
        return mission;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getStatus() {
        return status;
    }

    public long getStartdate() {
        return startdate;
    }

    public long getEnddate() {
        return enddate;
    }
}
