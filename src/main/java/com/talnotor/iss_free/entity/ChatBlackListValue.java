/*
 * Database model of a single string entry; the empty constructor and setter let the database fill
 * value, and extra stored keys are skipped.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/** A word or phrase that chat messages must not contain (chatBlackList/<key>). */
@IgnoreExtraProperties
public class ChatBlackListValue {
    private String value;

    public ChatBlackListValue() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
