/*
 * Database bean for one story. The no-argument constructor and the getter/setter pairs let the
 * database mapper fill it, @IgnoreExtraProperties drops any stored keys it has no property for,
 * and isViewedBy checks one viewer against the viewedBy map.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;
import java.util.Map;

/** A user's story (stories/<storyId>): its owner and, when it has one, its media file's URL. */
@IgnoreExtraProperties
public class Story implements Serializable {
    private String storyId;
    private String userId;
    private String mediaUrl;
    /** Who has seen the story: viewer user id to the time seen. */
    private Map<String, Object> viewedBy;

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

    public Map<String, Object> getViewedBy() {
        return viewedBy;
    }

    public void setViewedBy(Map<String, Object> viewedBy) {
        this.viewedBy = viewedBy;
    }

    /** viewedBy is keyed like every database key here: the viewer's id with ',' for '.'. */
    public boolean isViewedBy(String viewerId) {
        return viewerId != null && viewedBy != null && viewedBy.containsKey(viewerId.replace(".", ","));
    }
}
