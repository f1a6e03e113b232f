// Stand-in for the Baidu location SDK's BDLocation: one position fix and the kind of source it came from.
package com.baidu.location;

public class BDLocation {

    /**
     * The fix came from satellite positioning (the client option asked for GPS).
     */
    public static final int TypeGpsLocation = 1;

    /**
     * The fix came from the network (the client option did not ask for GPS).
     */
    public static final int TypeNetWorkLocation = 2;

    /**
     * The fix came from data kept on the device.
     */
    public static final int TypeOffLineLocation = 3;

    private final double latitude;
    private final double longitude;
    private final int locType;

    BDLocation(double latitude, double longitude, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }
}
