package com.welvito.easycharging.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.EditText;

import com.wangnan.library.GestureLockView;
import com.welvito.easycharging.R;
import com.welvito.easycharging.ServerTestCase;
import com.welvito.easycharging.server.Server;
import com.welvito.easycharging.ui.activity.LoginActivity;
import com.welvito.easycharging.ui.activity.MainActivity;
import com.welvito.easycharging.ui.dialog.GraphCaptchaDialog;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Steps the account tests share: opening screens, the captcha dialog, drawing a gesture. */
abstract class AccountTestSupport extends ServerTestCase {

    /** Every activity a test opened, so that the app can be sent to the background. */
    protected final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> ActivityController<T> controller(T activity) {
        for (ActivityController<? extends Activity> c : opened) {
            if (c.get() == activity) {
                return (ActivityController<T>) c;
            }
        }
        throw new AssertionError("not opened here: " + activity);
    }

    /** Logs the seeded driver in through the login screen, as logIn() does, keeping its controller. */
    protected void signIn() {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_number, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
    }

    /** Opens the activity that `from` started last, checking its class. */
    protected <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** Hands the result of `child` (started for a result by `parent`) back to `parent`. */
    protected static void returnResult(Activity parent, Intent started, Activity child) {
        ShadowActivity shadow = shadowOf(child);
        shadowOf(parent).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks a view; idling afterwards lets ButterKnife's click debouncing take the next click. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen, with the drawer open. */
    protected MainActivity openMainWithDrawer() {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.topView).findViewById(R.id.iv_header).performClick();
        settle(main);
        return main;
    }

    /** Runs frames for a second so that animations drawn by the views (the drawer's slide) end. */
    protected static void settle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(canvas);
        }
    }

    /** Clicks an entry of the main screen's drawer. */
    protected static void clickDrawer(MainActivity main, int id) {
        main.findViewById(R.id.leftView).findViewById(id).performClick();
    }

    /** Waits for the graphic-captcha dialog and answers it with the server's digits. */
    protected static void answerCaptcha() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GraphCaptchaDialog && ShadowDialog.getLatestDialog().isShowing());
        GraphCaptchaDialog dialog = (GraphCaptchaDialog) ShadowDialog.getLatestDialog();
        dialog.etCode.setText(Server.store().captchaText(dialog.getToken()));
        dialog.btnOk.performClick();
    }

    /** Clicks the positive button of the app's AlertDialog on screen. */
    protected static void confirmAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_alert_pos).performClick();
    }

    /** Draws a pattern through the given cells (0-8, row by row). */
    protected static void draw(GestureLockView view, int... cells) {
        float side = Math.min(view.getWidth(), view.getHeight());
        float left = (view.getWidth() - side) / 2f;
        float top = (view.getHeight() - side) / 2f;
        long time = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < cells.length; i++) {
            x = left + side / 3f * (cells[i] % 3) + side / 6f;
            y = top + side / 3f * (cells[i] / 3) + side / 6f;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the toolbar's navigation (back) button. */
    protected static void navigateUp(Activity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    protected static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
