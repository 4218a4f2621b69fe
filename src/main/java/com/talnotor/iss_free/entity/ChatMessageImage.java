/*
 * Database model of an image attachment with three URL variants and a pixel size; the empty
 * constructor and setters let the database fill it, and unknown stored keys are skipped.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/** An image attached to a chat message: full, thumbnail and preview URLs, and its size in pixels. */
@IgnoreExtraProperties
public class ChatMessageImage {
    private String url;
    private String thumbUrl;
    private String previewUrl;
    /**
     * Long rather than long, so a missing size reads as null instead of 0; check for null before
     * unboxing, for example before computing width / height.
     */
    private Long width;
    private Long height;

    public ChatMessageImage() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public Long getWidth() {
        return width;
    }

    public void setWidth(Long width) {
        this.width = width;
    }

    public Long getHeight() {
        return height;
    }

    public void setHeight(Long height) {
        this.height = height;
    }
}
