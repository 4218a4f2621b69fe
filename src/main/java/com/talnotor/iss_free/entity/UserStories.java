/*
 * Groups one poster's stories for display. The id/name/photo constructor builds an entry in code,
 * and the empty one lets the database mapper fill it. The stories map stays null until it is set,
 * and hasActiveStories and getStoryList both treat null like an empty map. The hasNewStories flag
 * is only stored here; it is computed and set from outside.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One user's entry in the stories strip: who posted, their stories by id, and whether the
 * viewer has stories of theirs still unseen. Read from the database by bean properties.
 */
@IgnoreExtraProperties
public class UserStories implements Serializable {
    private String userId;
    private String userName;
    private String userPhotoUrl;
    private Map<String, Story> stories;
    private boolean hasNewStories;

    public UserStories() {
    }

    public UserStories(String userId, String userName, String userPhotoUrl) {
        this.userId = userId;
        this.userName = userName;
        this.userPhotoUrl = userPhotoUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }

    public Map<String, Story> getStories() {
        return stories;
    }

    public void setStories(Map<String, Story> stories) {
        this.stories = stories;
    }

    public boolean isHasNewStories() {
        return hasNewStories;
    }

    public void setHasNewStories(boolean hasNewStories) {
        this.hasNewStories = hasNewStories;
    }

    public boolean hasActiveStories() {
        return stories != null && !stories.isEmpty();
    }

    /** The stories in the order they were posted (database keys are push ids, which sort by time). */
    @Exclude
    public List<Story> getStoryList() {
        // Copying into a TreeMap makes the values come out in ascending key order. Each call
        // returns a new list, so changing it leaves the map alone. @Exclude stops the mapper from
        // writing it back as a storyList property.
        return stories == null ? new ArrayList<>() : new ArrayList<>(new TreeMap<>(stories).values());
    }
}
