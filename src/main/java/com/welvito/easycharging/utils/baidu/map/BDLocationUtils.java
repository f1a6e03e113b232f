/*
 * Wraps a Baidu location client with one static option set that every instance shares, and
 * supplies static helpers that convert between the GCJ-02 and BD-09 coordinate systems and measure
 * the distance between two points. Callers get an instance from create, register listeners, then
 * call start and later stop; location results arrive only through the registered listeners. The
 * conversion helpers and getDistance are pure functions that need no client.
 */
package com.welvito.easycharging.utils.baidu.map;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class BDLocationUtils {

    private static final String TAG = BDLocationUtils.class.getSimpleName();

    /**
     * Configured once in the static block below and applied to every client the constructor
     * builds, so a change here affects all later instances.
     */
    private static LocationClientOption option = new LocationClientOption();

    static {
        option.setOpenGps(true);                    //打开gps
        option.setCoorType("bd09ll");            //设置坐标类型
        option.setScanSpan(0);                    //设置发起定位请求的间隔时间，ms为单位，大于等于1000有效
        option.setLocationNotify(false);            //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setNeedDeviceDirect(true);            //可选，设置定位结果是否包含设备方向
        option.setIsNeedLocationDescribe(true);    //可选，设置是否需要地址描述
    }

    private BDLocationUtils(Context context) {
        client = new LocationClient(context);
        client.setLocOption(option);
    }

    public static BDLocationUtils create(Context context) {
        return new BDLocationUtils(context);
    }

    private LocationClient client;

    public void stop() {
        client.stop();
    }

    /**
     * A client that is already running is stopped before being started again, so a second call
     * restarts it.
     */
    public void start() {
        Log.e(TAG, "start: " + client.isStarted());
        if (client.isStarted()) {
            client.stop();
        }
        client.start();
    }

    /**
     * Null listeners are ignored here and in unRgisterListener.
     */
    public void registerListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.registerLocationListener(listener);
        }
    }

    public void unRgisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public static class Gps {
        public double lat;
        public double lon;

        /**
         * Takes longitude first even though the fields are declared latitude first; print also
         * writes longitude first.
         */
        public Gps(double lon, double lat) {
            this.lat = lat;
            this.lon = lon;
        }

        public void print() {
            System.out.println(lon + "," + lat);
        }
    }

    /**
     * π scaled by 3000/180, used as the angular factor in both conversions.
     */
    private static double pi = 3.14159265358979324 * 3000.0 / 180.0;

    /**
     * 火星坐标系 (GCJ-02) 与百度坐标系 (BD-09) 的转换
     * 即谷歌、高德 转 百度
     *
     * @param gg_lon 火星坐标经度
     * @param gg_lat 火星坐标纬度
     */
    public static Gps gcj02_To_Bd09(double gg_lon, double gg_lat) {
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new Gps(bd_lon, bd_lat);
    }

    /**
     * 百度坐标系 (BD-09) 与 火星坐标系 (GCJ-02)的转换
     * 即 百度 转 谷歌、高德
     *
     * @param bd_lon 百度坐标经度
     * @param bd_lat 百度坐标纬度
     */
    public static Gps bd09_To_Gcj02(double bd_lon, double bd_lat) {
        // Reverses gcj02_To_Bd09's steps in the opposite order: the offsets come off first, then
        // the perturbations the forward conversion added are subtracted.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new Gps(gg_lon, gg_lat);
    }

    /**
     * @return 利用球面余弦定律算出两点之间的距离，返回distance（米），不足1千米时不做取整
     */
    public static Double getDistance(LatLng of, LatLng end) {

        double lat1 = (Math.PI / 180) * of.latitude;
        double lat2 = (Math.PI / 180) * end.latitude;

        double lon1 = (Math.PI / 180) * of.longitude;
        double lon2 = (Math.PI / 180) * end.longitude;

        // 地球半径
        double R = 6378.137;

        // 两点间距离 km，结果*1000 换算为米; the cosine is capped at 1, which rounding can pass for
        // (nearly) identical points
        double km = R * Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2)
                * Math.cos(lon2 - lon1)));
        // Below 1 km the metre value is returned unrounded. Otherwise it is rounded to two
        // decimals by formatting with Locale.US, whose decimal point Double.valueOf can parse. For
        // example, km = 0.5 gives 500.0, and km = 1.234567 gives 1234.57.
        return km < 1 ? km * 1000 : Double.valueOf(String.format(Locale.US, "%.2f", km * 1000));
    }
}
