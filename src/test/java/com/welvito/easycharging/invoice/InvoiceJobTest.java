/*
 * Robolectric tests of the special VAT invoice flow, run against the test server that
 * ServerTestCase provides. Before each test, the server is reseeded with twelve 12.50 charge
 * trades, the driver logs in, camera and storage permissions are granted, and the invoice manager
 * is opened from the main screen's invoice entry. The first test loads both trade pages, selects
 * all, fills the form with a generated proof image and submits; it then checks the invoice and the
 * stored image on the server. The second test adds an invoice straight through the server store
 * and follows it from history to its state screen and its trades. Native graphics mode lets
 * Bitmap.compress write a real PNG for the proof picture.
 */
package com.welvito.easycharging.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welvito.easycharging.R;
import com.welvito.easycharging.ServerTestCase;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.server.Server;
import com.welvito.easycharging.ui.activity.InvoiceAddSpecialActivity;
import com.welvito.easycharging.ui.activity.InvoiceContainTradeRecordActivity;
import com.welvito.easycharging.ui.activity.InvoiceManagerActivity;
import com.welvito.easycharging.ui.activity.InvoiceStateActivity;
import com.welvito.easycharging.ui.activity.MainActivity;
import com.welvito.easycharging.ui.view.EmptyStatusView;
import com.welvito.easycharging.utils.AccountUtils;
import com.zhihu.matisse.MatissePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Special VAT invoices from the drawer: choose charge trades (two pages), fill in the form with
 * the proof picture and submit; then the invoice's state and its trades.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvoiceJobTest extends ServerTestCase {

    /** Twelve charge trades of 12.50 each: one page of ten and a second of two. */
    private static final int TRADES = 12;

    /**
     * The manager screen that openInvoices builds fresh for each test.
     */
    private InvoiceManagerActivity manager;

    @Before
    public void openInvoices() throws Exception {
        // Reseeded before logging in, so the driver who logs in owns the twelve trades.
        restartWithTrades();
        logIn();
        // Granted up front so the photo picker is not stopped by permission requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_invoice).performClick();
        // The manager is built from the intent the main screen started on the click, so it
        // receives whatever extras that click puts on it.
        manager = Robolectric.buildActivity(InvoiceManagerActivity.class, next(main, InvoiceManagerActivity.class)).setup().get();
    }

    @Test
    public void chooseTradesOverTwoPagesFillInAndSubmit() throws Exception {
        // The fragment in the container holds the trade list together with its select-all bar.
        View special = manager.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        ListView trades = special.findViewById(R.id.listView);
        // The first page shows ten of the twelve trades.
        waitFor(() -> trades.getAdapter().getCount() == 10);
        // The second page is asked for as the same driver: the session stays.
        SmartRefreshLayout refresh = special.findViewById(R.id.refresh);
        refresh.autoLoadMore();
        // The loop also stops if the session is lost, so the next assertion reports a logout
        // instead of waiting for twelve rows until a timeout.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the footer's animation
            return trades.getAdapter().getCount() == TRADES || !AccountUtils.isLogin(manager);
        });
        assertTrue(AccountUtils.isLogin(manager));
        assertEquals(TRADES, trades.getAdapter().getCount());

        // The select-all bar under the list (the rows have their own iv_select).
        View bar = ((ViewGroup) special).getChildAt(1);
        bar.findViewById(R.id.iv_select).performClick();
        // Select-all counts every loaded trade: 12 × 12.50 = 150.0, shown as "共150.0元".
        assertEquals("12", ((TextView) bar.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("共150.0元", ((TextView) bar.findViewById(R.id.tv_price)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        bar.findViewById(R.id.btn_next).performClick();
        InvoiceAddSpecialActivity form = Robolectric.buildActivity(InvoiceAddSpecialActivity.class,
                next(manager, InvoiceAddSpecialActivity.class)).setup().get();
        // The form shows the total it was handed, with no currency suffix.
        assertEquals("150.0", ((TextView) form.findViewById(R.id.tv_price)).getText().toString());

        ((EditText) form.findViewById(R.id.tv_title)).setText("深圳市某某科技有限公司");
        ((EditText) form.findViewById(R.id.et_taxID)).setText("91440300MA5FXXXX1X");
        ((EditText) form.findViewById(R.id.et_regAddress)).setText("深圳市南山区科技园");
        ((EditText) form.findViewById(R.id.et_officeTel)).setText("0755-12345678");
        ((EditText) form.findViewById(R.id.et_bankName)).setText("招商银行深圳分行");
        ((EditText) form.findViewById(R.id.et_bankAccount)).setText("6225880012345678");
        ((EditText) form.findViewById(R.id.et_receiver)).setText("张三");
        ((EditText) form.findViewById(R.id.et_phone)).setText(PHONE);
        ((EditText) form.findViewById(R.id.et_address)).setText("科苑路1号");
        pickPhoto(form);
        form.findViewById(R.id.tv_area).performClick();
        // Confirming the area dialog without changing it keeps its initial selection, which the
        // next line expects to be that text.
        click(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("北京市北京市东城区", ((TextView) form.findViewById(R.id.tv_area)).getText().toString());

        // The free-postage threshold (200) has arrived: 150 is sent carriage forward.
        settle();
        // Submitting shows a summary dialog first; the invoice is only sent once that dialog is
        // confirmed.
        form.findViewById(R.id.btn_submit).performClick();
        Dialog summary = ShadowDialog.getLatestDialog();
        assertEquals("到付", ((TextView) summary.findViewById(R.id.price)).getText().toString());
        summary.findViewById(R.id.confirm).performClick();
        // The form finishes only after the submission completes.
        waitFor(form::isFinishing);
        assertEquals("生成发票成功", ShadowToast.getTextOfLatestToast());

        // The seed is reset before each test, so this submission is the only invoice in history.
        JSONObject invoice = history().getJSONObject(0);
        // The server stores the price with two decimals, so 150.0 becomes "150.00".
        assertEquals("150.00", invoice.getString("price"));
        assertEquals("招商银行深圳分行", invoice.getString("bank"));
        // The trade ids are a comma-separated list; all twelve must be included.
        assertEquals(TRADES, invoice.getString("tradeRecordIDs").split(",").length);
        String proof = invoice.getString("evidenceMateria");
        // The proof value is a URL that starts with the server address; the remainder is the store
        // key. The test waits because the upload may finish after the form closes.
        waitFor(() -> Server.store().getObject(proof.substring(NetworkAPI.getServerAddress().length())) != null);
    }

    @Test
    public void invoiceStateShowsTheFormAndItsTrades() {
        // The invoice is created directly through the server with only two trade ids and no price;
        // invoiceType "2" is expected to show as a special VAT invoice.
        JSONObject p = new JSONObject();
        p.put("title", "深圳市某某科技有限公司");
        p.put("content", "车辆充电服务费");
        p.put("taxID", "91440300MA5FXXXX1X");
        p.put("bank", "招商银行深圳分行");
        p.put("bankAccount", "6225880012345678");
        p.put("receiver", "张三");
        p.put("phone", PHONE);
        p.put("address", "北京市北京市东城区科苑路1号");
        p.put("invoiceType", "2");
        p.put("tradeRecordIDs", "R1,R2");
        // Sent as the logged-in driver, so the invoice appears in that driver's history.
        Server.store().api("/api/invoice/add", p, token(), "");

        manager.findViewById(R.id.btn_history).performClick();
        ListView invoices = manager.findViewById(R.id.ll_history).findViewById(R.id.listView);
        waitFor(() -> invoices.getAdapter().getCount() == 1);
        View row = invoices.getAdapter().getView(0, null, invoices);
        // A freshly added invoice shows the pending state.
        assertEquals("待开发票", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        invoices.performItemClick(row, 0, 0);
        InvoiceStateActivity state = Robolectric.buildActivity(InvoiceStateActivity.class,
                next(manager, InvoiceStateActivity.class)).setup().get();
        assertEquals("增值税专用发票", ((TextView) state.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("招商银行深圳分行", ((TextView) state.findViewById(R.id.tv_bank)).getText().toString());
        // The price is derived from the linked trades: R1 and R2 at 12.50 each give 25.0.
        assertEquals("25.0", ((TextView) state.findViewById(R.id.tv_price)).getText().toString());

        state.findViewById(R.id.ll_see).performClick();
        InvoiceContainTradeRecordActivity contained = Robolectric.buildActivity(InvoiceContainTradeRecordActivity.class,
                next(state, InvoiceContainTradeRecordActivity.class)).setup().get();
        EmptyStatusView empty = contained.findViewById(R.id.emptyView);
        // Waits until the empty view hides, meaning the trades have loaded.
        waitFor(() -> empty.getType() == EmptyStatusView.EmptyStatusType.NONE);
        ListView list = contained.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        // Each trade row shows its amount as "12.50元".
        assertEquals("12.50元", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_money)).getText().toString());
    }

    /** The seeded driver with charge trades on the account. */
    private static void restartWithTrades() throws Exception {
        JSONArray trades = new JSONArray();
        // Creates trades with ids R1 to R12, each with a different trade time, all with type 1 and
        // status 1.
        for (int i = 1; i <= TRADES; i++) {
            JSONObject t = new JSONObject();
            t.put("recordID", "R" + i);
            t.put("tradeType", 1);
            t.put("tradeStatus", 1);
            t.put("tradeAmt", "12.50");
            t.put("tradeTime", "2024-05-" + (10 + i) + " 10:00:00");
            t.put("stationName", "科技园充电站");
            trades.add(t);
        }
        JSONObject driver = new JSONObject();
        driver.put("trades", trades);
        // Replaces the server's data for the seeded driver with these trades.
        reseed(driver);
    }

    private static JSONArray history() {
        // Reads the invoice history straight from the server as the logged-in driver and returns
        // its result array.
        return Server.store().api("/api/invoice/history", new JSONObject(), token(), "").getJSONArray("result");
    }

    private static String token() {
        // The token the app saved for the logged-in account.
        return AccountUtils.get(RuntimeEnvironment.getApplication()).userToken;
    }

    /** Picks an image the test writes, through the picker the screen starts. */
    private static void pickPhoto(Activity host) throws Exception {
        host.findViewById(R.id.iv_prove).performClick();
        // The proof image view starts the Matisse picker for a result.
        Intent matisse = shadowOf(host).getNextStartedActivityForResult().intent;
        MatissePickerActivity picker = Robolectric.buildActivity(MatissePickerActivity.class, matisse).setup().get();
        // The picker then starts its own pick request for a result; that request is answered
        // below.
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        File image = File.createTempFile("proof", ".png");
        // A 200×120 image filled with a single colour, enough for the upload to carry a valid PNG.
        Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF87CA1E);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker's pick with the file URI, as a gallery would.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Passes the picker's resulting code and intent back to the form, closing the chain the
        // form started.
        shadowOf(host).receiveResult(matisse, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
