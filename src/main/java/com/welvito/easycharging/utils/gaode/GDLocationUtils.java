/*
 * Wraps an AMap location client set up for a single high-accuracy fix with address lookup, and
 * adds a static great-circle distance helper. create() runs the constructor, which records privacy
 * consent and then builds the client from the application context with the shared static option.
 * Callers register a listener, call start() to request a fix, and call stop() or unregister when
 * done. getDistance needs no client and works on any two LatLng points.
 */
package com.welvito.easycharging.utils.gaode;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;

import java.util.Locale;

public class GDLocationUtils {

    private static final String TAG;

    /**
     * Built once in the static block and set on the client of every instance, so a change here
     * affects all of them.
     */
    private static AMapLocationClientOption option;

    static {
        TAG = GDLocationUtils.class.getSimpleName();
        option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setSensorEnable(true);
        option.setNeedAddress(true);
        // One-shot mode with caching disabled means each start() should deliver one fresh fix
        // rather than a stream of updates or a cached position.
        option.setOnceLocation(true);
        option.setOnceLocationLatest(false);
        option.setLocationCacheEnable(false);
    }

    private AMapLocationClient client;

    private GDLocationUtils(Context context) {
        try {
            // The privacy show and agree calls come before the client is constructed, as the AMap
            // SDK requires consent before it creates a client.
            AMapLocationClient.updatePrivacyShow(context,true,true);
            AMapLocationClient.updatePrivacyAgree(context,true);
            client = new AMapLocationClient(context.getApplicationContext());
            client.setLocationOption(option);
        } catch (Exception e) {
            Log.e("定位初始化异常", e.getMessage());
        }
    }

    public static GDLocationUtils create(Context context) {
        return new GDLocationUtils(context);
    }

    /**
     * 停止定位服务
     */
    public void stop() {
        client.stopLocation();
    }

    /**
     * 开启定位服务
     */
    public void start() {
        Log.e(TAG, "start: " + client.isStarted());
        // Stopping a running client first makes startLocation issue a new one-shot request instead
        // of acting on one already in progress.
        if (client.isStarted()) {
            client.stopLocation();
        }
        client.startLocation();
    }

    /**
     * 注册定位监听
     */
    public void registerListener(AMapLocationListener listener) {
        if (listener != null) {
            // Unregistering before setting keeps the same listener from being bound twice when
            // registerListener is called repeatedly with it.
            client.unRegisterLocationListener(listener);
            client.setLocationListener(listener);
        }

    }

    /**
     * 取消定位监听
     */
    public void unRgisterListener(AMapLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }

    }


    /**
     * Great-circle distance in metres (spherical law of cosines); rounded to two decimals from 1 km on.
     */
    public static Double getDistance(LatLng p1, LatLng p2){
        // 0.017453292519943295 is π/180 and converts degrees to radians.
        double lat1 = p1.latitude * 0.017453292519943295;
        double lat2 = p2.latitude * 0.017453292519943295;
        double lng1 = p1.longitude * 0.017453292519943295;
        double lng2 = p2.longitude * 0.017453292519943295;
        // s is in kilometres. For example, s = 0.5 returns 500.0 unrounded, and s = 1.23456
        // returns 1234.56.
        // Rounding can push the cosine just above 1 for (nearly) identical points.
        double s = Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lng2 - lng1))) * 6378.137;
        if (s < 1) {
            return s * 1000;
        } else {
            // Locale.US forces a dot as the decimal separator, so Double.valueOf can parse the
            // text in any device locale.
            return Double.valueOf(String.format(Locale.US, "%.2f", s * 1000));
        }
    }


}
