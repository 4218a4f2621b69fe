/*
 * Database bean holding one token string. The empty constructor serves the mapper on reads, and
 * the one-argument constructor builds a value to write.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/** A chat user's push device token (user-device-token/<user>). */
@IgnoreExtraProperties
public class UserDeviceTokenValue {
    private String token;

    public UserDeviceTokenValue() {
    }

    public UserDeviceTokenValue(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
