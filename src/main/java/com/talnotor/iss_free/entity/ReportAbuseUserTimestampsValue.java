/*
 * Wraps one string so the database can map it as an object. The one-argument constructor sets the
 * value, and an absent value child leaves it null.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/** The report times a user has sent, as one string (reportAbuseUserTimestamps/<user>). */
@IgnoreExtraProperties
public class ReportAbuseUserTimestampsValue {
    private String value;

    public ReportAbuseUserTimestampsValue() {
    }

    public ReportAbuseUserTimestampsValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
