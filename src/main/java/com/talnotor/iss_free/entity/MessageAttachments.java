/*
 * Wraps the image of a chat message so the database maps attachments/image onto a
 * ChatMessageImage. A message with no image leaves it null.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/** What is attached to a chat message (attachments/image). */
@IgnoreExtraProperties
public class MessageAttachments {
    private ChatMessageImage image;

    public MessageAttachments() {
    }

    public ChatMessageImage getImage() {
        return image;
    }

    public void setImage(ChatMessageImage image) {
        this.image = image;
    }
}
