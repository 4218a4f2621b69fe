/*
 * Immutable bundle of what the Artemis screen shows, set once in the constructor and read through
 * getters. getCrew returns the very list the constructor received, so a caller that changes that
 * list changes the snapshot's crew too.
 */
package com.talnotor.iss_free.entity;

import java.util.List;

/** Mission status, latest update link and crew of the Artemis screen, from the database or the cache. */
public final class ArtemisManifestSnapshot {
    private final String missionStatusLine1;
    private final String missionStatusLine2;
    private final String blogTitle;
    private final String blogUrl;
    /**
     * May be null or empty, exactly as the caller passed it.
     */
    private final List<ArtemisCrewMember> crew;

    public ArtemisManifestSnapshot(String missionStatusLine1, String missionStatusLine2, String blogTitle,
                                   String blogUrl, List<ArtemisCrewMember> crew) {
        this.missionStatusLine1 = missionStatusLine1;
        this.missionStatusLine2 = missionStatusLine2;
        this.blogTitle = blogTitle;
        this.blogUrl = blogUrl;
        this.crew = crew;
    }

    public String getMissionStatusLine1() {
        return missionStatusLine1;
    }

    public String getMissionStatusLine2() {
        return missionStatusLine2;
    }

    public String getBlogTitle() {
        return blogTitle;
    }

    public String getBlogUrl() {
        return blogUrl;
    }

    public List<ArtemisCrewMember> getCrew() {
        return crew;
    }
}
