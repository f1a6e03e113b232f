/*
 * Exercises quick navigation and voice navigation from the main screen against whichever map apps
 * a test registers with the shadow package manager. Each test installs packages and gets a located
 * main activity. It then opens the navigation dialog through quickNavigation and reads the intent
 * the app starts, either through nextStartedUri or through the application's shadow. The tests
 * without a fix, or without any map app, check that only a toast appears and that nothing is
 * started.
 */
package com.welvito.easycharging.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.welvito.easycharging.R;
import com.welvito.easycharging.ui.activity.MainActivity;
import com.welvito.easycharging.ui.dialog.NavigationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Quick navigation from the main screen: the server picks the nearest station with a free
 * connector, and the navigation dialog hands it to an installed map app by intent. The station
 * positions are Baidu coordinates (bd09ll); Gaode and Tencent take GCJ-02, about 0.006 degrees
 * lower in both latitude and longitude around here.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends StationTestCase {

    /**
     * The nearest station's Baidu position. Baidu URIs carry it unchanged, while the Gaode and
     * Tencent checks expect it shifted to about 22.5412 - 0.006 = 22.5352 and 113.9532 - 0.0065 =
     * 113.9467, each within 0.001.
     */
    private static final double STATION_LAT = 22.5412;
    private static final double STATION_LNG = 113.9532;

    /**
     * Registers a bare PackageInfo for each name, so the app finds that map app installed.
     * Installations add up within a test, and a test that calls nothing here has no map app at
     * all.
     */
    private static void install(String... packageNames) {
        for (String name : packageNames) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** The navigation dialog that the quick-navigation button opens for the nearest station. */
    private static NavigationDialog quickNavigation(MainActivity main) {
        nextFrame();
        main.findViewById(R.id.iv_quickNav).performClick();
        // Waits for the latest dialog to be a NavigationDialog that is showing. The title check
        // below also confirms that the server picked the nearest station.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NavigationDialog && ShadowDialog.getLatestDialog().isShowing());
        NavigationDialog dialog = (NavigationDialog) ShadowDialog.getLatestDialog();
        assertEquals("科技园南区充电站", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        return dialog;
    }

    /**
     * Takes the next started intent from the application's shadow, so successive calls return
     * successive intents. It fails unless that intent is a VIEW intent.
     */
    private static Uri nextStartedUri() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData();
    }

    @Test
    public void quickNavigationOffersTheInstalledMapsAndStartsTheirRoutes() {
        install("com.baidu.BaiduMap", "com.tencent.map");
        MainActivity main = locatedMainActivity();

        NavigationDialog dialog = quickNavigation(main);
        // Only Baidu and Tencent are installed, so the Gaode row is hidden and the Tencent row is
        // shown.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_gaode).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_tx).getVisibility());
        dialog.findViewById(R.id.ll_baidu).performClick();
        // Choosing an app dismisses the dialog, which is why the Tencent check below opens a fresh
        // one.
        assertFalse(dialog.isShowing());
        Uri baidu = nextStartedUri();
        // The bd09ll position is sent unchanged, and the doubles print through string
        // concatenation as 22.5412 and 113.9532.
        assertEquals("baidumap://map/navi?location=" + STATION_LAT + "," + STATION_LNG
                + "&src=andr.companyName.appNameo&coord_type=bd09ll", baidu.toString());

        quickNavigation(main).findViewById(R.id.ll_tx).performClick();
        Uri tencent = nextStartedUri();
        assertEquals("qqmap", tencent.getScheme());
        assertEquals("drive", tencent.getQueryParameter("type"));
        assertEquals("科技园南区充电站", tencent.getQueryParameter("to"));
        // tocoord holds "lat,lng" in the shifted coordinates.
        String[] to = tencent.getQueryParameter("tocoord").split(",");
        assertEquals(STATION_LAT - 0.006, Double.parseDouble(to[0]), 0.001);
        assertEquals(STATION_LNG - 0.0065, Double.parseDouble(to[1]), 0.001);
    }

    @Test
    public void voiceNavigationStartsTheFirstInstalledMap() {
        install("com.autonavi.minimap", "com.tencent.map");
        MainActivity main = locatedMainActivity();

        // With Gaode and Tencent installed, the voice button starts Gaode and addresses the intent
        // to its package.
        quickNavigation(main).findViewById(R.id.tv_voice).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", intent.getPackage());
        Uri gaode = intent.getData();
        assertEquals("androidamap", gaode.getScheme());
        assertEquals("科技园南区充电站", gaode.getQueryParameter("poiname"));
        assertEquals(STATION_LAT - 0.006, Double.parseDouble(gaode.getQueryParameter("lat")), 0.001);
        assertEquals(STATION_LNG - 0.0065, Double.parseDouble(gaode.getQueryParameter("lon")), 0.001);
        assertEquals("0", gaode.getQueryParameter("dev"));
    }

    @Test
    public void beforeAFixQuickNavigationAndSearchSaySo() {
        install("com.baidu.BaiduMap");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_quickNav).performClick();
        assertEquals("获取当前位置失败", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the next assertion prove that search raised a toast of its
        // own.
        ShadowToast.reset();
        main.findViewById(R.id.iv_search).performClick();
        assertEquals("获取当前位置失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withoutAMapAppQuickNavigationOnlySaysSo() {
        MainActivity main = locatedMainActivity();
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.iv_quickNav).performClick();
        assertEquals("手机没有地图软件.", ShadowToast.getTextOfLatestToast());
        // An identity comparison: the click created no new dialog.
        assertTrue(ShadowDialog.getLatestDialog() == before);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
