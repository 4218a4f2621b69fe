/*
 * Database model of one contact entry, read and written through its getters and setters; extra
 * stored keys are ignored. The four-argument constructor fills only email, name, userId and
 * photoUrl, so key, time and both added flags stay null until a setter or the database fills them.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/** A contact in a chat user's contact list (chatContacts/<user>/<key>). */
@IgnoreExtraProperties
public class ChatContactValue {
    private String key;
    private String email;
    private String name;
    private String userId;
    private String photoUrl;
    /**
     * Typed as Object so it can hold either the ServerValue.TIMESTAMP placeholder map when writing
     * or the stored number when reading.
     */
    private Object time;
    /**
     * Boxed Booleans stay null when the stored entry lacks them, where a primitive would read as
     * false; callers must check for null before unboxing.
     */
    private Boolean addedyMe;
    private Boolean addedByAnother;

    public ChatContactValue() {
    }

    public ChatContactValue(String email, String name, String userId, String photoUrl) {
        this.email = email;
        this.name = name;
        this.userId = userId;
        this.photoUrl = photoUrl;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public Object getTime() {
        return time;
    }

    public void setTime(Object time) {
        this.time = time;
    }

    public Boolean isAddedyMe() {
        return addedyMe;
    }

    public void setAddedyMe(Boolean addedyMe) {
        this.addedyMe = addedyMe;
    }

    public Boolean isAddedByAnother() {
        return addedByAnother;
    }

    public void setAddedByAnother(Boolean addedByAnother) {
        this.addedByAnother = addedByAnother;
    }

}
