// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the map shows and follows the user's position.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        /**
         * The map centre moves to every new location data point.
         */
        FOLLOWING
    }

    final LocationMode locationMode;
    final boolean enableDirection;
    /**
     * Icon drawn at the user's position; null draws the plain dot only.
     */
    final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
