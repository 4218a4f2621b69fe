/*
 * Immutable holder built once per gallery file. All three values are set in the constructor and
 * never change, so a changed path needs a new object.
 */
package com.talnotor.iss_free.entity;

/**
 * One file of the local gallery: its name, its path and the path used for its thumbnail and
 * playback (a video gets its own playback path).
 */
public class GalleryItemData {
    private final String name;
    private final String path;
    private final String thumbPath;

    public GalleryItemData(String name, String path, String thumbPath) {
        this.name = name;
        this.path = path;
        this.thumbPath = thumbPath;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getThumbPath() {
        return thumbPath;
    }
}
