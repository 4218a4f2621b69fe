package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/** A user's story (stories/<storyId>): its owner and, when it has one, its media file's URL. */
@IgnoreExtraProperties
public class Story {
    private String storyId;
    private String userId;
    private String mediaUrl;

    public Story() {
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }
}
