/*
 * Robolectric tests of the charging flow. Each test logs in, then either drives the screens from
 * the main activity or sets up charges directly through the test server's store API using the
 * account token. Screens are built with ActivityController. The intent a screen starts is read
 * from its shadow and used to build the next screen, so each flow crosses activities as it would
 * on a device. Assertions check what the screens show and also what the server then lists as
 * running charges and as this month's records.
 */
package com.welvito.easycharging.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvito.easycharging.R;
import com.welvito.easycharging.ServerTestCase;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.server.Server;
import com.welvito.easycharging.ui.activity.ChargeActivity;
import com.welvito.easycharging.ui.activity.ChargeDetailActivity;
import com.welvito.easycharging.ui.activity.ChargeRecordActivity;
import com.welvito.easycharging.ui.activity.MainActivity;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.zxing.android.CaptureActivity;
import com.welvito.easycharging.utils.zxing.encode.CodeCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Charging: scan to charge from the main screen, running and stopping a charge, the charge history.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest extends ServerTestCase {

    @Test
    public void scanningChargerCodeStartsChargeWithChosenVehicle() {
        logIn();
        String vehicleId = addVehicle("粤B12345");
        Application app = RuntimeEnvironment.getApplication();
        // Granting the camera permission on the application's shadow means permission checks
        // report it as granted, so tapping scan needs no permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.iv_scan).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_vehicle) != null);
        ListView vehicles = ShadowDialog.getLatestDialog().findViewById(R.id.lv_vehicle);
        // Picks the first row of the vehicle dialog's list, as a tap on it would.
        vehicles.performItemClick(vehicles.getAdapter().getView(0, null, vehicles), 0, 0);

        // A one-slot array lets the lambda store the intent it took, since the call consumes the
        // queued start and cannot be repeated after the wait.
        ShadowActivity.IntentForResult[] scan = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (scan[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        assertEquals(CaptureActivity.class.getName(), scan[0].intent.getComponent().getClassName());
        // Runs the real scanner on a generated frame and turns its result into the data the main
        // screen receives.
        Intent scanned = scanQrCode(scan[0].intent, "EC1001");

        shadowOf(main).receiveResult(scan[0].intent, Activity.RESULT_OK, scanned);
        Intent charge = shadowOf(main).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), charge.getComponent().getClassName());
        ActivityController<ChargeActivity> controller = Robolectric.buildActivity(ChargeActivity.class, charge).setup();
        TextView stop = controller.get().findViewById(R.id.tv_stop);
        waitFor(() -> "停止充电".equals(stop.getText().toString()));
        // The server's first running charge must carry the scanned code and the chosen vehicle's
        // id.
        JSONObject session = chargeList().getJSONObject(0);
        assertEquals("EC1001", session.getString("qrCode"));
        assertEquals(vehicleId, session.getString("carOID"));
        // Destroying the charge screen ends its work before the next test.
        controller.destroy();
    }

    @Test
    public void emptyAccountIsWarnedAndMayStillScan() {
        logIn();
        JSONObject refund = new JSONObject();
        // A refund of 100 through the store; the dialog text checked below expects a balance of
        // 0.0 afterwards.
        refund.put("refundAmt", 100);
        Server.store().api("/api/refund/new", refund, token(), "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.iv_scan).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消") != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, "您的账户余额只有0.0元,是否立刻充值?"));
        // Cancelling the top-up offer must still lead to the scanner.
        find(dialog, "取消").performClick();
        assertNotNull(next(main, CaptureActivity.class));
    }

    @Test
    public void runningChargeShowsProgressAndStopsOnWiredCharger() {
        logIn();
        // Opens the charge screen directly with the intent a scan of this code produces.
        ActivityController<ChargeActivity> controller = Robolectric.buildActivity(ChargeActivity.class, scanned("EC1001")).setup();
        ChargeActivity charge = controller.get();
        TextView stop = charge.findViewById(R.id.tv_stop);
        waitFor(() -> "停止充电".equals(stop.getText().toString()));
        // These figures come from what the server reports for the running charge.
        assertEquals("电压: 400伏", text(charge, R.id.tv_voltage));
        assertEquals("功率: 60千瓦", text(charge, R.id.tv_power));

        // After stopping, the button offers a new start, the readings drop to placeholders, and
        // the server moves the charge from the running list to the records.
        stop.performClick();
        waitFor(() -> "启动充电".equals(stop.getText().toString()));
        assertEquals("停止充电命令发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("电压: --", text(charge, R.id.tv_voltage));
        assertEquals(0, chargeList().size());
        assertEquals(1, records().size());
        controller.destroy();
    }

    @Test
    public void startAnswerAfterLeavingStartsNoPolling() throws Exception {
        logIn();
        ActivityController<ChargeActivity> controller;
        // The start answer waits at the server until the screen has been left.
        synchronized (Server.store()) {
            // Building and destroying both happen while the test holds the store's monitor, so the
            // screen is gone before the store is released.
            controller = Robolectric.buildActivity(ChargeActivity.class, scanned("EC1001")).setup();
            controller.destroy();
        }
        settle();
        // The private timer field read through reflection must still be null, so no polling was
        // set up after the screen was left.
        assertNull(ReflectionHelpers.getField(controller.get(), "timer"));
    }

    @Test
    public void failedPollAfterStartClosesTheStartingDialog() {
        logIn();
        ActivityController<ChargeActivity> controller;
        // The start request waits at the server until the polls that follow it can find no server.
        synchronized (Server.store()) {
            controller = Robolectric.buildActivity(ChargeActivity.class, scanned("EC1001")).setup();
            // The address is changed before the store is released; localhost port 1 normally has
            // nothing listening, so later requests cannot connect.
            NetworkAPI.setServerAddress("http://localhost:1");
        }
        TextView stop = controller.get().findViewById(R.id.tv_stop);
        // The stop button becomes visible, and by then the starting dialog must be closed.
        waitFor(() -> stop.getVisibility() == View.VISIBLE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        controller.destroy();
    }

    @Test
    public void scanWithRunningWirelessChargeOpensItAndStopsIt() {
        logIn();
        String vehicleId = addVehicle("粤B54321");
        JSONObject start = new JSONObject();
        start.put("qrCode", "EC2009");
        start.put("carOid", vehicleId);
        // A charge is already running for this vehicle before the main screen opens, so tapping
        // scan must open that charge's screen instead of the scanner.
        Server.store().api("/api/charge/start", start, token(), "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.iv_scan).performClick();
        Intent intent = next(main, ChargeActivity.class);
        ActivityController<ChargeActivity> controller = Robolectric.buildActivity(ChargeActivity.class, intent).setup();
        TextView stop = controller.get().findViewById(R.id.tv_stop);
        waitFor(() -> "停止充电".equals(stop.getText().toString()));
        stop.performClick();
        waitFor(() -> "启动充电".equals(stop.getText().toString()));
        assertEquals(0, chargeList().size());
        // The record keeps the plate of the vehicle passed as carOid when the charge started.
        assertEquals("粤B54321", records().getJSONObject(0).getString("licencePlate"));
        controller.destroy();
    }

    @Test
    public void chargeRecordOfThisMonthOpensItsDetail() {
        logIn();
        JSONObject start = new JSONObject();
        start.put("qrCode", "EC1005");
        Server.store().api("/api/charge/start", start, token(), "");
        JSONObject stop = new JSONObject();
        // The running charge's logTransID is the transaction id that stopWired expects, so this
        // charge ends as a record of the current month.
        stop.put("transactionID", chargeList().getJSONObject(0).getString("logTransID"));
        Server.store().api("/api/charge/stopWired", stop, token(), "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.tv_charge).performClick();
        ChargeRecordActivity list = Robolectric.buildActivity(ChargeRecordActivity.class,
                next(main, ChargeRecordActivity.class)).setup().get();
        ListView listView = list.findViewById(R.id.listView);
        // The list is filled asynchronously, so the check waits for the single record's row.
        waitFor(() -> listView.getAdapter().getCount() == 1);
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("科技园南区充电站", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        listView.performItemClick(row, 0, 0);

        ChargeDetailActivity detail = Robolectric.buildActivity(ChargeDetailActivity.class,
                next(list, ChargeDetailActivity.class)).setup().get();
        assertEquals("5号交流桩", text(detail, R.id.tv_name));
        // A double joined with a string uses Java's decimal form, so a total of 12.0 must show as
        // "12.0元".
        assertEquals(records().getJSONObject(0).getDoubleValue("totalAmount") + "元", text(detail, R.id.tv_totalMoney));

        // Another month, with no records, shows none of this one's.
        list.findViewById(R.id.ll_month).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView months = (ListView) popup.getContentView();
        // Calendar.MONTH counts from 0, so this is the position just after the current month's,
        // wrapping to 0 in December; in March (2) it is 3.
        int other = (Calendar.getInstance().get(Calendar.MONTH) + 1) % 12;
        months.performItemClick(months.getAdapter().getView(other, null, months), other, other);
        // The list must empty for the other month.
        waitFor(() -> listView.getAdapter().getCount() == 0);
    }

    /** The charge screen as a scan of the given charger code opens it. */
    private static Intent scanned(String qrCode) {
        // The charge code rides in a PublicResult under the "from" extra, the same shape the scan
        // flow hands to the charge screen.
        PublicResult scanned = new PublicResult();
        scanned.qrCode = qrCode;
        return new Intent(RuntimeEnvironment.getApplication(), ChargeActivity.class).putExtra("from", scanned);
    }

    /**
     * Opens the scanner as Android would, lets the system create its preview surface, and hands the
     * stand-in camera one preview frame showing the QR code of the given text.
     */
    private static Intent scanQrCode(Intent intent, String text) {
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        CaptureActivity capture = controller.get();
        SurfaceView surfaceView = capture.findViewById(R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(surfaceView)).getFakeSurfaceHolder();
        // Calls surfaceCreated on every registered callback so the scanner opens its camera and
        // starts its preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The scanner's private camera field, read through reflection, so the frame can be fed to
        // that same camera.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        // The frame is built at the camera's own preview size so that its byte count matches what
        // the decoder reads.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(nv21Frame(text, size.width, size.height));
        // Decoding one frame must make the scanner finish with RESULT_OK, and its result intent is
        // what the caller receives.
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        return shadowOf(capture).getResultIntent();
    }

    /** A camera frame (NV21) of the given size with the QR code of the text in its middle. */
    private static byte[] nv21Frame(String text, int width, int height) {
        // The code is three quarters of the shorter side and is centred; for a 640x480 preview the
        // side is 360, the frame has 460800 bytes, and the code starts at column 140, row 60.
        int side = Math.min(width, height) * 3 / 4;
        Bitmap code = CodeCreator.createQRCode(text, side, side, null);
        // NV21 stores a full-size luma plane followed by half as many interleaved chroma bytes,
        // hence width * height * 3 / 2.
        byte[] frame = new byte[width * height * 3 / 2];
        // Luma 0xFF is white and chroma 0x80 is neutral, so the background is a plain white frame.
        Arrays.fill(frame, 0, width * height, (byte) 0xFF);
        Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Only luma is written; the low byte of the ARGB pixel (its blue channel) equals
                // the brightness of any gray pixel.
                frame[(top + y) * width + left + x] = (byte) (code.getPixel(x, y) & 0xFF);
            }
        }
        return frame;
    }

    private static String addVehicle(String license) {
        JSONObject car = new JSONObject();
        car.put("license", license);
        car.put("manufacturer", "比亚迪");
        car.put("model", "汉");
        JSONObject params = new JSONObject();
        params.put("car", car);
        Server.store().api("/api/vehicle/add", params, token(), "");
        JSONArray list = Server.store().api("/api/vehicle/list", new JSONObject(), token(), "").getJSONArray("result");
        // Takes the last vehicle in the list, so the result relies on the server listing the new
        // vehicle last.
        return list.getJSONObject(list.size() - 1).getString("vehicleId");
    }

    private static JSONArray chargeList() {
        return Server.store().api("/api/charge/list", new JSONObject(), token(), "").getJSONArray("result");
    }

    private static JSONArray records() {
        Calendar now = Calendar.getInstance();
        JSONObject params = new JSONObject();
        params.put("year", now.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so one is added; in March the request asks for month 3.
        params.put("month", now.get(Calendar.MONTH) + 1);
        return Server.store().api("/api/charge/recordList", params, token(), "").getJSONArray("result");
    }

    private static String token() {
        // The token of the account stored by logIn, sent with every store call these helpers make.
        return AccountUtils.get(RuntimeEnvironment.getApplication()).userToken;
    }
}
