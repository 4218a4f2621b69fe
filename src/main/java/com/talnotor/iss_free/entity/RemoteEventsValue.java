/*
 * Maps the remote-events node through its no-argument constructor and setters. Each child fills
 * the field of the same name, and children it lacks keep the defaults set here.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * The "remote-events" node: a live channel pushed to the apps (its input URL, channel slot and
 * title), and whether the apps switch to it at once.
 */
@IgnoreExtraProperties
public class RemoteEventsValue {
    private String channelInputUrl;
    /**
     * Starts at -1 rather than 0, so a node without channelNumber can be told apart from slot 0.
     */
    private long channelNumber = -1;
    private String channelTitle;
    /**
     * Primitive boolean, so it is false when the node has no such child.
     */
    private boolean forcePlayChannel;
    private String id;
    private String previousChannelInputUrl;
    /**
     * title and text are separate from channelTitle: two more string fields of the event, each
     * null when absent.
     */
    private String title;
    private String text;

    public RemoteEventsValue() {
    }

    public String getChannelInputUrl() {
        return channelInputUrl;
    }

    public void setChannelInputUrl(String channelInputUrl) {
        this.channelInputUrl = channelInputUrl;
    }

    /**
     * Returns -1 when no channel number was stored.
     */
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPreviousChannelInputUrl() {
        return previousChannelInputUrl;
    }

    public void setPreviousChannelInputUrl(String previousChannelInputUrl) {
        this.previousChannelInputUrl = previousChannelInputUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
