// Stand-in for the Baidu location SDK's LocationClientOption: the settings a LocationClient locates with.
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;
    String coorType;
    int scanSpan;
    boolean locationNotify;
    boolean needDeviceDirect;
    boolean isNeedLocationDescribe;

    /**
     * With GPS open, fixes are reported as {@link BDLocation#TypeGpsLocation}, otherwise as
     * {@link BDLocation#TypeNetWorkLocation}.
     */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * The coordinate system of the reported fixes. The configured position is reported as it is
     * written, in whatever system the setting uses.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /**
     * Interval between fixes in ms. Values of 1000 and more repeat the fix at that interval until
     * the client stops; smaller values give one fix per start().
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }
}
