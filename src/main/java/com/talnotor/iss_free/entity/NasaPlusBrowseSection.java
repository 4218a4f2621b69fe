/*
 * Pairs a row title with its items and is Serializable, so it can travel inside
 * NasaPlusBrowseResult. The list is stored as passed, not copied.
 */
package com.talnotor.iss_free.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One titled row of the NASA+ browse screen (a playlist, the topics, the series, news).
 */
public class NasaPlusBrowseSection implements Serializable {
    private final String title;
    private final List<NasaPlusData> items;

    public NasaPlusBrowseSection(String title, List<NasaPlusData> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<NasaPlusData> getItems() {
        return items;
    }
}
