// Stand-in for the Baidu map SDK's MapView: a plain view that draws the map's markers and location dot over a grid.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

/**
 * No tiles are drawn: the background is a plain colour with a grid that moves with the map, each
 * marker is its icon standing on a red dot at its position, and the user's position is a blue dot
 * (with the configured icon). Positions are placed on a flat projection in which one pixel spans
 * 360 / (256 * 2^zoom) degrees, so a point at the map centre is drawn at the view's centre.
 * Dragging moves the map; a tap on a marker's icon or dot reports the marker. Child 0 is the scale
 * label, child 1 the zoom buttons.
 */
public class MapView extends ViewGroup {

    /**
     * Unlike the SDK's MapView, which renders Baidu map tiles and has lifecycle methods (onResume,
     * onPause, onDestroy) that apps call from their activity, this stub has none of those methods
     * and draws only the plain scene described above. Its touch handling and zoom buttons feed
     * BaiduMap's gesture and zoom calls, and BaiduMap calls statusChanged after every centre or
     * zoom change.
     */
    private static final int BACKGROUND_COLOR = 0xFFEDEAE2;
    private static final int GRID_COLOR = 0xFFD6D2C8;
    private static final int MARKER_COLOR = 0xFFE53935;
    private static final int LOCATION_COLOR = 0xFF1E88E5;
    private static final double METRES_PER_DEGREE = 111320.0;

    private final BaiduMap map;
    private final TextView scaleView;
    private final ZoomControls zoomControls;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;

    private float downX;
    private float downY;
    private MapStatus downStatus;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!SDKInitializer.isInitialized()) {
            throw new IllegalStateException("map SDK: SDKInitializer.initialize must be called before a map view is created");
        }
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new BaiduMap(this);

        scaleView = new TextView(context);
        scaleView.setTextColor(Color.DKGRAY);
        scaleView.setTextSize(10);
        addView(scaleView);

        zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.zoomBy(1);
            }
        });
        zoomControls.setOnZoomOutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.zoomBy(-1);
            }
        });
        addView(zoomControls);

        statusChanged();
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scaleView.setVisibility(show ? VISIBLE : GONE);
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    void statusChanged() {
        // The label gives the ground distance spanned by 100 dp at the centre's latitude on the
        // flat projection. For example, at zoom 12 with density 1: 360 / (256 * 4096) is about
        // 0.000343 degrees per pixel. Times 100, times 111320, times cos(22.5431°) ≈ 0.924 gives
        // about 3530 m, shown as "3.5 km".
        double metres = degreesPerPixel(map.status) * 100 * density * METRES_PER_DEGREE
                * Math.cos(Math.toRadians(map.status.target.latitude));
        scaleView.setText(metres >= 1000 ? String.format(Locale.US, "%.1f km", metres / 1000)
                : String.format(Locale.US, "%d m", Math.round(metres)));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST);
        int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
        measureChildren(childWidth, childHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int margin = Math.round(8 * density);
        scaleView.layout(margin, height - margin - scaleView.getMeasuredHeight(),
                margin + scaleView.getMeasuredWidth(), height - margin);
        zoomControls.layout(width - margin - zoomControls.getMeasuredWidth(),
                height - margin - zoomControls.getMeasuredHeight(), width - margin, height - margin);
        if (!map.loaded) {
            map.onLoaded();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND_COLOR);
        drawGrid(canvas);

        float dotRadius = 6 * density;
        for (Marker marker : map.markers) {
            float[] point = toScreen(marker.position);
            Bitmap icon = marker.icon != null ? marker.icon.getBitmap(getResources()) : null;
            if (icon != null) {
                canvas.drawBitmap(icon, point[0] - icon.getWidth() / 2f, point[1] - icon.getHeight(), null);
            }
            drawDot(canvas, point, dotRadius, MARKER_COLOR);
        }

        if (map.myLocationEnabled && map.locationData != null) {
            float[] point = toScreen(new LatLng(map.locationData.latitude, map.locationData.longitude));
            drawDot(canvas, point, dotRadius * 1.5f, LOCATION_COLOR);
            BitmapDescriptor custom = map.locationConfiguration != null ? map.locationConfiguration.customMarker : null;
            Bitmap icon = custom != null ? custom.getBitmap(getResources()) : null;
            if (icon != null) {
                canvas.drawBitmap(icon, point[0] - icon.getWidth() / 2f, point[1] - icon.getHeight() / 2f, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downStatus = map.status;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // Only the first pointer is followed, because extra fingers fall to the default
                // case. So there is no pinch zoom or rotation as in the SDK's map, and the zoom
                // changes only through the buttons or the app's own calls.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    map.gestureStart();
                }
                if (dragging) {
                    double degrees = degreesPerPixel(downStatus);
                    LatLng target = new LatLng(downStatus.target.latitude + dy * degrees,
                            downStatus.target.longitude - dx * degrees);
                    map.gestureMove(new MapStatus(target, downStatus.zoom));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    map.gestureFinish();
                } else {
                    Marker marker = markerAt(event.getX(), event.getY());
                    if (marker != null) {
                        map.markerTapped(marker);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.gestureFinish();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * The topmost marker whose icon or dot (with a finger's margin) covers the point.
     */
    private Marker markerAt(float x, float y) {
        float reach = 18 * density;
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            float[] point = toScreen(marker.position);
            if (Math.hypot(x - point[0], y - point[1]) <= reach) {
                return marker;
            }
            Bitmap icon = marker.icon != null ? marker.icon.getBitmap(getResources()) : null;
            if (icon != null && x >= point[0] - icon.getWidth() / 2f && x <= point[0] + icon.getWidth() / 2f
                    && y >= point[1] - icon.getHeight() && y <= point[1]) {
                return marker;
            }
        }
        return null;
    }

    private void drawGrid(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        double degrees = degreesPerPixel(map.status);
        double step = degrees * 128 * density;
        LatLng centre = map.status.target;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(GRID_COLOR);
        double west = centre.longitude - width / 2.0 * degrees;
        for (double lng = Math.floor(west / step) * step; ; lng += step) {
            float x = toScreen(new LatLng(centre.latitude, lng))[0];
            if (x > width) {
                break;
            }
            canvas.drawLine(x, 0, x, height, paint);
        }
        double north = centre.latitude + height / 2.0 * degrees;
        for (double lat = Math.ceil(north / step) * step; ; lat -= step) {
            float y = toScreen(new LatLng(lat, centre.longitude))[1];
            if (y > height) {
                break;
            }
            canvas.drawLine(0, y, width, y, paint);
        }
    }

    private void drawDot(Canvas canvas, float[] point, float radius, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(point[0], point[1], radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(point[0], point[1], radius, paint);
    }

    private float[] toScreen(LatLng position) {
        double degrees = degreesPerPixel(map.status);
        LatLng centre = map.status.target;
        float x = (float) (getWidth() / 2.0 + (position.longitude - centre.longitude) / degrees);
        float y = (float) (getHeight() / 2.0 - (position.latitude - centre.latitude) / degrees);
        return new float[]{x, y};
    }

    private double degreesPerPixel(MapStatus status) {
        return 360.0 / (256 * Math.pow(2, status.zoom) * density);
    }
}
