/*
 * Presence record with two values. The two-argument constructor fills it for writing, and the
 * no-argument one exists for database mapping.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/** A chat user's presence entry under the online-users node: display name and user id. */
@IgnoreExtraProperties
public class OnlineUser {
    private String name;
    private String userId;

    public OnlineUser() {
    }

    public OnlineUser(String name, String userId) {
        this.name = name;
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }
}
