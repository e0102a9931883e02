/*
 * Keeps a location's ID, name and details; there are no setters, so the values are fixed once the
 * constructor has run.
 */
package com.elsano.lms_tipl.data;

/**
 * A CAT dealer or branch location of url_GetCatLocations.
 */
public class LocationDataModel {
    private int locationId;
    private String location;
    private String details;

    /**
     * Arguments are stored as given; a null name or details is kept and returned as null.
     */
    public LocationDataModel(int locationId, String location, String details) {
        this.locationId = locationId;
        this.location = location;
        this.details = details;
    }

    public String getLocation() {
        return location;
    }

    public String getDetails() {
        return details;
    }
}
