/*
 * Drives the charging station page through its tabs and actions: prices, charger status, comments,
 * favourites, calling and navigation. The page is built from the intent that a tap on the first
 * row of the nearest-first list starts. Most tests call openNearestStation, then act on views or
 * on tab fragments that they look up by the ViewPager's fragment tags. They read back started
 * intents, toasts and dialogs through Robolectric shadows. Logged-in behaviour needs logIn to run
 * before the page is built, so the comment test opens the page a second time after logging in. The
 * keyboard helper resizes the shadow display to stand for the soft keyboard.
 */
package com.welvito.easycharging.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welvito.easycharging.R;
import com.welvito.easycharging.entity.ChargeStationResult;
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.ui.activity.ChargeStationContainerActivity;
import com.welvito.easycharging.ui.activity.LoginActivity;
import com.welvito.easycharging.ui.activity.MainActivity;
import com.welvito.easycharging.ui.activity.MyCollectionActivity;
import com.welvito.easycharging.ui.activity.PowerPriceActivity;
import com.welvito.easycharging.ui.dialog.NavigationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

/**
 * The station page, opened from the nearest-first list (科技园南区充电站: 8 chargers, prices by
 * time of day, phone 0755-26000001), on a phone-sized screen (the tabs sit below a header of
 * some 420 dp).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StationDetailTest extends StationTestCase {

    private static ChargeStationContainerActivity openNearestStation() {
        return Robolectric.buildActivity(ChargeStationContainerActivity.class, nearestStationIntent()).setup().get();
    }

    /**
     * Taps row 0 of the nearest-first list and returns the intent this starts, which carries the
     * station as the "from" extra. A test may edit that extra before it builds the page.
     */
    private static Intent nearestStationIntent() {
        MainActivity main = locatedMainActivity();
        ListView rows = list(main, 0).getView().findViewById(R.id.listView);
        shadowOf(rows).performItemClick(0);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The soft keyboard takes the given height (0: closed) off the window's visible frame. */
    private static void keyboard(ChargeStationContainerActivity station, int full, int height) {
        // Shrinks the display by the keyboard height, then fires a global layout so that listeners
        // measure again. For example, with full 1000 and height 300 the display becomes 700, and
        // height 0 restores 1000.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(full - height);
        station.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String tabTitle(ChargeStationContainerActivity station, int index) {
        // String.valueOf turns a tab with no text into "null", so a comparison against the title
        // fails instead of throwing.
        return String.valueOf(((TabLayout) station.findViewById(R.id.tabs)).getTabAt(index).getText());
    }

    @Test
    public void detailsPricePeriodsAndChargerStatus() {
        ChargeStationContainerActivity station = openNearestStation();
        assertEquals("科技园南区充电站", text(station.findViewById(R.id.tv_name)));
        // The free-charger line has a leading space and two counts, free and total.
        assertTrue(text(station.findViewById(R.id.tv_kuai)).matches(" 空闲 \\d+ /共\\d+"));

        // Prices by time of day: the detail tab offers the periods.
        nextFrame();
        // The nearest station has prices by time of day, so the link to the periods is shown.
        assertEquals(View.VISIBLE, station.findViewById(R.id.tv_other).getVisibility());
        station.findViewById(R.id.tv_other).performClick();
        Intent prices = shadowOf(station).getNextStartedActivity();
        assertEquals(PowerPriceActivity.class.getName(), prices.getComponent().getClassName());
        ChargeStationResult from = (ChargeStationResult) prices.getSerializableExtra("from");
        PowerPriceActivity power = Robolectric.buildActivity(PowerPriceActivity.class, prices).setup().get();
        // The price page shows the current period as its start, a hyphen and its end. The next
        // period is shown as its start time followed by a suffix.
        assertEquals(from.ele_Currt_StartTime + "-" + from.ele_Currt_EndTime, text(power.findViewById(R.id.tv_currentTime)));
        assertEquals(from.next_ele_StartTime + "开始", text(power.findViewById(R.id.tv_nextTime)));

        // The charger tab counts the station's chargers, and a tap on the free counts opens it.
        waitFor(() -> tabTitle(station, 1).equals("充电桩状态 (8)"));
        nextFrame();
        station.findViewById(R.id.tv_kuai).performClick();
        // Tapping the free counts switches the pager to page 1, the charger tab.
        assertEquals(1, ((ViewPager) station.findViewById(R.id.viewPager)).getCurrentItem());
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the fragment of page 1.
        RecyclerView chargers = station.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":1").getView().findViewById(R.id.recyclerView);
        assertEquals(8, chargers.getAdapter().getItemCount());

        // A cell reused for 7号交流桩 (in a state the list has no mark for) drops the mark of the
        // charger it showed before.
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> cells = chargers.getAdapter();
        // One holder is bound to position 0 and then to position 6, the seventh charger, just as
        // RecyclerView reuses cells. The second bind has to clear the mark left by the first.
        RecyclerView.ViewHolder cell = cells.createViewHolder(chargers, 0);
        cells.bindViewHolder(cell, 0);
        assertEquals("空闲", text(cell.itemView.findViewById(R.id.tv_icon)));
        cells.bindViewHolder(cell, 6);
        assertEquals("", text(cell.itemView.findViewById(R.id.tv_icon)));
    }

    @Test
    public void commentsNeedALoginAndPostedOnesAreListed() {
        ChargeStationContainerActivity station = openNearestStation();
        ((ViewPager) station.findViewById(R.id.viewPager)).setCurrentItem(2);
        EditText input = station.findViewById(R.id.et_comment);
        input.setText("充电很快");
        // Without a login, sending a comment opens LoginActivity instead of posting.
        station.findViewById(R.id.btn_comment).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(station).getNextStartedActivity().getComponent().getClassName());

        logIn();
        ChargeStationContainerActivity again = openNearestStation();
        // A zero count in the comment tab's title shows that the logged-in page has loaded its
        // comments.
        waitFor(() -> tabTitle(again, 2).equals("评论(0)"));
        ((ViewPager) again.findViewById(R.id.viewPager)).setCurrentItem(2);
        EditText comment = again.findViewById(R.id.et_comment);

        // Emoji are refused as they are typed.
        comment.setText("\uD83D\uDE00");
        // The surrogate pair is a single emoji. It is rejected as it is typed: a toast appears and
        // the field is emptied.
        assertEquals("不支持输入表情", ShadowToast.getTextOfLatestToast());
        assertEquals("", comment.getText().toString());
        nextFrame();
        again.findViewById(R.id.btn_comment).performClick();
        // An empty comment is refused with a toast and is not posted.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        comment.setText("充电很快");
        nextFrame();
        again.findViewById(R.id.btn_comment).performClick();
        ListView rows = again.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":2").getView().findViewById(R.id.listView);
        // After a successful post, the comment list reloads with the one new row, a toast confirms
        // it, and the field is cleared.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("充电很快", ((PublicResult) rows.getAdapter().getItem(0)).commentContent);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", comment.getText().toString());
    }

    @Test
    public void favouriteOnAndOffShowsInMyFavourites() {
        logIn();
        ChargeStationContainerActivity station = openNearestStation();
        ImageView star = station.findViewById(R.id.iv_collection);
        // The star starts on the not-favourite drawable, which the shadow identifies by the
        // resource id it was created from.
        waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.ic_cancel_collection);

        star.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.ic_add_collection, shadowOf(star.getDrawable()).getCreatedFromResId());

        // The favourites screen, built separately, lists the station that was just added.
        ActivityController<MyCollectionActivity> favourites = Robolectric.buildActivity(MyCollectionActivity.class).setup();
        ListView rows = favourites.get().findViewById(R.id.listView);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("科技园南区充电站", ((ChargeStationResult) rows.getAdapter().getItem(0)).name);
        shadowOf(rows).performItemClick(0);
        assertEquals(ChargeStationContainerActivity.class.getName(),
                shadowOf(favourites.get()).getNextStartedActivity().getComponent().getClassName());

        nextFrame();
        // A tap on the star of the station page, which is still alive, removes the favourite.
        star.performClick();
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // Back on the favourites: the list is read again.
        favourites.pause().stop().restart().start().resume();
        // Restarting the favourites activity reads the list again, and the same ListView instance
        // empties.
        waitFor(() -> rows.getAdapter().getCount() == 0);
    }

    @Test
    public void callAsksForThePermissionThenDials() {
        ChargeStationContainerActivity station = openNearestStation();
        station.findViewById(R.id.iv_service_phone).performClick();
        // The first tap, made without CALL_PHONE, only requests the permission.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(station).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The test grants the permission itself and hands the result back with the recorded
        // request code. The page then dials straight away.
        station.onRequestPermissionsResult(shadowOf(station).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(station).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0755-26000001", call.getDataString());

        // With the permission held, a confirmation comes first.
        nextFrame();
        // With the permission already held, a tap shows a confirmation dialog, and only its
        // positive button dials.
        station.findViewById(R.id.iv_service_phone).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否拨打电话0755-26000001", text(confirm.findViewById(R.id.tv_alert_msg)));
        confirm.findViewById(R.id.btn_alert_pos).performClick();
        assertEquals("tel:0755-26000001", shadowOf(station).getNextStartedActivity().getDataString());
    }

    @Test
    public void stationWithoutAPhoneShowsNoCallButtonAfterTheKeyboardCloses() {
        Intent intent = nearestStationIntent();
        ChargeStationResult from = (ChargeStationResult) intent.getSerializableExtra("from");
        // The phone is cleared on the extra before the page is built, so the call button is hidden
        // from the start.
        from.phone = null;
        ChargeStationContainerActivity station = Robolectric.buildActivity(ChargeStationContainerActivity.class,
                intent.putExtra("from", from)).setup().get();
        View call = station.findViewById(R.id.iv_service_phone);
        assertEquals(View.GONE, call.getVisibility());

        int full = ShadowDisplay.getDefaultDisplay().getHeight();
        // Closed, opened by 300, then closed again: the layout pass that follows the keyboard
        // closing must not bring the button back.
        keyboard(station, full, 0);
        keyboard(station, full, 300);
        keyboard(station, full, 0);
        assertEquals(View.GONE, call.getVisibility());
    }

    @Test
    public void navigateHandsTheStationToAMapApp() {
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Only Baidu is installed, so its row is the one tapped below.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        ChargeStationContainerActivity station = openNearestStation();

        station.findViewById(R.id.imgBtn_navigation).performClick();
        NavigationDialog dialog = (NavigationDialog) ShadowDialog.getLatestDialog();
        assertEquals("科技园南区充电站", text(dialog.findViewById(R.id.tv_title)));
        nextFrame();
        dialog.findViewById(R.id.ll_baidu).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The page sends the same bd09ll URI as quick navigation does for this station.
        assertEquals("baidumap://map/navi?location=22.5412,113.9532&src=andr.companyName.appNameo&coord_type=bd09ll",
                intent.getDataString());
    }
}
