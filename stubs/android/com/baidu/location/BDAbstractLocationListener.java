// Stand-in for the Baidu location SDK's BDAbstractLocationListener: receives the fixes a LocationClient reports.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    /**
     * Called on the main thread with each fix.
     */
    public abstract void onReceiveLocation(BDLocation location);
}
