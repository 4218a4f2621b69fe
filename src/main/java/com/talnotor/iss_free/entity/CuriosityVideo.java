/*
 * Holds one video entry as a serializable bean filled through setters, and derives display values
 * from its raw fields: a cover image URL that falls back to a YouTube thumbnail built from the
 * video id, a short watch link, a short-form flag from the format string, and a minutes:seconds
 * duration label. No setter checks its input, so each derived getter reflects whatever was last
 * set.
 */
package com.talnotor.iss_free.entity;

import java.io.Serializable;

/** A YouTube video item. */
public class CuriosityVideo implements Serializable {

    public static final String SECTION_APP = "app";

    private String key;
    private String section;
    private String youtubeId;
    private String title;
    private long publishedAt;
    private String format;
    /**
     * Zero or negative means no duration label is shown.
     */
    private int durationSec;
    private String description;

    /**
     * Has no getter of its own; it is read only by getCoverUrl.
     */
    private String thumbUrl;

    public String getKey() {
        return key;
    }

    public String getSection() {
        return section;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public String getTitle() {
        return title;
    }

    public long getPublishedAt() {
        return publishedAt;
    }

    public String getFormat() {
        return format;
    }

    public int getDurationSec() {
        return durationSec;
    }

    public String getDescription() {
        return description;
    }

    /** Uses the explicit thumbnail URL if set, otherwise the wide YouTube thumbnail. */
    public String getCoverUrl() {
        // Both null and empty strings fall through to the generated YouTube URL.
        if (thumbUrl != null && !thumbUrl.isEmpty()) {
            return thumbUrl;
        }
        return getWideThumbUrl();
    }

    public String getWideThumbUrl() {
        // The id is concatenated as is, so a null id yields the text "null" inside the URL.
        return "https://i.ytimg.com/vi/" + youtubeId + "/maxresdefault.jpg";
    }

    public String getWatchUrl() {
        return "https://youtu.be/" + youtubeId;
    }

    public boolean isShort() {
        // The match is case-sensitive, and a null format gives false.
        return "short".equals(format);
    }

    /** Duration as minutes and two-digit seconds, e.g. "12:34". */
    public String getDurationLabel() {
        // Returns an empty string rather than "0:00" so unknown durations show nothing.
        if (durationSec <= 0) {
            return "";
        }
        int minutes = durationSec / 60;
        int seconds = durationSec % 60;
        // For 754 seconds this gives 12 and 34, so "12:34"; for 65 it pads to "1:05"; minutes are
        // not split into hours, so 3700 gives "61:40".
        return minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPublishedAt(long publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setDurationSec(int durationSec) {
        this.durationSec = durationSec;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
