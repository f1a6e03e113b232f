/*
 * Robolectric tests, run on ServerTestCase, that open screens directly from their manifest entries
 * rather than by navigating to them. The first test builds an intent for each screen, with the
 * extras a caller would give, checks that the intent resolves, and checks that the screen is still
 * open after the server has answered. The other tests cover single behaviours. These are: the
 * member centre with an unreachable server, a coupon hint that must survive row rebinding,
 * refunding the last charging card, and station lists and pins filled when a map moves before any
 * location fix. The last test covers the home and activity tabs refreshing promotions and removing
 * their child pages.
 */
package com.welvito.easycharging.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.welvito.easycharging.R;
import com.welvito.easycharging.ServerTestCase;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.ChargeStationResult;
import com.welvito.easycharging.entity.MemberInfo;
import com.welvito.easycharging.module.home.MemberCenterActivity;
import com.welvito.easycharging.module.mime.CreditsExchangeActivity;
import com.welvito.easycharging.module.mime.CreditsExchangeListActivity;
import com.welvito.easycharging.module.mime.PointExchangePopWindowActivity;
import com.welvito.easycharging.module.mime.PointExchangeRecordsActivity;
import com.welvito.easycharging.ui.activity.BuySixPartsActivity;
import com.welvito.easycharging.ui.activity.ChargingCardFragment;
import com.welvito.easycharging.ui.activity.DimensionalCodeActivity;
import com.welvito.easycharging.ui.activity.MainActivity;
import com.welvito.easycharging.ui.activity.MainActivity1;
import com.welvito.easycharging.ui.activity.MyCouponActivity;
import com.welvito.easycharging.ui.activity.MyVIPActivity;
import com.welvito.easycharging.ui.fragment.ChargeStationListFragment;
import com.welvito.easycharging.ui.fragment.MapFragment;
import com.welvito.easycharging.ui.fragment.ActivityCenterFragment;
import com.welvito.easycharging.ui.fragment.ActivityFragment;
import com.welvito.easycharging.ui.fragment.HomeDistanceSortFragment;
import com.welvito.easycharging.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;


/**
 * The screens from other versions of the app that nothing in this version starts: each opens from
 * its manifest entry with the extras its caller in the tree would give, and stays up once the
 * server has answered its requests.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest extends ServerTestCase {

    @Test
    public void eachOtherVersionScreenOpensAndTakesItsServerAnswers() throws Exception {
        // Logged in because the screens' requests run as the signed-in driver.
        logIn();

        // PointExchangePopWindowActivity takes the coupon list CreditsExchangeActivity hands it.
        CreditsExchangeActivity credits = Robolectric.buildActivity(CreditsExchangeActivity.class).setup().get();
        ListView creditsList = credits.findViewById(R.id.listView);
        // The coupon list must be loaded before the exchange click, so the intent captured next
        // carries it.
        waitFor(() -> creditsList.getCount() > 0);
        credits.findViewById(R.id.exchange).performClick();
        // The exchange intent is reused as-is in the list below, with whatever extras
        // CreditsExchangeActivity put on it.
        Intent exchange = shadowOf(credits).getNextStartedActivity();

        // Built with Gson from JSON and passed as the memberInfo extra that MyVIPActivity reads.
        MemberInfo member = new Gson().fromJson("{\"memberState\":1,\"memberName\":\"月度会员\","
                + "\"effectiveTime\":\"2026-01-01 00:00:00\",\"expirationTime\":\"2026-02-01 00:00:00\"}",
                MemberInfo.class);
        List<Intent> intents = Arrays.asList(
                intent(MainActivity1.class),
                intent(MyCouponActivity.class),
                intent(DimensionalCodeActivity.class).putExtra("code", "Q1"),
                intent(MemberCenterActivity.class).putExtra(MemberCenterActivity.MEMBER_AGREEMENT, "http://localhost/agreement"),
                intent(MyVIPActivity.class).putExtra("memberInfo", member),
                intent(BuySixPartsActivity.class),
                intent(CreditsExchangeActivity.class),
                intent(CreditsExchangeListActivity.class),
                exchange,
                intent(PointExchangeRecordsActivity.class));
        for (Intent intent : intents) {
            String name = intent.getComponent().getClassName();
            // A null result means the manifest does not declare the screen; the class name becomes
            // the failure message.
            assertNotNull(name, RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup().get();
            // Lets the screen's server requests complete before it is checked.
            settle();
            // A screen that finishes itself on an unexpected answer fails here, named by its
            // class.
            assertFalse(name, activity.isFinishing());
        }
    }

    @Test
    public void memberCenterOpenButtonAfterFailedLoadsKeepsTheScreen() throws Exception {
        logIn();
        // Port 1 on localhost refuses connections, so every request from here on fails.
        NetworkAPI.setServerAddress("http://localhost:1");
        MemberCenterActivity member = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        // Lets the failing loads finish before the button is pressed.
        settle();
        ((CheckBox) member.findViewById(R.id.chk_agree)).setChecked(true);
        member.findViewById(R.id.btn_open).performClick();
        assertFalse(member.isFinishing());
        // Pressing open after failed loads must show the network-error toast and keep the screen
        // open.
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedCouponKeepsItsStationHintWhenRowsBindAgain() throws Exception {
        JSONArray coupons = new JSONArray();
        // Two coupons that differ only in their applicable station.
        for (String station : new String[]{"科技园南区充电站", "全部电站"}) {
            coupons.add(JSON.parseObject("{\"status\":\"1\",\"couponName\":\"服务费5元券\",\"couponType\":1,"
                    + "\"couponValue\":\"5\",\"applicableStationName\":\"" + station + "\"}"));
        }
        // The seed gets only these coupons, so the list has exactly two rows.
        reseed(new JSONObject(Collections.singletonMap("coupons", coupons)));
        logIn();
        CreditsExchangeListActivity screen = Robolectric.buildActivity(CreditsExchangeListActivity.class).setup().get();
        ListView rows = screen.findViewById(R.id.listView);
        waitFor(() -> rows.getCount() == 2);
        // Tapping row 0 puts that coupon's station into the hint.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // Scrolling binds the other row again.
        rows.getAdapter().getView(1, null, rows);
        // The hint must still show row 0's station, not the station of the row that was bound
        // last.
        assertEquals("科技园南区充电站", ((TextView) screen.findViewById(R.id.tv_hint)).getText().toString());
    }

    @Test
    public void refundingTheLastCardLeavesNoCardRow() throws Exception {
        JSONArray cards = new JSONArray();
        // One card, so after the refund the list must be empty.
        cards.add(JSON.parseObject("{\"recordId\":1,\"cardNo\":\"EC0001\",\"cardName\":\"储值卡\",\"cardState\":1,"
                + "\"cardStateDesc\":\"正常\",\"cardBalance\":50,\"stationList\":[{\"stationName\":\"科技园南区充电站\"}]}"));
        reseed(new JSONObject(Collections.singletonMap("cards", cards)));
        logIn();
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        ((ViewPager2) coupons.findViewById(R.id.view_pager_2)).setCurrentItem(1, false);
        // A one-element array lets the lambda store the list it finds.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            // Searched for on every poll, because the pager creates the fragment's view only
            // later.
            for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
                if (f instanceof ChargingCardFragment && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.listView);
                }
            }
            return list[0] != null && list[0].getChildCount() == 1;
        });
        // Presses the refund button on the single card row.
        list[0].getChildAt(0).findViewById(R.id.btn_return).performClick();
        waitFor(() -> "申请退款成功".equals(ShadowToast.getTextOfLatestToast()));
        // Lets the list reload after the refund before its rows are checked.
        settle();
        waitFor(() -> list[0].getChildCount() == 0);
    }

    /** A station of the seed data, where the maps below are moved to. */
    private static final LatLng STATION = new LatLng(22.5412, 113.9532);

    @Test
    public void mainActivity1FillsBothListsWhenItsMapMovesBeforeAFix() throws Exception {
        Locale before = Locale.getDefault();
        // The German locale formats decimals with a comma. The test checks that the lists still
        // fill when the default locale is not dot-based.
        Locale.setDefault(Locale.GERMANY);
        try {
            MainActivity1 main = Robolectric.buildActivity(MainActivity1.class).setup().get();
            settle();
            ((MapView) main.findViewById(R.id.mapView)).getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(STATION));
            // Both pages, 0 and 1, must receive stations for the new map centre.
            waitFor(() -> !list(main, 0).isEmpty() && !list(main, 1).isEmpty());
        } finally {
            // Restored even on failure, so later tests run under the original default locale.
            Locale.setDefault(before);
        }
    }

    @Test
    public void mapFragmentShowsPinsWhenItsMapMovesBeforeAFix() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            MapFragment fragment = new MapFragment();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Added synchronously, so the fragment's view exists on the next line.
            main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            settle();
            MapView map = fragment.getView().findViewById(R.id.mapView);
            map.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(STATION));
            settle();
            // A tap on the pin at the centre opens its card.
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                // A down then an up event at the map's centre, where the pin for STATION sits
                // after the move.
                map.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, map.getWidth() / 2f, map.getHeight() / 2f, 0));
            }
            TextView title = fragment.getView().findViewById(R.id.item_station).findViewById(R.id.tv_title);
            assertEquals("科技园南区充电站", title.getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    private static List<ChargeStationResult> list(MainActivity1 main, int position) {
        // The pages are found by the "android:switcher:" tag that a FragmentPagerAdapter gives
        // each page for its container and position.
        return ((ChargeStationListFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position)).getResults();
    }

    /** The other version's home and activity tabs, shown in MainActivity as that version did. */
    @Test
    public void homeAndActivityTabsRefreshPromotionsAndTakeTheirPagesAlong() throws Exception {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fragments = main.getSupportFragmentManager();
        HomeFragment home = new HomeFragment();
        ActivityFragment activities = new ActivityFragment();
        // Both tabs are attached together to the content view, as the activity shows them.
        fragments.beginTransaction().add(android.R.id.content, home).add(android.R.id.content, activities).commitNow();
        settle();

        // Pulling the promotions down reloads the first page: the indicator closes, and load-more
        // is still offered (a next page would be empty and end the list).
        SmartRefreshLayout refresh = activities.getView().findViewById(R.id.refresh);
        refresh.autoRefresh();
        // Time is advanced for the refresh animation, the server answer is settled, then time is
        // advanced again for the closing animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(RefreshState.None, refresh.getState());
        TextView footer = ((View) refresh.getRefreshFooter()).findViewById(R.id.srl_classics_title);
        // The footer must not show the no-more-data text after a refresh of the first page.
        assertNotEquals(main.getString(R.string.srl_footer_nothing), footer.getText().toString());

        // Leaving the tabs takes their pages along.
        fragments.beginTransaction().remove(home).remove(activities).commitNow();
        // Checks that no child page of either tab is left in the activity's fragment manager.
        for (Fragment fragment : fragments.getFragments()) {
            assertFalse(fragment.toString(), fragment instanceof HomeDistanceSortFragment || fragment instanceof ActivityCenterFragment);
        }
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }
}
