/*
 * Maps one banner entry from the Realtime Database through its no-argument constructor and
 * setters. Unknown children are ignored, and missing ones leave the strings null and the priority
 * at zero.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/** One in-house banner (an app of the publisher): what it shows, where it leads, and its rank. */
@IgnoreExtraProperties
public class NativeInHouseBannerAdItemValue {
    private String appName;
    private String description;
    private String iconUrl;
    /**
     * Package name of the advertised app, kept apart from playStoreUrl, the link the banner leads
     * to.
     */
    private String packageName;
    private String playStoreUrl;
    /**
     * Rank as stored. It is a primitive int, so an entry without it reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    private int priority;

    public NativeInHouseBannerAdItemValue() {
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }

    public void setPlayStoreUrl(String playStoreUrl) {
        this.playStoreUrl = playStoreUrl;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
