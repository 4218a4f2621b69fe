/*
 * Describes every NASA+ item with one flat bean. Which fields are filled depends on the item, and
 * the two lists nest further NasaPlusData objects, so a series or topic carries its children
 * inside it. Being Serializable, the whole tree, children included, is written out when passed
 * between screens. Every list set here must therefore be a Serializable implementation such as
 * ArrayList.
 */
package com.talnotor.iss_free.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One NASA+ item: a video, a series (with its episodes) or a topic (with its playlist videos).
 * Passed between screens as the serializable extra "extra_series".
 */
public class NasaPlusData implements Serializable {
    private String id;
    private String title;
    private String image;
    private String imagePortrait;
    private String link;
    private String content;
    private String endpoint;
    private String type;
    private String url;
    private String date;
    /**
     * Time values are strings, so comparing or sorting them needs parsing first. An unset one is
     * null.
     */
    private String timestamp;
    private String firstAiredDateTimestamp;
    private String endDateTimestamp;
    /**
     * Filled for a series item. For other items it stays null unless set, so readers must check
     * for null before iterating.
     */
    private List<NasaPlusData> seriesEpisodes;
    /**
     * Filled for a topic item, with the same null rule as seriesEpisodes.
     */
    private List<NasaPlusData> topicPlaylistItems;

    /**
     * No constructor is declared, so Java's default no-argument one is used and every field starts
     * as null.
     */
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getImagePortrait() { return imagePortrait; }
    public void setImagePortrait(String imagePortrait) { this.imagePortrait = imagePortrait; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getEndpoint() { return endpoint; }
    public void setEndpoint(String endpoint) { this.endpoint = endpoint; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public String getFirstAiredDateTimestamp() { return firstAiredDateTimestamp; }
    public void setFirstAiredDateTimestamp(String value) { this.firstAiredDateTimestamp = value; }
    public String getEndDateTimestamp() { return endDateTimestamp; }
    public void setEndDateTimestamp(String value) { this.endDateTimestamp = value; }
    public List<NasaPlusData> getSeriesEpisodes() { return seriesEpisodes; }
    public void setSeriesEpisodes(List<NasaPlusData> seriesEpisodes) { this.seriesEpisodes = seriesEpisodes; }
    public List<NasaPlusData> getTopicPlaylistItems() { return topicPlaylistItems; }
    public void setTopicPlaylistItems(List<NasaPlusData> items) { this.topicPlaylistItems = items; }
}
