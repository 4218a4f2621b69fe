/*
 * Immutable value holding the three strings a crew card needs; each is set once in the
 * constructor, has no setter and is null if the caller passed null.
 */
package com.talnotor.iss_free.entity;

/**
 * A crew member card of the Artemis II screen: name, photo and the page opened on tap.
 */
public class ArtemisCrewMember {
    private final String title;
    private final String imageUrl;
    private final String detailUrl;

    public ArtemisCrewMember(String title, String imageUrl, String detailUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.detailUrl = detailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
