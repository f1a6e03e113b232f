/*
 * Carries one fix to subscribers; coordinates are set only in the constructor, with no setters, so
 * no subscriber can change them.
 */
package com.welvito.easycharging.event;

/**
 * Posted when a new location fix (bd09ll) arrives.
 */
public class LocationEvent {
    private double latitude;
    private double longitude;

    public LocationEvent(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
