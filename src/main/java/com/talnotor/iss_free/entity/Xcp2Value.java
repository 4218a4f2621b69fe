/*
 * Mapper-filled bean with one string field. The class only stores the value and does not validate
 * or format it.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/** A database value that records the device's public IP address. */
@IgnoreExtraProperties
public class Xcp2Value {
    private String ip;

    public Xcp2Value() {
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
