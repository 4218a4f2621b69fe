/*
 * Database bean filled by the mapper through its no-argument constructor and setters. Unknown keys
 * are ignored.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/** A chat user's numeric id and the time of their last block (0 or absent when never blocked). */
@IgnoreExtraProperties
public class UserIdValue {
    private String id;
    /**
     * A boxed Long, so an absent key reads as null rather than 0. Readers must handle both.
     */
    private Long lastTimeBlock;

    public UserIdValue() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getLastTimeBlock() {
        return lastTimeBlock;
    }

    public void setLastTimeBlock(Long lastTimeBlock) {
        this.lastTimeBlock = lastTimeBlock;
    }
}
