/*
 * Base of every passes-list row. The final itemType fixes which layout a row uses, and subclasses
 * pass their type to this constructor.
 */
package com.talnotor.iss_free.entity;

import java.io.Serializable;

/**
 * A row of the passes list. The item type picks the row layout: 0 daylight pass, 1 visible pass,
 * 2 info card, 3 header, 4 ad placeholder, 5 location header.
 */
public class PassCardObject implements Serializable {
    /**
     * Set once in the constructor, so a row cannot change layout later.
     */
    public final int itemType;
    /** Position in the list, set when the list is built. */
    public int order;

    public PassCardObject(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
