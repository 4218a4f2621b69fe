/*
 * Holds a flagged chat message for Realtime Database mapping. The database builds it through the
 * no-argument constructor and fills each field through its setter, so a missing child leaves that
 * field null.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/** A chat message flagged for moderation (flaggedMessages/<email>/flaggedMessages/<key>). */
@IgnoreExtraProperties
public class FlaggedMessagesValue {
    private String id;
    private String flaggedBy;
    private String description;
    /**
     * The flagged message itself, mapped as a nested FriendlyMessage object rather than split into
     * separate fields.
     */
    private FriendlyMessage message;

    public FlaggedMessagesValue() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFlaggedBy() {
        return flaggedBy;
    }

    public void setFlaggedBy(String flaggedBy) {
        this.flaggedBy = flaggedBy;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public FriendlyMessage getMessage() {
        return message;
    }

    public void setMessage(FriendlyMessage message) {
        this.message = message;
    }

}
