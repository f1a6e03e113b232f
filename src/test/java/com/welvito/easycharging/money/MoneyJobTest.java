/*
 * Drives the app's money screens under Robolectric against the test server: each test logs in,
 * sometimes after reseeding the driver's data, builds activities in the order a user reaches them
 * and taps through with click. One screen leads to the next only through the intent it starts;
 * nextStarted collects that intent and the test builds the following activity from it, so every
 * step depends on the one before. The server store is shared by all screens in a test, so balances
 * and trade lists read back through api reflect the earlier steps of that same test. Every tap is
 * followed by idling the main looper, and answers that arrive later are awaited with waitFor
 * rather than asserted at once.
 */
package com.welvito.easycharging.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.welvito.easycharging.R;
import com.welvito.easycharging.ServerTestCase;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.server.Server;
import com.welvito.easycharging.ui.activity.ArtificialRefundActivity;
import com.welvito.easycharging.ui.activity.DigitalRMBActivity;
import com.welvito.easycharging.ui.activity.MainActivity;
import com.welvito.easycharging.ui.activity.PayModeSettingActivity;
import com.welvito.easycharging.ui.activity.RechargeActivity;
import com.welvito.easycharging.ui.activity.RefundActivity;
import com.welvito.easycharging.ui.activity.RefundDetailListActivity;
import com.welvito.easycharging.ui.activity.RefundFailureActivity;
import com.welvito.easycharging.ui.activity.RefundSuccessActivity;
import com.welvito.easycharging.ui.activity.SubBranchListActivity;
import com.welvito.easycharging.ui.activity.TradeDetailActivity;
import com.welvito.easycharging.ui.activity.TradeRecordActivity;
import com.welvito.easycharging.ui.dialog.GraphCaptchaDialog;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Money jobs from the drawer: top up, refund, manual bank refund, trade records, pay mode. Every
 * payment provider ends unpaid here.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobTest extends ServerTestCase {

    // ------------------------------------------------------------------ top up

    @Test
    public void topUpEndsUnpaidWithAlipayWechatAndDigitalRmb() throws Exception {
        // Walks one top-up through the three providers in turn: Alipay is refused without a client
        // and then fails unpaid, WeChat is refused, and Digital RMB opens a web page showing the
        // order still to be paid.
        logIn();
        ActivityController<RechargeActivity> controller =
                Robolectric.buildActivity(RechargeActivity.class, fromDrawer(R.id.tv_recharge)).setup();
        RechargeActivity recharge = controller.get();
        TextView balance = recharge.findViewById(R.id.tv_account_balance);
        // The balance arrives from the server after setup, so the test waits for the seeded 100.00
        // before using the screen.
        waitFor(() -> balance.getText().toString().equals("100.00元"));

        // The preset tv_y2 fills the amount field, and the assertion pins it to 50, the amount the
        // order created below must carry.
        click(recharge.findViewById(R.id.tv_y2));
        assertEquals("50", ((EditText) recharge.findViewById(R.id.et_amounInput)).getText().toString());
        // No Alipay client: the app stops before the provider.
        click(recharge.findViewById(R.id.btn_recharge));
        assertEquals("请您先安装支付宝客户端", ShadowToast.getTextOfLatestToast());

        // With one, the order is created and PayTask answers unpaid (offline, within a second).
        ShadowPackageManager packages = shadowOf(recharge.getPackageManager());
        // Gives the package manager an Alipay activity that handles the alipays scheme, so the
        // second recharge tap gets past the client check and reaches the provider.
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.eg.android.AlipayGphone.AlipayLogin");
        IntentFilter scheme = new IntentFilter(Intent.ACTION_VIEW);
        scheme.addCategory(Intent.CATEGORY_DEFAULT);
        scheme.addDataScheme("alipays");
        packages.addActivityIfNotPresent(alipay);
        packages.addIntentFilterForActivity(alipay, scheme);
        // Robolectric's clock stands near zero, which the SDK answers as a repeated request.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        click(recharge.findViewById(R.id.btn_recharge));
        // The unpaid answer comes back later, so the failure toast is awaited rather than read
        // right after the tap.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Index 0 is read as the order just created; its amount, pay type and status are joined as
        // tradeAmt/payType/tradeStatus and must read 50.00/2/0.
        JSONObject order = api("/api/trade/list").getJSONArray("result").getJSONObject(0);
        assertEquals("50.00/2/0", order.getString("tradeAmt") + "/" + order.get("payType") + "/" + order.get("tradeStatus"));

        // No WeChat client (the SDK takes none without WeChat's signature): the app stops before it.
        click(recharge.findViewById(R.id.tv_wxpay));
        click(recharge.findViewById(R.id.btn_recharge));
        assertEquals("请您先安装微信客户端", ShadowToast.getTextOfLatestToast());

        // Digital RMB has no client check: the tap starts DigitalRMBActivity, and its from extra
        // holds the pay page URL.
        click(recharge.findViewById(R.id.tv_digital_rmb));
        click(recharge.findViewById(R.id.btn_recharge));
        Intent pay = nextStarted(recharge);
        assertEquals(DigitalRMBActivity.class.getName(), pay.getComponent().getClassName());
        String url = pay.getStringExtra("from");
        // The page is built from that same intent, so its WebView must have been told to load
        // exactly the from URL.
        DigitalRMBActivity page = Robolectric.buildActivity(DigitalRMBActivity.class, pay).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // The WebView under Robolectric only records the URL, so the page is fetched directly with
        // OkHttp and must show the 50.00 amount and the to-pay state.
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(html, html.contains("50.00元") && html.contains("待支付"));

        // Clearing the text means the wait below can pass only if coming back to the screen
        // fetches the balance again; otherwise the stale 100.00元 would satisfy it.
        balance.setText("");
        // Takes the screen through a leave-and-return cycle, as when the user comes back from a
        // payment app.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> balance.getText().toString().equals("100.00元"));
    }

    /**
     * Hands WXPayEntryActivity its PayResp answers directly. A cancel shows a toast and a recharge
     * screen built afterwards stays open. A success makes the next recharge screen built finish
     * itself, after which the account's wxPaySuccess is expected to read false.
     */
    @Test
    public void wechatPayResponseClosesTopUpOnlyWhenPaid() {
        logIn();
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(cancelled);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(Robolectric.buildActivity(RechargeActivity.class).setup().get().isFinishing());

        // Only this test reports a WeChat payment as made.
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        assertTrue(Robolectric.buildActivity(RechargeActivity.class).setup().get().isFinishing());
        assertFalse(AccountUtils.get(RuntimeEnvironment.getApplication()).wxPaySuccess);
    }

    /**
     * Needs no login, since only the page's link handling is checked: a server pay link is taken
     * over and loaded in the same WebView, so the call returns true and it becomes the last URL.
     * An alipays link is not taken over, so the call returns false and the last loaded URL stays
     * the server link.
     */
    @Test
    public void digitalRmbPageLoadsTheLinkThePageFollows() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DigitalRMBActivity.class);
        // orderNo=none only gives the page a starting URL on the test server; the checks concern
        // what the client does with the next link.
        intent.putExtra("from", NetworkAPI.getServerAddress() + "/pay/digitalRmb?orderNo=none");
        DigitalRMBActivity page = Robolectric.buildActivity(DigitalRMBActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webView);
        String next = NetworkAPI.getServerAddress() + "/pay/digitalRmb?orderNo=next";

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(next)));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("alipays://platformapi")));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ refund

    @Test
    public void refundOfTheWholeBalanceFromTopUpScreen() {
        // Starts from the drawer's recharge entry, so the refund screen receives the balance the
        // way a user's tap passes it on.
        logIn();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, fromDrawer(R.id.tv_recharge)).setup().get();
        waitFor(() -> ((TextView) recharge.findViewById(R.id.tv_account_balance)).getText().toString().equals("100.00元"));
        click(recharge.findViewById(R.id.btn_refund));
        // The refund button starts RefundActivity during the tap itself, so the intent is read at
        // once instead of awaited.
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, shadowOf(recharge).getNextStartedActivity()).setup().get();
        assertEquals("¥100.00", ((TextView) refund.findViewById(R.id.tv_amount)).getText().toString());

        // Submit only opens the confirm dialog; the request goes out on its positive button, and
        // the success screen follows the server's answer.
        click(refund.findViewById(R.id.btn_submit));
        confirm();
        RefundSuccessActivity success = Robolectric.buildActivity(RefundSuccessActivity.class, nextStarted(refund)).setup().get();
        assertEquals("退款申请已提交", text(success, R.id.tv_state));
        assertTrue(text(success, R.id.tv_description).contains("100.00元"));

        // Nothing left to refund.
        RechargeActivity again = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        waitFor(() -> text(again, R.id.tv_account_balance).equals("0.00元"));
        click(again.findViewById(R.id.btn_refund));
        assertEquals("账户余额不足不能退款", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refundRefusedWhileAFailedRefundAwaitsManualRefund() throws Exception {
        // Replaces the driver's data with one failed refund before logging in, so the server
        // refuses a new refund and the app routes to RefundFailureActivity, whose text points to a
        // manual refund.
        reseed(failedRefund());
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class);
        // BALANCE_KEY carries the amount the screen asks to refund; it matches the seeded 100.00,
        // so only the pending failed refund can cause the refusal.
        intent.putExtra(RefundActivity.BALANCE_KEY, "100.00");
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, intent).setup().get();
        click(refund.findViewById(R.id.btn_submit));
        confirm();
        Intent failure = nextStarted(refund);
        assertEquals(RefundFailureActivity.class.getName(), failure.getComponent().getClassName());
        RefundFailureActivity screen = Robolectric.buildActivity(RefundFailureActivity.class, failure).setup().get();
        assertTrue(text(screen, R.id.tv_description).contains("人工退款"));
        click(screen.findViewById(R.id.btn_finish));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongAmountIsToastedNotSent() {
        // Asks to refund 80.00 while the server holds 100.00, so the server rejects the mismatch.
        // The toast follows its answer and is awaited, and no next screen may have been started.
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class);
        intent.putExtra(RefundActivity.BALANCE_KEY, "80.00");
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, intent).setup().get();
        click(refund.findViewById(R.id.btn_submit));
        confirm();
        waitFor(() -> "退款金额与账户余额不一致".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(refund).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ manual refund

    @Test
    public void manualBankRefundOfAFailedRefundFromTradeRecords() throws Exception {
        // With the failed refund as the only trade, the record list holds exactly one row, and its
        // detail offers a manual refund on the refund button.
        reseed(failedRefund());
        logIn();
        TradeRecordActivity records = Robolectric.buildActivity(TradeRecordActivity.class, fromDrawer(R.id.tv_transaction)).setup().get();
        ListView list = records.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // A null view at position 0 is enough to fire the list's item listener for that single
        // row.
        list.performItemClick(null, 0, 0);
        TradeDetailActivity detail = Robolectric.buildActivity(TradeDetailActivity.class, nextStarted(records)).setup().get();
        assertEquals("人工退款", text(detail, R.id.btn_refund));
        click(detail.findViewById(R.id.btn_refund));
        ArtificialRefundActivity manual = Robolectric.buildActivity(ArtificialRefundActivity.class, nextStarted(detail)).setup().get();
        // Waits for the amount to load before any field is filled.
        waitFor(() -> text(manual, R.id.tv_amount).equals("¥100.00"));

        ((EditText) manual.findViewById(R.id.et_bankAccountName)).setText("张三");
        EditText card = manual.findViewById(R.id.et_bankCardNumber);
        card.setText("6222020200112233445");
        // The Done action on the card field starts the bank lookup; the test waits until a bank
        // name is shown, because the branch search refuses to run without one.
        card.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> !text(manual, R.id.tv_bankName).isEmpty());

        ((EditText) manual.findViewById(R.id.et_subBranch)).setText("南山");
        // Searching with the typed keyword opens SubBranchListActivity, and choosing its first row
        // sets a result. The two activities are built separately, so the test passes that result
        // back to the manual screen with receiveResult.
        click(manual.findViewById(R.id.btn_subBranch));
        Intent branches = nextStarted(manual);
        SubBranchListActivity branchList = Robolectric.buildActivity(SubBranchListActivity.class, branches).setup().get();
        ListView branchView = branchList.findViewById(R.id.listView);
        waitFor(() -> branchView.getAdapter().getCount() > 0);
        branchView.performItemClick(null, 0, 0);
        shadowOf(manual).receiveResult(branches, shadowOf(branchList).getResultCode(), shadowOf(branchList).getResultIntent());
        // The chosen branch comes back in the result extra and must replace the typed keyword in
        // the field.
        String branch = shadowOf(branchList).getResultIntent().getStringExtra("result");
        assertEquals(branch, text(manual, R.id.et_subBranch));

        // Asking for an SMS code first shows GraphCaptchaDialog. The test reads the right answer
        // for the dialog's token from the store, and once it is accepted the store holds an SMS
        // code for PHONE and the dialog has closed.
        click(manual.findViewById(R.id.btn_verify_code));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GraphCaptchaDialog && ShadowDialog.getLatestDialog().isShowing());
        GraphCaptchaDialog captcha = (GraphCaptchaDialog) ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.et_code)).setText(Server.store().captchaText(captcha.getToken()));
        click(captcha.findViewById(R.id.btn_ok));
        waitFor(() -> Server.store().lastSmsCode(PHONE) != null && !captcha.isShowing());
        ((EditText) manual.findViewById(R.id.et_verify_code)).setText(Server.store().lastSmsCode(PHONE));

        // Unlike the plain refund, submit here starts the success screen with no confirm dialog in
        // between.
        click(manual.findViewById(R.id.btn_submit));
        RefundSuccessActivity success = Robolectric.buildActivity(RefundSuccessActivity.class, nextStarted(manual)).setup().get();
        assertEquals("人工退款申请已提交", text(success, R.id.tv_state));
        // The failed refund's own amount goes to the card; the balance is untouched.
        assertTrue(text(success, R.id.tv_description).contains("30.00元"));
        // The last entry of the trade list is taken as the seeded failed refund, whose operate
        // state must now say a manual refund was applied for.
        JSONArray trades = api("/api/trade/list").getJSONArray("result");
        assertEquals("已申请人工退款", trades.getJSONObject(trades.size() - 1).getString("operateState"));
        assertEquals("100.00", api("/api/account/money").getString("result"));
    }

    /**
     * Runs with no failed refund seeded: the screen still loads the 100.00 amount, and each check
     * refuses before anything is started. An empty name stops submit, a four-digit card number is
     * refused after Done, and a branch search without a bank name is refused.
     */
    @Test
    public void manualRefundChecksFieldsAndTheBankBeforeSending() {
        logIn();
        ArtificialRefundActivity manual = Robolectric.buildActivity(ArtificialRefundActivity.class).setup().get();
        waitFor(() -> text(manual, R.id.tv_amount).equals("¥100.00"));
        click(manual.findViewById(R.id.btn_submit));
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());

        EditText card = manual.findViewById(R.id.et_bankCardNumber);
        card.setText("1234");
        card.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The card toast is awaited, since it need not appear within the Done call itself.
        waitFor(() -> "请输入正确的银行卡号".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) manual.findViewById(R.id.et_subBranch)).setText("支行");
        click(manual.findViewById(R.id.btn_subBranch));
        assertEquals("银行名称不能为空", ShadowToast.getTextOfLatestToast());
        // The refused branch search must not have started the branch list.
        assertEquals(null, shadowOf(manual).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ trade records

    @Test
    public void tradeRecordsShowARefundItsDetailAndCancelIt() {
        // Creates a 100.00 refund through the server API before the records open, so the list
        // holds exactly that one refund, still in progress.
        logIn();
        api("/api/refund/new", "refundAmt", "100.00");
        TradeRecordActivity records = Robolectric.buildActivity(TradeRecordActivity.class, fromDrawer(R.id.tv_transaction)).setup().get();
        ListView list = records.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // getView with no view to reuse builds a fresh row, so the title and state read here are
        // exactly what the adapter sets.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("退款", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("退款中", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());

        list.performItemClick(null, 0, 0);
        ActivityController<TradeDetailActivity> detailController =
                Robolectric.buildActivity(TradeDetailActivity.class, nextStarted(records)).setup();
        TradeDetailActivity detail = detailController.get();
        assertEquals("100.00元", text(detail, R.id.tv_money));

        // The refund detail row opens RefundDetailListActivity with one part of the refund; that
        // list shows 100.0元 with one decimal, unlike the detail's 100.00元.
        click(detail.findViewById(R.id.rl_refund_detail));
        RefundDetailListActivity parts = Robolectric.buildActivity(RefundDetailListActivity.class, nextStarted(detail)).setup().get();
        ListView partList = parts.findViewById(R.id.listView);
        waitFor(() -> partList.getAdapter().getCount() == 1);
        View part = partList.getAdapter().getView(0, null, partList);
        assertEquals("100.0元", ((TextView) part.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("退款中", ((TextView) part.findViewById(R.id.tv_state)).getText().toString());

        // While the refund is in progress the button offers to cancel it; confirming finishes the
        // detail screen, and the balance read back afterwards is 100.00.
        assertEquals("取消退款", text(detail, R.id.btn_refund));
        click(detail.findViewById(R.id.btn_refund));
        confirm();
        waitFor(detail::isFinishing);
        assertEquals("100.00", api("/api/account/money").getString("result"));
    }

    // ------------------------------------------------------------------ pay mode

    @Test
    public void alipayAgreementNeverBecomesSignedAndModeTwoStaysRefused() throws Exception {
        // Without a signed agreement, the Alipay entry reads 去开通, mode 1 is shown as selected and
        // mode 2 is refused with a toast. Tapping the entry without Alipay installed is refused as
        // well.
        logIn();
        ActivityController<PayModeSettingActivity> controller =
                Robolectric.buildActivity(PayModeSettingActivity.class, fromDrawer(R.id.ll_payMode)).setup();
        PayModeSettingActivity mode = controller.get();
        waitFor(() -> "去开通".equals(text(mode, R.id.tv_alipay_title)));
        // The pay mode comes in its own answer.
        settle();
        assertTrue(selected(mode, R.id.iv_mode1));
        click(mode.findViewById(R.id.iv_mode2));
        assertEquals("请开通支付宝免密支付", ShadowToast.getTextOfLatestToast());
        click(mode.findViewById(R.id.ll_alipay));
        assertEquals("请您先安装支付宝客户端", ShadowToast.getTextOfLatestToast());

        // Here an installed package with the Alipay name is what lets the entry continue; after
        // confirming, the app starts an alipays intent that carries sign_params.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        click(mode.findViewById(R.id.ll_alipay));
        confirm();
        Intent sign = nextStarted(mode);
        assertEquals("alipays", sign.getData().getScheme());
        assertNotNull(sign.getData().getQueryParameter("sign_params"));

        // Back from Alipay: nothing was signed, so mode 1 stays shown and mode 2 refused.
        ((TextView) mode.findViewById(R.id.tv_alipay_title)).setText("");
        controller.pause().stop().restart().start().resume();
        waitFor(() -> "去开通".equals(text(mode, R.id.tv_alipay_title)));
        settle();
        assertTrue(selected(mode, R.id.iv_mode1));
        assertFalse(selected(mode, R.id.iv_mode2));
        click(mode.findViewById(R.id.iv_mode2));
        assertEquals("请开通支付宝免密支付", ShadowToast.getTextOfLatestToast());
        // The server still records pay type 1.
        assertEquals(1, api("/api/account/payType").getJSONObject("result").getIntValue("payType"));
    }

    /**
     * Seeds the driver with alipayWithholding 1 and agreementNo AG1, so the entry reads 已开通 and
     * mode 2 is accepted and saved as pay type 2. Unsigning through the same entry then moves both
     * the screen and the server back to mode 1, and mode 2 is refused again.
     */
    @Test
    public void signedAgreementAllowsModeTwoAndUnsigningFallsBackToModeOne() throws Exception {
        // Only this test holds an agreement Alipay signed.
        JSONObject driver = new JSONObject();
        driver.put("alipayWithholding", 1);
        driver.put("agreementNo", "AG1");
        reseed(driver);
        logIn();
        PayModeSettingActivity mode = Robolectric.buildActivity(PayModeSettingActivity.class, fromDrawer(R.id.ll_payMode)).setup().get();
        waitFor(() -> "已开通".equals(text(mode, R.id.tv_alipay_title)));
        settle();
        click(mode.findViewById(R.id.iv_mode2));
        waitFor(() -> selected(mode, R.id.iv_mode2));
        assertEquals(2, api("/api/account/payType").getJSONObject("result").getIntValue("payType"));

        click(mode.findViewById(R.id.ll_alipay));
        confirm();
        waitFor(() -> selected(mode, R.id.iv_mode1));
        assertEquals("去开通", text(mode, R.id.tv_alipay_title));
        assertEquals(1, api("/api/account/payType").getJSONObject("result").getIntValue("payType"));
        click(mode.findViewById(R.id.iv_mode2));
        assertEquals("请开通支付宝免密支付", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the drawer entry on the main screen and returns the screen it starts. */
    private static Intent fromDrawer(int id) {
        // Builds a new MainActivity on each call and reads the started intent at once. Logged out,
        // the drawer entries start the login screen, so callers log in first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(id));
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Waits until the activity has started something and returns that intent. The one-element
     * array carries the value out of the lambda, whose captured locals must be effectively final,
     * and getNextStartedActivity removes the intent it returns, so each start is returned only
     * once.
     */
    private static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Presses the positive button of the app's confirm dialog. */
    private static void confirm() {
        // Takes whichever dialog was shown last, so it must come right after the tap that opens
        // the confirm dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos));
    }

    /** A tap, then the main looper runs: ButterKnife takes the next tap only after that. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads selection from the resource the icon's drawable was created from: the mode counts as
     * selected only when it came from ic_payment_select.
     */
    private static boolean selected(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId()
                == R.mipmap.ic_payment_select;
    }

    /**
     * A GET request for the main frame, with a user gesture and no headers, that is enough to hand
     * to shouldOverrideUrlLoading for a given URL.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /** The server's answer for the logged-in driver, as the app would get it. */
    private static JSONObject api(String path, String... params) {
        // params come as name, value pairs, so for example (refundAmt, 100.00) becomes {refundAmt:
        // 100.00}.
        JSONObject p = new JSONObject();
        for (int i = 0; i < params.length; i += 2) {
            p.put(params[i], params[i + 1]);
        }
        // Uses the token saved for the logged-in account, so it is meant to be called after logIn.
        String token = AccountUtils.get(RuntimeEnvironment.getApplication()).userToken;
        return Server.store().api(path, p, token, NetworkAPI.getServerAddress());
    }

    /**
     * Builds reseed data with one trade: a 30.00 refund of tradeType 3, tradeStatus 2 and an empty
     * operateState. The tests that seed it treat it as a failed refund that is waiting for a
     * manual refund.
     */
    private static JSONObject failedRefund() {
        JSONObject t = new JSONObject();
        t.put("recordID", "R1");
        t.put("orderNo", "R1");
        t.put("tradeType", 3);
        t.put("tradeStatus", 2);
        t.put("tradeAmt", "30.00");
        t.put("refundFee", 30);
        t.put("payType", 2);
        t.put("tradeTime", "2026-01-05 10:00:00");
        t.put("stationName", "");
        t.put("operateState", "");
        JSONObject driver = new JSONObject();
        // The single trade is wrapped as a one-element JSON array under trades.
        driver.put("trades", new JSONArray(Collections.singletonList(t)));
        return driver;
    }
}
