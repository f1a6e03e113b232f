package com.welvito.easycharging.station;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welvito.easycharging.R;
import com.welvito.easycharging.ServerTestCase;
import com.welvito.easycharging.ui.activity.MainActivity;
import com.welvito.easycharging.ui.fragment.ChargeStationListFragment;

import org.junit.After;
import org.robolectric.Robolectric;

/**
 * The main screen located at the fix from the location stand-in (22.5431, 113.9500 by default,
 * among the seed stations).
 */
public abstract class StationTestCase extends ServerTestCase {

    static final double LAT = 22.5431;
    static final double LNG = 113.9500;

    /**
     * ButterKnife's click listeners take one click per frame (a static flag that a posted task
     * clears): let the last click's frame pass, so the next test's first click counts.
     */
    @After
    public void finishFrame() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity after a tap on the locate button, once both lists are filled. */
    static MainActivity locatedMainActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.iv_location).performClick();
        waitFor(() -> !list(activity, 0).getResults().isEmpty() && !list(activity, 1).getResults().isEmpty());
        return activity;
    }

    /** The station list at the given tab: 0 nearest first, 1 cheapest first. */
    static ChargeStationListFragment list(MainActivity activity, int position) {
        return (ChargeStationListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    /** Lets the last click's frame pass before the next click (see finishFrame). */
    static void nextFrame() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
