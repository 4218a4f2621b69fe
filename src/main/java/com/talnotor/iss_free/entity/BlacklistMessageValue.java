/*
 * Database wrapper around one FriendlyMessage. The database builds it through the empty
 * constructor and setValue, while code writing a record passes the message to the second
 * constructor.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/** A message refused by the chat blacklist, kept for review (blacklistMessages/<key>). */
@IgnoreExtraProperties
public class BlacklistMessageValue {
    private FriendlyMessage value;

    public BlacklistMessageValue() {
    }

    public BlacklistMessageValue(FriendlyMessage value) {
        this.value = value;
    }

    public FriendlyMessage getValue() {
        return value;
    }

    public void setValue(FriendlyMessage value) {
        this.value = value;
    }

}
