/*
 * Holds one position as two doubles set by the constructor; implementing Serializable lets the
 * whole object travel in an Intent extra or Bundle.
 */
package com.welvito.easycharging.entity;

import java.io.Serializable;

/**
 * A stored position (bd09ll latitude and longitude).
 */
public class LocationResult implements Serializable {
    public double latitude;
    public double longitude;

    public LocationResult(double latitude, double longitude) {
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
