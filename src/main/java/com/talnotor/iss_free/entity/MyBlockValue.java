/*
 * One block-list entry for the Realtime Database. The four-argument constructor fills in who the
 * user is, and the two Boolean flags, set separately, tell whether this viewer or the other user
 * added the block.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/** A user in a chat block list (chat "myBlock"/<viewer>/<key>): who, and which side added the block. */
@IgnoreExtraProperties
public class MyBlockValue {
    private String email;
    private String name;
    private String userId;
    private String photoUrl;
    /**
     * Boxed Boolean, so an entry written without this child leaves it null.
     */
    private Boolean addedyMe;
    private Boolean addedByAnother;

    public MyBlockValue() {
    }

    public MyBlockValue(String email, String name, String userId, String photoUrl) {
        this.email = email;
        this.name = name;
        this.userId = userId;
        this.photoUrl = photoUrl;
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

    /** False when the entry only marks that the other user blocked this one (addedByAnother). */
    public Boolean isAddedyMe() {
        // Checks for null before unboxing, so a missing flag reads as false instead of throwing.
        return addedyMe != null && addedyMe;
    }

    public void setAddedyMe(Boolean addedyMe) {
        this.addedyMe = addedyMe;
    }

    public Boolean isAddedByAnother() {
        // Unlike isAddedyMe, returns the raw Boolean, which is null when the child was never
        // written. Unboxing that result directly would throw.
        return addedByAnother;
    }

    public void setAddedByAnother(Boolean addedByAnother) {
        this.addedByAnother = addedByAnother;
    }

}
