package com.welvito.easycharging.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.baidu.mapapi.map.MapView;
import com.welvito.easycharging.R;
import com.welvito.easycharging.entity.ChargeStationResult;
import com.welvito.easycharging.ui.activity.ChargeStationContainerActivity;
import com.welvito.easycharging.ui.activity.MainActivity;
import com.welvito.easycharging.ui.fragment.ChargeStationListFragment;
import com.welvito.easycharging.utils.gaode.GDLocationUtils;
import com.welvito.easycharging.ui.view.MainSlideView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/**
 * The main screen: stations on the map and in the two lists of the sliding panel.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends StationTestCase {

    @Test
    public void mapPinsAroundTheFixOpenTheTappedStation() {
        MainActivity activity = locatedMainActivity();
        TextView count = activity.findViewById(R.id.tv_stationNum);
        // Within 5 km of the fix: ST0001, ST0002, ST0003 and ST0007.
        waitFor(() -> count.getText().toString().equals("4"));

        // Nearest seed station 科技园南区充电站 at (22.5412, 113.9532).
        tap(activity.findViewById(R.id.mapView), 22.5412, 113.9532);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargeStationContainerActivity.class.getName(), started.getComponent().getClassName());
        ChargeStationResult station = (ChargeStationResult) started.getSerializableExtra("from");
        assertEquals("科技园南区充电站", station.name);
        assertEquals(8, station.dcTotalNum + station.acTotalNum);
    }

    @Test
    public void panningReloadsPinsAndListsAroundTheNewCentre() throws Exception {
        // A device locale writing decimal commas: the map centre is still read back as a number.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            panAroundTheNewCentre();
        } finally {
            Locale.setDefault(before);
        }
    }

    private void panAroundTheNewCentre() throws Exception {
        MainActivity activity = locatedMainActivity();
        TextView count = activity.findViewById(R.id.tv_stationNum);
        // The fix also moves the map, which reloads once more: let those answers land first.
        settle();
        assertEquals("4", count.getText().toString());

        // Drag the map so that its centre moves about 5.2 km west, to (22.5431, 113.8990): only
        // ST0006 and ST0007 are within 5 km of it.
        drag(activity.findViewById(R.id.mapView), LAT, 113.8990);
        waitFor(() -> count.getText().toString().equals("2"));
        waitFor(() -> list(activity, 0).getResults().size() == 2);
        assertEquals("前海自贸区充电站", list(activity, 0).getResults().get(0).name);
    }

    @Test
    public void panningBeforeAFixFillsPinsAndBothLists() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        drag(activity.findViewById(R.id.mapView), LAT, LNG + 0.001);
        waitFor(() -> !list(activity, 0).getResults().isEmpty() && !list(activity, 1).getResults().isEmpty());
        TextView count = activity.findViewById(R.id.tv_stationNum);
        assertEquals(String.valueOf(list(activity, 0).getResults().size()), count.getText().toString());
    }

    @Test
    public void aPointIsNoDistanceFromItself() {
        LatLng point = new LatLng(22.54, 113.95);
        assertEquals(0.0, GDLocationUtils.getDistance(point, point), 0.0);
    }

    @Test
    public void nearestAndCheapestListsOpenTheirRows() {
        MainActivity activity = locatedMainActivity();
        ChargeStationListFragment nearest = list(activity, 0);
        ChargeStationListFragment cheapest = list(activity, 1);
        assertEquals("科技园南区充电站", nearest.getResults().get(0).name);
        for (int i = 1; i < nearest.getResults().size(); i++) {
            assertTrue(nearest.getResults().get(i - 1).distance1 <= nearest.getResults().get(i).distance1);
        }
        for (int i = 1; i < cheapest.getResults().size(); i++) {
            assertTrue(cheapest.getResults().get(i - 1).current_TotalPrice <= cheapest.getResults().get(i).current_TotalPrice);
        }

        ListView rows = cheapest.getView().findViewById(R.id.listView);
        shadowOf(rows).performItemClick(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargeStationContainerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(cheapest.getResults().get(0).oid, ((ChargeStationResult) started.getSerializableExtra("from")).oid);
    }

    @Test
    public void locateAgainFollowsTheNewFix() throws Exception {
        MainActivity activity = locatedMainActivity();
        settle();
        // The device moves to Futian: the next tap on the locate button centres there.
        activity.getSharedPreferences("stand_in_location", 0).edit()
                .putString("latitude", "22.5420").putString("longitude", "114.0320").commit();
        nextFrame();
        activity.findViewById(R.id.iv_location).performClick();
        waitFor(() -> list(activity, 0).getResults().get(0).name.equals("车公庙快充站"));
        TextView count = activity.findViewById(R.id.tv_stationNum);
        assertEquals(String.valueOf(list(activity, 0).getResults().size()), count.getText().toString());
    }

    @Test
    public void aDownwardDragMidListScrollsTheListNotThePanel() {
        MainActivity activity = locatedMainActivity();
        MainSlideView panel = activity.findViewById(R.id.slideView);
        ListView rows = list(activity, 0).getView().findViewById(R.id.listView);
        // An upward drag on the list opens the panel.
        touch(rows, MotionEvent.ACTION_DOWN, 10, 100);
        touch(rows, MotionEvent.ACTION_MOVE, 10, 50);
        touch(rows, MotionEvent.ACTION_UP, 10, 50);
        assertTrue(panel.isMoveToTop);

        // Scrolled to the middle of the list, a downward drag leaves the panel open.
        rows.scrollListBy(300);
        nextFrame();
        touch(rows, MotionEvent.ACTION_DOWN, 10, 50);
        touch(rows, MotionEvent.ACTION_MOVE, 10, 100);
        assertTrue(panel.isMoveToTop);
    }

    // ------------------------------------------------------------------ map gestures

    /** Degrees per screen pixel at the main screen's zoom level 15. */
    private static double degreesPerPixel(View map) {
        return 360.0 / (256 * Math.pow(2, 15) * map.getResources().getDisplayMetrics().density);
    }

    /** A tap on the point of the map (centred on the fix) that shows the given position. */
    private static void tap(MapView map, double lat, double lng) {
        double d = degreesPerPixel(map);
        float x = (float) (map.getWidth() / 2.0 + (lng - LNG) / d);
        float y = (float) (map.getHeight() / 2.0 - (lat - LAT) / d);
        touch(map, MotionEvent.ACTION_DOWN, x, y);
        touch(map, MotionEvent.ACTION_UP, x, y);
    }

    /** A drag that moves the map's centre from the fix to the given position. */
    private static void drag(MapView map, double lat, double lng) {
        double d = degreesPerPixel(map);
        float x = map.getWidth() / 2f;
        float y = map.getHeight() / 2f;
        touch(map, MotionEvent.ACTION_DOWN, x, y);
        float toX = (float) (x - (lng - LNG) / d);
        float toY = (float) (y + (lat - LAT) / d);
        touch(map, MotionEvent.ACTION_MOVE, toX, toY);
        touch(map, MotionEvent.ACTION_UP, toX, toY);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
