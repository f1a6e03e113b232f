// Stand-in for the Baidu map SDK's BaiduMap: keeps the markers, map status, location dot and listeners of a MapView.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Status changes made with setMapStatus/animateMapStatus, by dragging the view or with its zoom
 * buttons are reported to the OnMapStatusChangeListener once the map has been laid out (loaded):
 * onMapStatusChangeStart (both forms), onMapStatusChange, then onMapStatusChangeFinish.
 * setMapStatus reports at once; animateMapStatus reports the start at once and the rest on the
 * main thread. Changes made before the map is loaded are applied without being reported. A tap on
 * a marker is reported to the OnMarkerClickListener.
 */
public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    /**
     * The map opens over Nanshan, Shenzhen, at city zoom.
     */
    private static final LatLng DEFAULT_TARGET = new LatLng(22.5431, 113.9500);
    private static final float DEFAULT_ZOOM = 12f;
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;

    /**
     * Reasons passed to onMapStatusChangeStart(status, reason).
     */
    private static final int REASON_GESTURE = 1;
    private static final int REASON_API = 2;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());

    final List<Marker> markers = new ArrayList<>();
    MapStatus status = new MapStatus(DEFAULT_TARGET, DEFAULT_ZOOM);
    MyLocationConfiguration locationConfiguration;
    boolean myLocationEnabled;
    MyLocationData locationData;
    boolean loaded;

    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private Runnable pendingAnimation;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        this.locationConfiguration = configuration;
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        view.invalidate();
    }

    /**
     * In FOLLOWING mode the map centre moves to the new position (not reported as a status
     * change).
     */
    public void setMyLocationData(MyLocationData data) {
        this.locationData = data;
        if (myLocationEnabled && locationConfiguration != null
                && locationConfiguration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING) {
            finishAnimation();
            status = new MapStatus(new LatLng(data.latitude, data.longitude), status.zoom);
            view.statusChanged();
        }
        view.invalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        finishAnimation();
        MapStatus newStatus = clampZoom(update.applyTo(status));
        if (!reporting()) {
            status = newStatus;
            view.statusChanged();
            return;
        }
        reportStart(REASON_API);
        status = newStatus;
        view.statusChanged();
        statusChangeListener.onMapStatusChange(status);
        statusChangeListener.onMapStatusChangeFinish(status);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        animateTo(clampZoom(update.applyTo(status)), REASON_API);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        markers.add((Marker) overlay);
        view.invalidate();
        return overlay;
    }

    /**
     * Removes every marker; the location dot stays.
     */
    public void clear() {
        markers.clear();
        view.invalidate();
    }

    void onLoaded() {
        loaded = true;
    }

    void zoomBy(float delta) {
        animateTo(clampZoom(new MapStatus(status.target, status.zoom + delta)), REASON_GESTURE);
    }

    void gestureStart() {
        finishAnimation();
        if (reporting()) {
            reportStart(REASON_GESTURE);
        }
    }

    void gestureMove(MapStatus newStatus) {
        status = newStatus;
        view.statusChanged();
        if (reporting()) {
            statusChangeListener.onMapStatusChange(status);
        }
    }

    void gestureFinish() {
        if (reporting()) {
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    void markerTapped(Marker marker) {
        if (markerClickListener != null) {
            markerClickListener.onMarkerClick(marker);
        }
    }

    private void animateTo(final MapStatus newStatus, int reason) {
        finishAnimation();
        if (!reporting()) {
            status = newStatus;
            view.statusChanged();
            return;
        }
        reportStart(reason);
        pendingAnimation = new Runnable() {
            @Override
            public void run() {
                pendingAnimation = null;
                status = newStatus;
                view.statusChanged();
                if (statusChangeListener != null) {
                    statusChangeListener.onMapStatusChange(status);
                    statusChangeListener.onMapStatusChangeFinish(status);
                }
            }
        };
        handler.post(pendingAnimation);
    }

    /**
     * An animation still running when a new change starts is completed first.
     */
    private void finishAnimation() {
        if (pendingAnimation != null) {
            Runnable animation = pendingAnimation;
            handler.removeCallbacks(animation);
            animation.run();
        }
    }

    private boolean reporting() {
        return loaded && statusChangeListener != null;
    }

    private void reportStart(int reason) {
        statusChangeListener.onMapStatusChangeStart(status);
        statusChangeListener.onMapStatusChangeStart(status, reason);
    }

    private static MapStatus clampZoom(MapStatus status) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, status.zoom));
        return zoom == status.zoom ? status : new MapStatus(status.target, zoom);
    }
}
