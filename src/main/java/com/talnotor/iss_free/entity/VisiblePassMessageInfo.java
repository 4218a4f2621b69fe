/*
 * Card model for the passes list. The constructor hands the item type up to PassCardObject, and
 * every other field starts null. Each field can be set directly or through its setter, and both
 * reach the same storage. Texts and callbacks are set independently: nothing here ties an action's
 * text to its callback. A card with only one action simply leaves the second text and callback
 * null, and whoever shows the card decides how those nulls appear.
 */
package com.talnotor.iss_free.entity;

import unnamed.PassMessageCallback;

/** An info card of the passes list: texts, an image and up to two actions. */
public class VisiblePassMessageInfo extends PassCardObject {
    public String caption;
    public String title;
    public String contentText;
    public String image;
    public String firstActionText;
    public String secondActionText;
    public PassMessageCallback firstActionCallback;
    public PassMessageCallback secondActionCallback;

    /**
     * The item type is passed to PassCardObject unchanged; this class never reads it.
     */
    public VisiblePassMessageInfo(int itemType) {
        super(itemType);
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFirstActionText() {
        return firstActionText;
    }

    public void setFirstActionText(String firstActionText) {
        this.firstActionText = firstActionText;
    }

    public String getSecondActionText() {
        return secondActionText;
    }

    public void setSecondActionText(String secondActionText) {
        this.secondActionText = secondActionText;
    }

    public PassMessageCallback getFirstActionCallback() {
        return firstActionCallback;
    }

    public void setFirstActionCallback(PassMessageCallback firstActionCallback) {
        this.firstActionCallback = firstActionCallback;
    }

    public PassMessageCallback getSecondActionCallback() {
        return secondActionCallback;
    }

    public void setSecondActionCallback(PassMessageCallback secondActionCallback) {
        this.secondActionCallback = secondActionCallback;
    }
}
