/*
 * Carries the whole parsed NASA+ home as one Serializable object, so it can be passed or stored as
 * a unit. Both lists are kept as the references given, not copied.
 */
package com.talnotor.iss_free.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The parsed NASA+ home: hero banners on top, then the sections.
 */
public class NasaPlusBrowseResult implements Serializable {
    private final List<NasaPlusData> heroBanners;
    private final List<NasaPlusBrowseSection> sections;

    public NasaPlusBrowseResult(List<NasaPlusData> heroBanners, List<NasaPlusBrowseSection> sections) {
        this.heroBanners = heroBanners;
        this.sections = sections;
    }

    public List<NasaPlusData> getHeroBanners() {
        return heroBanners;
    }

    public List<NasaPlusBrowseSection> getSections() {
        return sections;
    }
}
