/*
 * Immutable row model: the item type goes to PassCardObject and the width is fixed at
 * construction.
 */
package com.talnotor.iss_free.entity;

/** The ad placeholder row of the passes list, sized to the list width. */
public class VisiblePassNativeAd extends PassCardObject {
    public final int width;

    public VisiblePassNativeAd(int itemType, int width) {
        super(itemType);
        this.width = width;
    }
}
