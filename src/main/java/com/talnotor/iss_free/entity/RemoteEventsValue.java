package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * The "remote-events" node: a live channel pushed to the apps (its input URL, channel slot and
 * title), and whether the apps switch to it at once.
 */
@IgnoreExtraProperties
public class RemoteEventsValue {
    private String channelInputUrl;
    private long channelNumber = -1;
    private String channelTitle;
    private boolean forcePlayChannel;

    public RemoteEventsValue() {
    }

    public String getChannelInputUrl() {
        return channelInputUrl;
    }

    public void setChannelInputUrl(String channelInputUrl) {
        this.channelInputUrl = channelInputUrl;
    }

    public long getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(long channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public boolean isForcePlayChannel() {
        return forcePlayChannel;
    }

    public void setForcePlayChannel(boolean forcePlayChannel) {
        this.forcePlayChannel = forcePlayChannel;
    }
}
