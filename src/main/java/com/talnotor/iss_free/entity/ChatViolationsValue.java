/*
 * Database model of one violation entry, filled through the empty constructor and setters; unknown
 * stored keys are ignored.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/** A chat user's violation record (chatViolations/<key>): block count, block times, permanent lock. */
@IgnoreExtraProperties
public class ChatViolationsValue {
    private String email;
    private String deviceId;
    /**
     * Typed as Object so it can take a number or a ServerValue placeholder map when writing; the
     * database delivers an integer read into Object as a Long.
     */
    private Object blockCount;
    /**
     * Primitive longs read as 0 when the stored entry lacks them, so a missing timestamp cannot be
     * told apart from 0.
     */
    private long lastBlockTimestamp;
    private long lastUnblockTimestamp;
    /**
     * Likewise reads as false when the stored entry lacks it.
     */
    private boolean permanentBlocked;

    public ChatViolationsValue() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Object getBlockCount() {
        return blockCount;
    }

    public void setBlockCount(Object blockCount) {
        this.blockCount = blockCount;
    }

    public long getLastBlockTimestamp() {
        return lastBlockTimestamp;
    }

    public void setLastBlockTimestamp(long lastBlockTimestamp) {
        this.lastBlockTimestamp = lastBlockTimestamp;
    }

    public long getLastUnblockTimestamp() {
        return lastUnblockTimestamp;
    }

    public void setLastUnblockTimestamp(long lastUnblockTimestamp) {
        this.lastUnblockTimestamp = lastUnblockTimestamp;
    }

    public boolean isPermanentBlocked() {
        return permanentBlocked;
    }

    public void setPermanentBlocked(boolean permanentBlocked) {
        this.permanentBlocked = permanentBlocked;
    }

}
