/*
 * Opens the main screen's drawer by tapping the avatar and drawing frames until it is fully open,
 * then taps drawer entries and checks which activity each one starts. Logged out, every entry in
 * ENTRIES starts LoginActivity while settings opens directly; logged in, the drawer shows balance,
 * pay mode and login name, and each entry opens its own screen, matched by index against a
 * parallel array.
 */
package com.welvito.easycharging.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.welvito.easycharging.R;
import com.welvito.easycharging.ui.activity.AccountEditActivity;
import com.welvito.easycharging.ui.activity.ChargeRecordActivity;
import com.welvito.easycharging.ui.activity.InvoiceManagerActivity;
import com.welvito.easycharging.ui.activity.LoginActivity;
import com.welvito.easycharging.ui.activity.MainActivity;
import com.welvito.easycharging.ui.activity.MyCollectionActivity;
import com.welvito.easycharging.ui.activity.PayModeSettingActivity;
import com.welvito.easycharging.ui.activity.RechargeActivity;
import com.welvito.easycharging.ui.activity.SettingActivity;
import com.welvito.easycharging.ui.activity.TradeRecordActivity;
import com.welvito.easycharging.ui.activity.VehicleManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The main screen's left drawer: account, balance and pay mode, and an entry to each account
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends StationTestCase {

    /**
     * Kept in the same order as the screens array of the logged-in test; an entry added here needs
     * its screen at the same index there.
     */
    private static final int[] ENTRIES = {R.id.ll_person, R.id.tv_charge, R.id.tv_collection, R.id.tv_transaction,
            R.id.tv_recharge, R.id.tv_vehicle, R.id.tv_invoice, R.id.ll_payMode};

    /** The main screen with its drawer opened by the avatar in the top bar. */
    private static MainActivity openDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.topView).findViewById(R.id.iv_header).performClick();
        // The drawer slides in as the screen is drawn, frame after frame.
        View screen = main.getWindow().getDecorView();
        // The bitmap gives draw a real target. Thirty frames 20 ms apart advance the clock 600 ms
        // in all, so the slide-in can finish before isDrawerOpen is asserted.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            screen.draw(canvas);
        }
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.leftView)));
        return main;
    }

    /**
     * Reads the started intent at once, so the tap must start its screen synchronously; each call
     * removes that intent, so repeated taps don't see an earlier one.
     */
    private static String tap(MainActivity main, int id) {
        main.findViewById(R.id.leftView).findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Settings is kept out of ENTRIES because it opens without logging in; every other entry sends
     * a logged-out user to LoginActivity and hides the balance.
     */
    @Test
    public void loggedOutEveryEntryButSettingsAsksToLogIn() {
        MainActivity main = openDrawer();
        View left = main.findViewById(R.id.leftView);
        assertEquals("未登录", ((TextView) left.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, left.findViewById(R.id.tv_balance).getVisibility());
        for (int id : ENTRIES) {
            assertEquals(LoginActivity.class.getName(), tap(main, id));
        }
        assertEquals(SettingActivity.class.getName(), tap(main, R.id.tv_setup));
    }

    @Test
    public void loggedInShowsBalanceAndPayModeAndOpensEachScreen() {
        logIn();
        MainActivity main = openDrawer();
        View left = main.findViewById(R.id.leftView);
        TextView balance = left.findViewById(R.id.tv_balance);
        TextView payMode = left.findViewById(R.id.tv_payModeTitle);
        // Both texts fill in only after the server answers, so they are awaited together.
        waitFor(() -> balance.getText().toString().equals("账户余额: 100.00元")
                && payMode.getText().toString().equals("个人账户余额（优先支付方式）"));
        // The seeded driver has no real name on record: the login name stands in.
        assertEquals(PHONE, ((TextView) left.findViewById(R.id.tv_name)).getText().toString());

        Class<?>[] screens = {AccountEditActivity.class, ChargeRecordActivity.class, MyCollectionActivity.class,
                TradeRecordActivity.class, RechargeActivity.class, VehicleManagerActivity.class,
                InvoiceManagerActivity.class, PayModeSettingActivity.class};
        for (int i = 0; i < ENTRIES.length; i++) {
            assertEquals(screens[i].getName(), tap(main, ENTRIES[i]));
        }
        assertEquals(SettingActivity.class.getName(), tap(main, R.id.tv_setup));
    }
}
