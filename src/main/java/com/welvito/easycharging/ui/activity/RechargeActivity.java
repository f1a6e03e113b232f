/*
 * Runs the top-up screen: it shows the account balance, lets the user pick or type an amount and a
 * payment channel, and starts a recharge or opens the refund screen. Pressing the recharge button
 * validates the amount, then posts the amount to the server for the chosen channel. The server's
 * order result goes to the Alipay SDK on a worker thread, to the WeChat SDK, or to a separate
 * digital-RMB screen. Alipay results come back through MyHandler on the main thread. WeChat
 * success is signalled through a flag in the saved Account, which onStart checks. The balance
 * string loaded from the server is kept in a field and later gates the refund button.
 */
package com.welvito.easycharging.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.dou361.dialogui.DialogUIUtils;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.Account;
import com.welvito.easycharging.entity.AlipayResult;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.EditTextUtils;
import com.welvito.easycharging.utils.KeyBoardUtils;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.ValidateUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the selected payment channel and the last loaded balance across clicks and server
 * callbacks. Every server call shows the shared loading dialog first and dismisses it in both
 * callbacks.
 */
public class RechargeActivity extends BaseActivity {

    /**
     * Channel keys stored in payMode; rechargeClick compares payMode against these constants to
     * choose which order request to send.
     */
    private static final String ALIPAY = "alipay";

    private static final String WXIPAY = "wxpay";

    private static final String DIGITAL_RMB = "digital_rmb";

    @BindView(R.id.btn_refund)
    Button btnRefund;


    /* 深圳通支付方式  */
    private static final String SHENZHENGTONG = "shenzhengtong";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_account_balance)
    TextView tvAccountBalance;
    @BindView(R.id.tv_y1)
    TextView tvY1;
    @BindView(R.id.tv_y2)
    TextView tvY2;
    @BindView(R.id.tv_y3)
    TextView tvY3;
    @BindView(R.id.tv_y4)
    TextView tvY4;
    @BindView(R.id.et_amounInput)
    EditText etAmounInput;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.tv_wxpay)
    TextView tvWxpay;
    @BindView(R.id.tv_digital_rmb)
    TextView tvDigitalRmb;
    @BindView(R.id.tv_shenzhengtong)
    TextView tvShenzhengtong;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    /**
     * Preset amount views in index order 0 to 3, matching the cases in selectRechargeMoney, so
     * index i highlights the i-th view.
     */
    private List<TextView> rechargeMoneys = new ArrayList<>();
    /**
     * Starts as Alipay, so a recharge without any channel click goes through the Alipay path.
     */
    private String payMode = ALIPAY;

    private IWXAPI wxApi;
    private static final int ALI_SDK_PAY_FLAG = 1;
    /**
     * Created when the activity is constructed, so it handles messages on the main thread; UI work
     * in handleMessage therefore runs on the UI thread even though the Alipay result is produced
     * on a worker thread.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Receives the Alipay result map sent by alipayRecharge's worker thread and turns its status
     * into a toast. On success it also reloads the balance and closes the screen.
     */
    private static class MyHandler extends Handler {
        /**
         * Held weakly so a payment message still queued after the screen closes does not keep the
         * activity in memory.
         */
        private final WeakReference<RechargeActivity> mActivity;

        public MyHandler(RechargeActivity activity) {
            mActivity = new WeakReference<>(activity);
        }
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RechargeActivity activity = mActivity.get();
            switch (msg.what) {
                case ALI_SDK_PAY_FLAG: {
                    // The payload is the Map returned by PayTask.payV2; the unchecked cast relies
                    // on alipayRecharge being the only sender of ALI_SDK_PAY_FLAG.
                    AlipayResult alipayResult = new AlipayResult((Map<String, String>) msg.obj);
                    String resultStatus = alipayResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show(activity, "支付成功");
                        activity.loadAccountMoney();
                        activity.finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.show(activity, "您已取消了本次订单的支付");
                        } else {
                            ToastUtils.show(activity, "支付失败");
                        }
                    }
                    break;

                }
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be inflated before ButterKnife binds them, and setup must run after binding
        // because it uses the bound fields.
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);

        setup();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any loading dialog still showing, so it does not outlive this activity when a
        // request is still pending at destroy time.
        DialogUIUtils.dismssTie();
        super.onDestroy();
    }

    /**
     * Raw balance text from the last successful balance request; it stays empty until that request
     * succeeds, and the refund button treats empty as no balance.
     */
    private String balance = "";

    private void setup() {
        ((TextView) (toolbar.findViewById(R.id.titleView))).setText("充值退款");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Registers with the WeChat SDK so that isWXAppInstalled and sendReq can be used later in
        // rechargeClick and wxpayRecharge.
        wxApi = WXAPIFactory.createWXAPI(RechargeActivity.this, null);
        wxApi.registerApp("YOUR_WX_APP_ID");

        btnRecharge.setBackground(DrawableUitls.getPressedDrawable(DrawableUitls.getShapeDrawable(10, 0, 0xFF00CCFF),
                DrawableUitls.getShapeDrawable(10, 0, 0x7F00CCFF)));
            btnRefund.setBackground(DrawableUitls.getPressedDrawable(DrawableUitls.getShapeDrawable(15, 2, 0xFFFF9600),
                DrawableUitls.getShapeDrawable(15, 2, 0x7FFF9600)));

        // Every edit to the amount field passes through the cashier filter, which limits what the
        // user can type as a money value.
        InputFilter[] inputFilters = {new EditTextUtils.CashierInputFilter()};

        etAmounInput.setFilters(inputFilters);

        rechargeMoneys.add(tvY1);
        rechargeMoneys.add(tvY2);
        rechargeMoneys.add(tvY3);
        rechargeMoneys.add(tvY4);
        // Index -1 matches no case, so the amount field is left as is and all four presets are
        // drawn in the unselected style.
        selectRechargeMoney(-1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Account account = AccountUtils.get(this);
        // When the saved account carries the WeChat success flag, the flag is cleared and saved
        // before finishing; this way the next visit to the screen loads the balance instead of
        // closing at once.
        if (account.wxPaySuccess) {
            account.wxPaySuccess = false;
            AccountUtils.save(this, account);
            finish();
        } else {
            loadAccountMoney();
        }
    }

    /**
     * Fetches the balance and shows it with a yuan suffix. Only resultType 1 is handled; any other
     * result leaves the previous text and the balance field unchanged, with no message.
     */
    private void loadAccountMoney() {
        DialogUIUtils.showTie(this, "请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.ACCOUNT_MONEY(), null, new NetworkResponse() {

            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(RechargeActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject json) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil networkResult = new NetworkResultUtil(json);
                switch (networkResult.resultType) {
                    case 1:
                        // Stored before display so that the refund button works on the same value
                        // the user sees.
                        RechargeActivity.this.balance = networkResult.result;
                        tvAccountBalance.setText(networkResult.result + "元");
                        break;
                }
            }
        });
    }

    @OnClick({R.id.tv_alipay, R.id.tv_wxpay, R.id.tv_digital_rmb, R.id.tv_shenzhengtong, R.id.btn_recharge, R.id.btn_refund, R.id.tv_y1, R.id.tv_y2, R.id.tv_y3, R.id.tv_y4})
    public void onViewClicked(View view) {

        // One handler serves every bound view; the view id decides which action runs.
        int id = view.getId();

        switch (id) {
            case R.id.tv_y1:
                selectRechargeMoney(0);
                break;
            case R.id.tv_y2:
                selectRechargeMoney(1);
                break;
            case R.id.tv_y3:
                selectRechargeMoney(2);
                break;
            case R.id.tv_y4:
                selectRechargeMoney(3);
                break;
            case R.id.tv_digital_rmb:
                digitalRMBClick();
            case R.id.tv_shenzhengtong:
                shenzhengtongClick();
                break;
            case R.id.tv_alipay:
                alipayClick();
                break;
            case R.id.tv_wxpay:
                wxpayClick();
                break;
            case R.id.btn_recharge:
                rechargeClick();
                break;
            case R.id.btn_refund:
                // Refund is allowed only when the stored balance parses to a positive number. For
                // example, "12.50" opens RefundActivity with it under "balance_key". "0" shows the
                // insufficient-balance toast. The initial "" throws on parse and shows the same
                // toast through the catch.
                try {
                    double value = Double.parseDouble(balance);
                    if (value > 0) {
                        Intent intent = new Intent(this, RefundActivity.class);
                        intent.putExtra("balance_key", balance);
                        startActivity(intent);
                    } else {
                        ToastUtils.show(this, "账户余额不足不能退款");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(this, "账户余额不足不能退款");
                }
                break;

        }
    }

    private void shenzhengtongClick() {
    }

    /**
     * The three channel handlers each hide the keyboard, set payMode and redraw the right-hand
     * marker on all three channel views. This way only the chosen one shows the selected icon.
     */
    private void alipayClick() {
        KeyBoardUtils.closeKeybord(this, etAmounInput);
        payMode = ALIPAY;
        tvAlipay.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.ic_aipay), null, ContextCompat.getDrawable(this, R.mipmap.ic_payment_select), null);
        tvWxpay.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.ic_wechat), null, ContextCompat.getDrawable(this, R.mipmap.ic_payment_normal), null);
        tvDigitalRmb.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.ic_digital_rmb), null, ContextCompat.getDrawable(this, R.mipmap.ic_payment_normal), null);
    }

    private void wxpayClick() {
        KeyBoardUtils.closeKeybord(this, etAmounInput);
        payMode = WXIPAY;
        tvAlipay.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.ic_aipay), null, ContextCompat.getDrawable(this, R.mipmap.ic_payment_normal), null);
        tvWxpay.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.ic_wechat), null, ContextCompat.getDrawable(this, R.mipmap.ic_payment_select), null);
        tvDigitalRmb.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.ic_digital_rmb), null, ContextCompat.getDrawable(this, R.mipmap.ic_payment_normal), null);
    }

    private void digitalRMBClick() {
        KeyBoardUtils.closeKeybord(this, etAmounInput);
        payMode = DIGITAL_RMB;
        tvAlipay.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.ic_aipay), null, ContextCompat.getDrawable(this, R.mipmap.ic_payment_normal), null);
        tvWxpay.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.ic_wechat), null, ContextCompat.getDrawable(this, R.mipmap.ic_payment_normal), null);
        tvDigitalRmb.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.ic_digital_rmb), null, ContextCompat.getDrawable(this, R.mipmap.ic_payment_select), null);
    }

    /**
     * Sends the typed amount to the order request of the current channel. If nothing matches
     * payMode, for example the Shenzhen Tong key, nothing is sent.
     */
    private void rechargeClick() {
        String amout = etAmounInput.getText().toString().trim();
        // Short-circuit order matters: parseDouble runs only after isMoney accepts the text, so a
        // non-numeric entry shows the prompt instead of throwing. An accepted value such as "0" is
        // still rejected by the <= 0 test.
        if (!ValidateUtils.isMoney(amout) || Double.parseDouble(amout) <= 0) {
            ToastUtils.show(this, "请输入充值金额");
            return;
        }
        if (payMode == WXIPAY) {
            // Checked before any server call, so no order is created when the WeChat client is
            // missing.
            if (!wxApi.isWXAppInstalled()) {
                ToastUtils.show(RechargeActivity.this, "请您先安装微信客户端");
                return;
            }
            createWxpayOrder();
        } else if (payMode == ALIPAY) {
            if (!isAlipayAppInstalled(RechargeActivity.this)) {
                ToastUtils.show(RechargeActivity.this, "请您先安装支付宝客户端");
                return;
            }
            createAlipayOrder();
        } else if (payMode == DIGITAL_RMB) {
            createDigitalRMBOrder();
        }
    }


    /**
     * Detects the Alipay app by asking the package manager whether any activity handles the
     * alipays scheme URI; null means no handler.
     */
    public static boolean isAlipayAppInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }


    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map is
     * posted to mHandler for handling on the main thread.
     */
    private void alipayRecharge(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = ALI_SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Copies the server's order JSON fields into a WeChat PayReq and hands it to the WeChat app.
     * The outcome is not returned here; this screen learns of success only through the flag that
     * onStart checks.
     */
    private void wxpayRecharge(String orderInfo) {
        JSONObject json = JSON.parseObject(orderInfo);
        PayReq req = new PayReq();
        req.appId = json.getString("appid");
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.packageValue = json.getString("package");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        req.sign = json.getString("sign");
        wxApi.sendReq(req);
    }

    /**
     * Posts the amount as orderFee. On resultType 1 it opens DigitalRMBActivity with the server's
     * result string under "from". Otherwise it toasts the server error.
     */
    private void createDigitalRMBOrder() {
        NetworkParams params = NetworkParams.createParams();
        params.add("orderFee", etAmounInput.getText().toString().trim());
        DialogUIUtils.showTie(this,"请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.CALL_DIGITAL_RMB(), params, new NetworkResponse() {

            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(RechargeActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject json) {
                DialogUIUtils.dismssTie();

                // resultType 1 is the success case in all three order requests; every other type
                // falls to the server's error text.
                NetworkResultUtil networkResult = new NetworkResultUtil(json);
                switch (networkResult.resultType) {
                    case 1:
                        Intent payIntent = new Intent(RechargeActivity.this,DigitalRMBActivity.class);
                        payIntent.putExtra("from",networkResult.result);
                        startActivity(payIntent);
                        break;
                    default:
                        ToastUtils.show(RechargeActivity.this, networkResult.error);
                        break;
                }
            }
        });
    }

    /**
     * 创建支付宝支付定单
     */
    private void createAlipayOrder() {
        // Same request pattern as the digital-RMB order, but a successful result string is the
        // Alipay order info passed to alipayRecharge.
        NetworkParams params = NetworkParams.createParams();
        params.add("orderFee", etAmounInput.getText().toString().trim());
        DialogUIUtils.showTie(this,"请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.CREATE_ALIPAY_ORDER(), params, new NetworkResponse() {

            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(RechargeActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject json) {
                DialogUIUtils.dismssTie();

                NetworkResultUtil networkResult = new NetworkResultUtil(json);
                switch (networkResult.resultType) {
                    case 1:
                        alipayRecharge(networkResult.result);
                        break;
                    default:
                        ToastUtils.show(RechargeActivity.this, networkResult.error);
                        break;
                }
            }
        });
    }

    /**
     * 创建微信支付定单
     */
    private void createWxpayOrder() {
        // Same pattern again; a successful result string must be JSON with the fields that
        // wxpayRecharge reads.
        NetworkParams params = NetworkParams.createParams();
        params.add("orderFee", etAmounInput.getText().toString().trim());
        DialogUIUtils.showTie(this,"请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.CREATE_WXPAY_ORDER(), params, new NetworkResponse() {

            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(RechargeActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject json) {
                DialogUIUtils.dismssTie();

                NetworkResultUtil networkResult = new NetworkResultUtil(json);
                switch (networkResult.resultType) {
                    case 1:
                        wxpayRecharge(networkResult.result);
                        break;
                    default:
                        ToastUtils.show(RechargeActivity.this, networkResult.error);
                        break;
                }
            }
        });
    }

    /**
     * Writes the preset amount for index 0 to 3 (20, 50, 100 or 200) into the input, then restyles
     * every preset. For example, index 2 sets "100" and gives the third view the highlighted
     * background and white text; the other three get the grey background and black text.
     */
    private void selectRechargeMoney(int index) {
        switch (index) {
            case 0:
                etAmounInput.setText("20");
                break;
            case 1:
                etAmounInput.setText("50");
                break;
            case 2:
                etAmounInput.setText("100");
                break;
            case 3:
                etAmounInput.setText("200");
                break;
        }
        // Runs even when no case matched, which is how index -1 clears the highlight from every
        // preset.
        for (int i = 0; i < rechargeMoneys.size(); i++) {
            TextView textView = rechargeMoneys.get(i);
            if (index == i) {
                textView.setBackground(DrawableUitls.getPressedDrawable(DrawableUitls.getShapeDrawable(10, 0, 0xFF00CCFF),
                        DrawableUitls.getShapeDrawable(10, 0, 0x7F00CCFF)));
                textView.setTextColor(0xFFFFFFFF);
            } else {
                textView.setBackground(DrawableUitls.getPressedDrawable(DrawableUitls.getShapeDrawable(10, 1, 0xFFB4B4B4),
                        DrawableUitls.getShapeDrawable(10, 1, 0x7FB4B4B4)));
                textView.setTextColor(0xFF000000);
            }
        }
    }
}
