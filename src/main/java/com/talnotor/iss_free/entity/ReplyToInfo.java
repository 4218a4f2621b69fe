/*
 * Holds the part of an answered message that a reply quotes. The database uses the no-argument
 * constructor and setters, while fromReplyTarget builds one from a FriendlyMessage.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/** What a reply shows of a message it answers: its author's name and photo and the quoted text. */
@IgnoreExtraProperties
public class ReplyToInfo {
    private String name;
    private String photoUrl;
    private String text;

    public ReplyToInfo() {
    }

    public ReplyToInfo(String name, String photoUrl, String text) {
        this.name = name;
        this.photoUrl = photoUrl;
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The reply info for a message that is being answered, with the quoted text to keep (may be null). */
    public static ReplyToInfo fromReplyTarget(FriendlyMessage target, String text) {
        // Copies only the name and photo URL from the target and takes the text from the argument,
        // not from the target. The target must not be null, or the getter call throws.
        return new ReplyToInfo(target.getName(), target.getPhotoUrl(), text);
    }

}
