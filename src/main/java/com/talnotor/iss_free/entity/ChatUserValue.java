/*
 * Database model of one user node, filled through the empty constructor and setters; unknown
 * stored keys are ignored and absent ones stay null.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * A chat user as stored under users/&lt;email key&gt;: display name, email, photo URL, the public
 * user id shown on the profile and the internal (database) id.
 */
@IgnoreExtraProperties
public class ChatUserValue {
    private String name;
    private String email;
    private String photoUrl;
    /**
     * userId and internalId are kept as separate fields; nothing here derives one from the other
     * or from email.
     */
    private String userId;
    private String internalId;

    public ChatUserValue() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInternalId() {
        return internalId;
    }

    public void setInternalId(String internalId) {
        this.internalId = internalId;
    }
}
