/*
 * Plain model for the Firebase Realtime Database. The no-argument constructor and the
 * getter/setter pairs let the database map it to and from a node, and @IgnoreExtraProperties skips
 * stored keys that have no matching property. The Context constructor fills in only the app
 * version; every other field starts null until a setter assigns it.
 */
package com.talnotor.iss_free.entity;

import android.content.Context;

import com.google.firebase.database.IgnoreExtraProperties;

import unnamed.Preconditions3;

/**
 * A viewer's stream report: the app version, the stream URLs in use, whether Google could be
 * reached and the camera status.
 */
@IgnoreExtraProperties
public class ActiveUsersValue {
    /**
     * Starts as the empty string rather than null when the no-argument constructor is used.
     */
    private String appVersion = "";
    private String localUrl;
    private String mUrl;
    private String canConnectToGoogle;
    private String cameraStatus;
    private String exoPlayerUrl;

    public ActiveUsersValue() {
    }

    public ActiveUsersValue(Context context) {
        appVersion = Preconditions3.getVersionName(context);
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getCanConnectToGoogle() {
        return canConnectToGoogle;
    }

    public void setCanConnectToGoogle(String canConnectToGoogle) {
        this.canConnectToGoogle = canConnectToGoogle;
    }

    public String getCameraStatus() {
        return cameraStatus;
    }

    public void setCameraStatus(String cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public String getExoPlayerUrl() {
        return exoPlayerUrl;
    }

    public void setExoPlayerUrl(String exoPlayerUrl) {
        this.exoPlayerUrl = exoPlayerUrl;
    }
}
