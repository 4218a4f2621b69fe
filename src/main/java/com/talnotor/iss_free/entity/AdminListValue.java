/*
 * Database model holding one string in value; the empty constructor and setter let the database
 * fill it, and other stored keys are ignored.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/** An administrator's email (adminList/<key>). */
@IgnoreExtraProperties
public class AdminListValue {
    private String value;

    public AdminListValue() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
