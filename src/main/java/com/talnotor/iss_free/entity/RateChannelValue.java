/*
 * Maps the channels child onto a list indexed like the cameras. An absent child leaves it null,
 * and a gap in the indices can give a null entry.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

/** The rate-channel node: for each live camera, by index, whether the app may ask for a rating. */
@IgnoreExtraProperties
public class RateChannelValue {
    private List<Boolean> channels;

    public RateChannelValue() {
    }

    public List<Boolean> getChannels() {
        return channels;
    }

    public void setChannels(List<Boolean> channels) {
        this.channels = channels;
    }
}
