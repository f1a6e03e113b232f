/*
 * Robolectric tests of the app's push handling. Each test broadcasts an intent shaped like the
 * push service's to the app's own package, then drains the main looper so the receiver, and any
 * activity it starts, has run. The notification helper packs a page type and a content string into
 * one JSON extra; the content is a message text, optionally followed by "&" and a JSON payload.
 * Tests then check the shadow application's next started activity, the latest toast or the
 * receiver's static regId. Because regId is static and shared across tests, the first test clears
 * it before checking.
 */
package com.welvito.easycharging.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welvito.easycharging.MainApplication;
import com.welvito.easycharging.R;
import com.welvito.easycharging.receiver.JPushReceiver;
import com.welvito.easycharging.ui.activity.ChargeActivity;
import com.welvito.easycharging.ui.activity.ConsumeDetailActivity;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.sp_safe.PreferencesSaveUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Push messages: the registration id the push service hands the app, notifications that open
 * their screen by page type, and messages shown from the threads callbacks come on.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** The app as started by a user who has accepted the privacy agreement. */
    public static class ConsentedApplication extends MainApplication {
        @Override
        public void onCreate() {
            // Stored before super.onCreate so that the consent flag is already present while the
            // application starts up.
            PreferencesSaveUtils.putBoolean(this, "copyright_key", true);
            super.onCreate();
        }
    }

    @Test
    @Config(application = ConsentedApplication.class)
    public void startKeepsRegistrationIdOfPushService() {
        // Cleared first because the field is static; the non-null check below can then only pass
        // if this test's startup set the value.
        JPushReceiver.regId = null;
        // Runs whatever startup posted to the main looper before the id is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(JPushReceiver.regId);
        // A custom message carries no registration id and keeps the one the device has.
        String regId = JPushReceiver.regId;
        // A custom message with a page and content but no id; the assertion below checks that the
        // stored value is not overwritten or cleared.
        notification(RuntimeEnvironment.getApplication(), "cn.jpush.android.intent.MESSAGE_RECEIVED", "page_103", "充电已开始");
        assertEquals(regId, JPushReceiver.regId);
    }

    @Test
    public void messageShownFromAWorkerThreadAppearsAndFreesTheThread() throws Exception {
        // ToastUtils.show is called off the main thread; the test checks that the call returns and
        // that the toast still appears.
        Thread worker = new Thread(() -> ToastUtils.show(RuntimeEnvironment.getApplication(), "充电已结束"));
        // Made a daemon so that a worker that never returns cannot keep the test JVM alive.
        worker.setDaemon(true);
        worker.start();
        // Bounded to five seconds. The main looper is idled only afterwards, so if show waited on
        // the main thread the worker would still be alive and the next assertion would fail.
        worker.join(5000);
        assertFalse(worker.isAlive());
        // The toast is expected only after the main looper runs the work the worker posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("充电已结束", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openedBillNotificationShowsConsumptionDetail() {
        // The expected views come from these fields: paymentAmount 35.5 becomes "35.5元", beginSoc
        // 20 and endSoc 80 become "20% - 80%", and artificialFlag true becomes the manual-end
        // label.
        JSONObject bill = new JSONObject();
        bill.put("chargeStation", "科技园南区充电站");
        bill.put("chargePileName", "1号直流桩");
        bill.put("paymentAmount", 35.5);
        bill.put("beginSoc", 20);
        bill.put("endSoc", 80);
        bill.put("artificialFlag", true);
        Application app = RuntimeEnvironment.getApplication();
        // An opened notification with page_100. Its content is the message text, then "&", then
        // the bill JSON that the detail screen is expected to read.
        notification(app, "cn.jpush.android.intent.NOTIFICATION_OPENED", "page_100", "充电已结束&" + bill.toJSONString());

        // Takes the intent the receiver started off the shadow's queue, so a second call would
        // return the next one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ConsumeDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the started intent, so the screen gets exactly the extras the receiver put on
        // it.
        ConsumeDetailActivity detail = Robolectric.buildActivity(ConsumeDetailActivity.class, intent).setup().get();
        assertEquals("科技园南区充电站", text(detail.findViewById(R.id.tv_station)));
        assertEquals("35.5元", text(detail.findViewById(R.id.tv_totalMoney)));
        assertEquals("20% - 80%", text(detail.findViewById(R.id.tv_soc)));
        assertEquals("手动结束", text(detail.findViewById(R.id.tv_endType)));
    }

    @Test
    public void shownChargeNotificationOpensChargeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // A notification that is only received, not opened, with page_101 and a qrCode payload is
        // still expected to start the charge screen.
        notification(app, "cn.jpush.android.intent.NOTIFICATION_RECEIVED", "page_101", "充电已开始&{\"qrCode\":\"EC1001\"}");

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), intent.getComponent().getClassName());
    }

    /** A notification event as the push service broadcasts it to the app. */
    private static void notification(Application app, String action, String page, String content) {
        // The event's JSON extra holds two fields: the page type that chooses the screen and the
        // content string.
        JSONObject extra = new JSONObject();
        extra.put("page", page);
        extra.put("content", content);
        Intent intent = new Intent(action);
        // Addressed to the app's package so the broadcast reaches its own receiver.
        intent.setPackage(app.getPackageName());
        intent.putExtra("cn.jpush.android.EXTRA", extra.toJSONString());
        app.sendBroadcast(intent);
        // Returns only after the receiver and anything it posted have run, so callers can read the
        // results at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
