/*
 * Adds a mutable title to a row whose item type is given by the caller. The title stays null until
 * set.
 */
package com.talnotor.iss_free.entity;

/** A day header row of the passes list. */
public class PassHeader extends PassCardObject {
    public String title;

    public PassHeader(int itemType) {
        super(itemType);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
