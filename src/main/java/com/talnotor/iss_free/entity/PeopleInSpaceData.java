/*
 * Read from the database by its public fields; it has getters but no setters. The no-argument
 * constructor lets the mapper build it, leaving absent fields null or 0.
 */
package com.talnotor.iss_free.entity;

/**
 * One person currently in space, as stored in the database ("peopleInSpace"). The launch date is
 * epoch milliseconds.
 */
public class PeopleInSpaceData {
    public String name;
    public String craft;
    public String agency;
    public String role;
    public String image;
    /**
     * 0 when the data has no launch date.
     */
    public long launchDate;

    public PeopleInSpaceData() {
    }

    public String getName() {
        return name;
    }

    public String getCraft() {
        return craft;
    }

    public String getAgency() {
        return agency;
    }

    public String getRole() {
        return role;
    }

    public String getImage() {
        return image;
    }

    public long getLaunchDate() {
        return launchDate;
    }
}
