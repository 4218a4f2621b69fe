/*
 * Carries one scheduled event as thirteen string fields, all starting as empty strings. A bean
 * built with the no-argument constructor therefore holds no null until a setter or the full
 * constructor stores one. It is Serializable, so it can be passed between screens whole. The
 * twelve-argument constructor fills every field except status, which keeps its empty default.
 */
package com.talnotor.iss_free.entity;

import java.io.Serializable;

/**
 * A scheduled event of the events list (a live video, a launch): texts, links and times. The
 * timestamps are epoch seconds as text; a missing value is an empty string.
 */
public class ScheduledEventData implements Serializable {
    /**
     * Empty-string defaults mark a missing value. Code testing for absence should check for empty
     * as well as null, since the setters and the full constructor accept null.
     */
    public String id = "";
    public String title = "";
    public String content = "";
    public String image = "";
    public String url = "";
    public String link = "";
    public String type = "";
    public String endpoint = "";
    /**
     * Epoch seconds as text: "3600" is one hour after the epoch, or 3600000 ms once parsed and
     * multiplied by 1000 for Date or Calendar. Parsing the empty default throws
     * NumberFormatException.
     */
    public String timestamp = "";
    public String date = "";
    public String endDateTimestamp = "";
    public String firstAiredDateTimestamp = "";
    /**
     * Not a constructor parameter, so only setStatus or direct assignment changes it from the
     * empty default.
     */
    public String status = "";

    public ScheduledEventData() {
    }

    /**
     * Arguments follow field order with status left out. Swapping any of these string parameters
     * still compiles, so every caller must match this order.
     */
    public ScheduledEventData(String id, String title, String content, String image, String url, String link, String type, String endpoint, String timestamp, String date, String endDateTimestamp, String firstAiredDateTimestamp) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.image = image;
        this.url = url;
        this.link = link;
        this.type = type;
        this.endpoint = endpoint;
        this.timestamp = timestamp;
        this.date = date;
        this.endDateTimestamp = endDateTimestamp;
        this.firstAiredDateTimestamp = firstAiredDateTimestamp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEndDateTimestamp() {
        return endDateTimestamp;
    }

    public void setEndDateTimestamp(String endDateTimestamp) {
        this.endDateTimestamp = endDateTimestamp;
    }

    public String getFirstAiredDateTimestamp() {
        return firstAiredDateTimestamp;
    }

    public void setFirstAiredDateTimestamp(String firstAiredDateTimestamp) {
        this.firstAiredDateTimestamp = firstAiredDateTimestamp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
