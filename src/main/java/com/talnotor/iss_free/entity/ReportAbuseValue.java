/*
 * Builds an abuse report for the Realtime Database. The four-argument constructor takes the
 * reporter, their words and the reported message, derives the abuser's email and name from that
 * message, and stamps the time. The no-argument constructor and setters serve the database when
 * reading.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * A user's abuse report about another chat user (report-abuse/<abuser email key>/<device key>):
 * the reported message, and the reporter's own words as abuseType.
 */
@IgnoreExtraProperties
public class ReportAbuseValue {
    private String reporterEmail;
    private String reporterName;
    private FriendlyMessage message;
    private String abuserEmail;
    private String abuserName;
    private String abuseType;
    /**
     * Typed as Object rather than a number. When written it holds the ServerValue.TIMESTAMP
     * placeholder, which the server replaces with its own time; when read it holds whatever the
     * database returns.
     */
    private Object time;

    public ReportAbuseValue() {
    }

    public String getReporterEmail() {
        return reporterEmail;
    }

    public void setReporterEmail(String reporterEmail) {
        this.reporterEmail = reporterEmail;
    }

    public String getReporterName() {
        return reporterName;
    }

    public void setReporterName(String reporterName) {
        this.reporterName = reporterName;
    }

    public FriendlyMessage getMessage() {
        return message;
    }

    public void setMessage(FriendlyMessage message) {
        this.message = message;
    }

    public String getAbuserEmail() {
        return abuserEmail;
    }

    public void setAbuserEmail(String abuserEmail) {
        this.abuserEmail = abuserEmail;
    }

    public String getAbuserName() {
        return abuserName;
    }

    public void setAbuserName(String abuserName) {
        this.abuserName = abuserName;
    }

    public String getAbuseType() {
        return abuseType;
    }

    public void setAbuseType(String abuseType) {
        this.abuseType = abuseType;
    }

    public Object getTime() {
        return time;
    }

    public void setTime(Object time) {
        this.time = time;
    }

    public ReportAbuseValue(String reporterEmail, String reporterName, String reportText, FriendlyMessage abuser) {
        this.reporterEmail = reporterEmail;
        this.reporterName = reporterName;
        this.abuseType = reportText;
        this.message = abuser;
        // A null message leaves abuserEmail and abuserName null, while the report still gets its
        // reporter, text and time.
        if (abuser != null) {
            this.abuserEmail = abuser.getEmail();
            this.abuserName = abuser.getName();
        }
        // Uses the server's clock rather than the device's, so report times are comparable across
        // devices.
        this.time = com.google.firebase.database.ServerValue.TIMESTAMP;
    }

}
