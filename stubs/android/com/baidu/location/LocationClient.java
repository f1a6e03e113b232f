// Stand-in for the Baidu location SDK's LocationClient: reports the position from a setting instead of a device fix.
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The reported position comes, in this order, from:
 * <ol>
 * <li>the SharedPreferences file "stand_in_location", keys "latitude" and "longitude" (numbers
 * written as strings, e.g. "31.2304");</li>
 * <li>the Java system properties "location.latitude" and "location.longitude";</li>
 * <li>{@link #DEFAULT_LATITUDE} / {@link #DEFAULT_LONGITUDE}, Nanshan, Shenzhen (where the server's seed stations are).</li>
 * </ol>
 * The setting is read afresh for every fix. start() delivers the fix to the registered listeners
 * on the main thread; nothing is reported until privacy consent is given with
 * {@link #setAgreePrivacy(boolean)}.
 */
public class LocationClient {

    /**
     * Nanshan, Shenzhen, where the server's seed stations are.
     */
    private static final double DEFAULT_LATITUDE = 22.5431;
    private static final double DEFAULT_LONGITUDE = 113.9500;

    private static final String SETTINGS_NAME = "stand_in_location";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String PROPERTY_LATITUDE = "location.latitude";
    private static final String PROPERTY_LONGITUDE = "location.longitude";

    private static boolean agreePrivacy;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readLocation();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!agreePrivacy || started) {
            return;
        }
        started = true;
        handler.post(locate);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    private BDLocation readLocation() {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
        String latitude = settings.getString(KEY_LATITUDE, null);
        String longitude = settings.getString(KEY_LONGITUDE, null);
        if (latitude == null || longitude == null) {
            latitude = System.getProperty(PROPERTY_LATITUDE);
            longitude = System.getProperty(PROPERTY_LONGITUDE);
        }
        int locType = option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        if (latitude == null || longitude == null) {
            return new BDLocation(DEFAULT_LATITUDE, DEFAULT_LONGITUDE, locType);
        }
        return new BDLocation(Double.parseDouble(latitude.trim()), Double.parseDouble(longitude.trim()), locType);
    }
}
