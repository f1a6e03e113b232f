/*
 * Shows the membership plans fetched from the server and sells the selected plan through Alipay,
 * WeChat Pay or a digital RMB screen. onCreate builds both lists and then fires two requests: one
 * for the plan list and one for the user's member info. The plan list fills mList, which drives
 * the selectable horizontal list and the pay dialog, and mTopList, which drives the vertical
 * name/description list. Pressing the open button reads the adapter's selected index, edits the
 * month count on that plan inside a bottom sheet, and posts an order whose reply is passed to the
 * chosen payment path. A successful Alipay result and a WechatPayEvent both finish the activity.
 */
package com.welvito.easycharging.module.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.dou361.dialogui.DialogUIUtils;
import com.welvito.common.recyclerview.CommonAdapter;
import com.welvito.common.recyclerview.MultiItemTypeAdapter;
import com.welvito.common.recyclerview.base.ViewHolder;
import com.welvito.easycharging.MainApplication;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.AlipayResult;
import com.welvito.easycharging.entity.MemberCenterResult;
import com.welvito.easycharging.entity.MemberInfo;
import com.welvito.easycharging.event.EventBusManager;
import com.welvito.easycharging.event.WechatPayEvent;
import com.welvito.easycharging.module.bean.MemberCenterTop;
import com.welvito.easycharging.ui.activity.DigitalRMBActivity;
import com.welvito.easycharging.ui.activity.WebActivity;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.CheckPayHelper;
import com.welvito.easycharging.utils.DialogUtils;
import com.welvito.easycharging.utils.ImmersionBarUtils;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description:会员中心
 */
public class MemberCenterActivity extends BaseActivity {
    /**
     * Intent extra key under which start stores the agreement string and initIntent reads it back.
     */
    public static final String MEMBER_AGREEMENT = "memberAgreement";
    private RecyclerView topRecyclerView;
    /**
     * One name/description entry per plan, appended in loadVipList's success callback; it backs
     * MemberCenterTopAdapter.
     */
    private List<MemberCenterTop> mTopList = new ArrayList<>();
    private MemberCenterTopAdapter mTopAdapter;
    private RecyclerView recyclerView;
    private MemberCenterAdapter mAdapter;
    /**
     * Created with the application context at construction. initViews registers it before it is
     * used for the install check in createOrder and for sendReq in wxpayRecharge.
     */
    private IWXAPI wxApi = WXAPIFactory.createWXAPI(MainApplication.applicationContext, null);
    private CheckBox chk_agree;
    /**
     * Stays null until loadMemberInfo succeeds. btnPay reads it only to block users whose member
     * state is 1, so a missing value never blocks payment.
     */
    private MemberInfo info;


    /**
     * Plan list passed to MemberCenterAdapter and indexed by its selected position in btnPay and
     * refreshPrice. loadVipList refills it in place with clear and addAll.
     */
    private List<MemberCenterResult.Data> mList = new ArrayList<>();

    /**
     * Static launcher that carries the agreement string as an extra.
     */
    public static void start(Context context, String memberAgreement) {
        Intent intent = new Intent(context, MemberCenterActivity.class);
        intent.putExtra(MemberCenterActivity.MEMBER_AGREEMENT, memberAgreement);
        context.startActivity(intent);
    }

    private String memberAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_center);
        initIntent();
        initViews();
        // Both adapters are built before the requests start because loadVipList's success callback
        // calls notifyDataSetChanged on each of them.
        initTopRecycleView();
        initRecycleView();
        loadVipList();
        loadMemberInfo();
        // Needed for onWechatPayEvent to be delivered. onDestroy undoes it.
        EventBusManager.register(this);
    }

    /**
     * Sends the user token as the Authorization parameter and shows a blocking tip until either
     * callback dismisses it. Only resultType 1 fills info. Any other result, or a network failure,
     * leaves info as it was.
     */
    private void loadMemberInfo() {
        NetworkParams params = NetworkParams.createParams();
        params.add("Authorization", AccountUtils.get(MainApplication.applicationContext).userToken);
        DialogUIUtils.showTie(this, "请稍后");
        NetworkUtils.get(NetworkAPI.GET_MEMBER_INFO(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(MemberCenterActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject response) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil resultUtil = new NetworkResultUtil(response);
                if (resultUtil.resultType != 1) {
                    ToastUtils.show(MemberCenterActivity.this, "数据异常");
                } else {
                    info = new Gson().fromJson(resultUtil.result, MemberInfo.class);
                }
            }
        });
    }

    private void initIntent() {
        memberAgreement = getIntent().getStringExtra(MemberCenterActivity.MEMBER_AGREEMENT);
    }

    private void initTopRecycleView() {
        topRecyclerView = findViewById(R.id.rv_top_list);
        // With nested scrolling turned off, this list does not handle nested scrolling itself.
        topRecyclerView.setNestedScrollingEnabled(false);
        topRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mTopAdapter = new MemberCenterTopAdapter(this, R.layout.item_member_center_top, mTopList);
        topRecyclerView.setAdapter(mTopAdapter);
    }

    @Override
    protected void settingBarColor() {
        ImmersionBarUtils.initBar(this);
    }

    private void initViews() {
        // Must run before any isWXAppInstalled or sendReq call on wxApi.
        wxApi.registerApp("WECHAT_APP_ID");
        chk_agree = findViewById(R.id.chk_agree);
        findViewById(R.id.ll_back_layout).setOnClickListener(v -> finish());
        findViewById(R.id.btn_open).setOnClickListener(v -> btnPay());
        findViewById(R.id.tv_terms_conditions).setOnClickListener(v -> {
            // Re-read on every tap, so a value stored after launch is used. A null or empty value
            // falls back to NetworkAPI.MEMBER_AGREEMENT.
            memberAgreement = AccountUtils.getMemberAgreement(this);
            memberAgreement = TextUtils.isEmpty(memberAgreement) ? NetworkAPI.MEMBER_AGREEMENT : memberAgreement;
            // The page title joins the app name with the member-agreement string.
            WebActivity.startWebActivity(this, getResources().getString(R.string.app_name) + getResources().getString(R.string.member_agreement), memberAgreement);
        });
    }

    /**
     * Checks run in order: an existing member (state 1) is stopped first, then the agreement
     * checkbox must be ticked, and only then is the plan dialog shown for the selected item. Member
     * info that has not loaded does not stop the press; a plan list that has not loaded does.
     */
    private void btnPay() {
        if (info != null && info.getMemberState() == 1) {
            ToastUtils.show(this, "您已经是会员了");
            return;
        }
        if (!chk_agree.isChecked()) {
            ToastUtils.show(this, "请查看并同意会员用户服务协议!");
            return;
        }

        if (mList.isEmpty()) {
            return;
        }
        // The selection defaults to 0, so the first plan is used when nothing has been tapped.
        MemberCenterResult.Data data = mList.get(mAdapter.getSelected());
        // Runs on the shared plan object before the dialog reads its name, price or month from it.
        data.sortPriceList();
        View dialogView = View.inflate(MemberCenterActivity.this, R.layout.dialog_item_member_center, null);
        BottomSheetDialog dialog = DialogUtils.showBottomDialog(this, dialogView);
        ((TextView) dialogView.findViewById(R.id.top_name)).setText(data.getMemberName());

        TextView tv_price_vip = dialogView.findViewById(R.id.vip_price);
        double price = data.getMemberPrice();
        // Whole prices drop the decimal part. For example, 30.0 rounds to 30 and shows "30", while
        // 29.9 differs from its rounding and shows "29.9".
        if (price == Math.round(price)) {
            tv_price_vip.setText(String.valueOf(Math.round(price)));
        } else {
            tv_price_vip.setText(String.valueOf(price));
        }

        // Fills the count, the total and the saving from the plan's current month. The minus and
        // plus handlers call it again after each change.
        refreshPrice(dialogView);

        TextView tv_count = dialogView.findViewById(R.id.tv_count);

        ImageView iv_minus = dialogView.findViewById(R.id.iv_minus);
        iv_minus.setOnClickListener(v -> {
            // The month count lives on the plan object. refreshPrice reads it back through mList
            // at the adapter's selected index, which is this same item while the dialog is open.
            data.monthMinus();
            refreshPrice(dialogView);
        });
        ImageView iv_add = dialogView.findViewById(R.id.iv_add);
        iv_add.setOnClickListener(v -> {
            data.monthPlus();
            refreshPrice(dialogView);
        });

        TextView tv_alipay = dialogView.findViewById(R.id.tv_alipay);
        TextView tv_wxpay = dialogView.findViewById(R.id.tv_wxpay);
        TextView tv_digital_rmb = dialogView.findViewById(R.id.tv_digital_rmb);

        // Tracks which of the three payment rows is chosen. getPayMode is read only when the pay
        // button is pressed.
        CheckPayHelper checkPayHelper = new CheckPayHelper(this);

        checkPayHelper.setDescComp(tv_alipay, tv_wxpay, tv_digital_rmb);

        tv_alipay.setOnClickListener(view -> checkPayHelper.alipayClick());
        tv_wxpay.setOnClickListener(view -> checkPayHelper.wxpayClick());
        tv_digital_rmb.setOnClickListener(view -> checkPayHelper.digitalRMBClick());

        Button btn_pay = dialogView.findViewById(R.id.btn_start);
        btn_pay.setOnClickListener(view -> {
            // The month sent to the server is the text refreshPrice last wrote into tv_count. The
            // dialog is dismissed as soon as the order request is started, whatever its outcome.
            createOrder(checkPayHelper.getPayMode(), tv_count.getText().toString(), data.getMemberId());
            dialog.dismiss();
        });
    }

    /**
     * Computes the total as monthly price × month × discount ratio. For example, 30 × 3 = 90, and
     * 90 × 0.9 shows "81.00" in tv_total.
     */
    private void refreshPrice(View dialogView) {
        int pos = mAdapter.getSelected();
        MemberCenterResult.Data data = mList.get(pos);


        TextView tv_count_day = dialogView.findViewById(R.id.tv_count);
        tv_count_day.setText(String.valueOf(data.getMonth()));

        double month_price = data.getMemberPrice();
        double price_raw = month_price * ((double) data.getMonth());
        double price = price_raw * data.getDiscountRatio();

        TextView tv_price = dialogView.findViewById(R.id.tv_total);
        tv_price.setText(String.format("%.2f", price));

        TextView tv_hui = dialogView.findViewById(R.id.discounts);

        // The saving is the undiscounted amount minus the total, drawn with a strikethrough. In
        // the example above it is 90 − 81, shown as "9.00".
        String priceHui = String.format("%.2f", (price_raw - price));
        SpannableStringBuilder spannableString = new SpannableStringBuilder(priceHui);

        StrikethroughSpan span = new StrikethroughSpan();
        spannableString.setSpan(span, 0, priceHui.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_hui.setText(spannableString);
    }

    /**
     * Chooses the payment path by comparing mode strings. The WeChat and Alipay paths check that
     * their app is installed before any order request, so no order is created when the app is
     * missing. A mode that matches none of the three strings does nothing.
     */
    private void createOrder(String payMode, String month, String memberId) {
        if (payMode.equals("wxpay")) {
            //判断微信app是否安装
            if (!wxApi.isWXAppInstalled()) {
                ToastUtils.show(this, "请您先安装微信客户端");
                return;
            }
            createWxpayOrder(month, memberId);
        } else if (payMode.equals("alipay")) {
            //判断支付宝app是否安装
            if (!isAlipayAppInstalled(this)) {
                ToastUtils.show(this, "请您先安装支付宝客户端");
                return;
            }
            createAlipayOrder(month, memberId);
        } else if (payMode.equals("digital_rmb")) {
            createDigitalRMBOrder(month, memberId);
        }

    }

    /**
     * Posts memberId and number with common headers. On resultType 1 it opens DigitalRMBActivity
     * and passes the raw result string as the "from" extra. Otherwise it shows the server's error
     * text.
     */
    private void createDigitalRMBOrder(String month, String memberId) {
        NetworkParams params = NetworkParams.createParams();
        params.add("memberId", memberId);
        params.add("number", month);
        DialogUIUtils.showTie(this, "请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.CREATE_DIGITAL_RMB_ORDER_OF_MEMBER(), params,
                new NetworkResponse() {
                    @Override
                    public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                        DialogUIUtils.dismssTie();
                        ToastUtils.show(MemberCenterActivity.this, "网络异常");
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        DialogUIUtils.dismssTie();
                        NetworkResultUtil resultUtil = new NetworkResultUtil(response);
                        if (resultUtil.resultType == 1) {
                            Intent intent = new Intent(MemberCenterActivity.this, DigitalRMBActivity.class);
                            intent.putExtra("from", resultUtil.result);
                            startActivity(intent);
                        } else {
                            ToastUtils.show(MemberCenterActivity.this, resultUtil.error);
                        }
                    }
                });
    }

    /**
     * Same request shape as the digital RMB order. A successful result string is handed straight
     * to alipayRecharge as the SDK order body.
     */
    private void createAlipayOrder(String month, String memberId) {
        NetworkParams params = NetworkParams.createParams();
        params.add("memberId", memberId);
        params.add("number", month);
        DialogUIUtils.showTie(this, "请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.CREATE_ALIPAY_ORDER_OF_MEMBER(), params,
                new NetworkResponse() {
                    @Override
                    public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                        DialogUIUtils.dismssTie();
                        ToastUtils.show(MemberCenterActivity.this, "网络异常");
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        DialogUIUtils.dismssTie();
                        NetworkResultUtil resultUtil = new NetworkResultUtil(response);
                        if (resultUtil.resultType == 1) {
                            alipayRecharge(resultUtil.result);
                        } else {
                            ToastUtils.show(MemberCenterActivity.this, resultUtil.error);
                        }
                    }
                });
    }

    /**
     * The message code for an Alipay result, checked in MyHandler.
     */
    private static final int ALI_SDK_PAY_FLAG = 1;
    /**
     * Created during activity construction, so it dispatches on the main thread, where the toasts
     * and finish must run.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Holds the activity only weakly and handles only ALI_SDK_PAY_FLAG messages. Status "9000"
     * shows success and finishes the activity. Status "6001" shows a cancelled message and keeps
     * the screen open. Every other status shows a failure.
     */
    private class MyHandler extends Handler {

        private final WeakReference<MemberCenterActivity> mActivity;

        public MyHandler(MemberCenterActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MemberCenterActivity activity = mActivity.get();
            if (msg.what == ALI_SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.show(activity, "支付成功");
                    activity.finish();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    ToastUtils.show(activity, "您已取消了本次订单的支付");
                } else {
                    ToastUtils.show(activity, "支付失败");
                }
            }
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new thread. Its result
     * map is sent to mHandler to get back to the main thread.
     */
    private void alipayRecharge(String alipayRequestBody) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(MemberCenterActivity.this);
            Map<String, String> result = alipay.payV2(alipayRequestBody, true);
            Message msg = new Message();
            msg.what = ALI_SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Checks whether an installed app can handle the Alipay URI scheme.
     */
    public static boolean isAlipayAppInstalled(Context ctx) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(ctx.getPackageManager());
        return componentName != null;
    }


    /**
     * Same request shape as the other orders. A successful result string must be JSON that
     * wxpayRecharge can parse into a pay request.
     */
    private void createWxpayOrder(String month, String memberId) {
        NetworkParams params = NetworkParams.createParams();
        params.add("memberId", memberId);
        params.add("number", month);
        DialogUIUtils.showTie(this, "请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.CREATE_WECHAT_PAY_ORDER_OF_MEMBER(), params,
                new NetworkResponse() {
                    @Override
                    public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                        DialogUIUtils.dismssTie();
                        ToastUtils.show(MemberCenterActivity.this, "网络异常");
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        DialogUIUtils.dismssTie();
                        NetworkResultUtil resultUtil = new NetworkResultUtil(response);
                        if (resultUtil.resultType == 1) {
                            wxpayRecharge(resultUtil.result);
                        } else {
                            ToastUtils.show(MemberCenterActivity.this, resultUtil.error);
                        }
                    }
                });

    }

    /**
     * Copies the server's lowercase keys into PayReq fields and hands the request to WeChat. No
     * result is read here; the activity finishes only when a WechatPayEvent arrives.
     */
    private void wxpayRecharge(String result) {
        JSONObject json = JSON.parseObject(result);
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
     * Loads the plan list without a loading dialog and parses the whole response with Gson. A null
     * result or empty data leaves mList empty, which makes btnPay return early. Each loaded plan
     * also appends one entry to mTopList before both adapters are refreshed.
     */
    private void loadVipList() {
        final String url = NetworkAPI.GET_CUR_MEMBER_LIST();
        NetworkParams params = NetworkParams.createParams();
        params.add("Authorization", AccountUtils.get(MainApplication.applicationContext).userToken);

        NetworkUtils.get(url, params, new NetworkResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("TAG", "onSuccess: " + response);
                String responseStr = response.toJSONString();
                MemberCenterResult memberCenterResult = new Gson().fromJson(responseStr, MemberCenterResult.class);
                mList.clear();
                if (memberCenterResult != null && memberCenterResult.getData() != null && !memberCenterResult.getData().isEmpty()) {
                    mList.addAll(memberCenterResult.getData());
                }
                for (MemberCenterResult.Data data : mList) {
                    mTopList.add(new MemberCenterTop(data.getMemberName(), data.getMemberDescription()));
                }
                mTopAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                ToastUtils.show(MemberCenterActivity.this, "网络异常");
            }
        });
    }

    /**
     * Horizontal plan list. A tap stores the position and redraws every row so the previous
     * highlight is cleared. A long press is not consumed.
     */
    private void initRecycleView() {
        recyclerView = findViewById(R.id.tv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mAdapter = new MemberCenterAdapter(this, R.layout.item_member_center, mList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                mAdapter.setSelected(position);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                return false;
            }
        });
    }

    /**
     * 微信支付成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPayEvent(WechatPayEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBusManager.unregister(this);
    }

    /**
     * Keeps the selected row index, starting at 0, which btnPay and refreshPrice use to pick the
     * plan from mList.
     */
    public class MemberCenterAdapter extends CommonAdapter<MemberCenterResult.Data> {
        private int selected = 0;

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public MemberCenterAdapter(Context context, int layoutResId, List<MemberCenterResult.Data> list) {
            super(context, layoutResId, list);
        }

        @Override
        protected void convert(ViewHolder viewHolder, MemberCenterResult.Data correlationBean, int position) {
            ImageView iv_member_center_left = viewHolder.getView(R.id.iv_member_center_left);
            TextView tv_name = viewHolder.getView(R.id.tv_name);
            TextView tv_desc = viewHolder.getView(R.id.tv_desc);
            TextView tv_desc0 = viewHolder.getView(R.id.tv_desc0);
            TextView tv_desc1 = viewHolder.getView(R.id.tv_desc1);
            TextView tv_discount = viewHolder.getView(R.id.tv_discount);
            TextView tv_symbol = viewHolder.getView(R.id.tv_symbol);
            TextView tv_month = viewHolder.getView(R.id.tv_month);
            View tv_selected = viewHolder.getView(R.id.tv_selected);
            // Only the row whose position equals selected gets the highlighted background, white
            // text and the visible selected marker. All other rows are reset to the normal look,
            // because row views are reused.
            if (selected == position) {
                viewHolder.getConvertView().setBackgroundResource(R.drawable.bg_item_member_center_seleted);
                tv_discount.setTextColor(getResources().getColor(R.color.white));
                tv_symbol.setTextColor(getResources().getColor(R.color.white));
                tv_month.setTextColor(getResources().getColor(R.color.white));
                tv_name.setTextColor(getResources().getColor(R.color.white));
                tv_desc.setTextColor(getResources().getColor(R.color.white));
                tv_desc0.setTextColor(getResources().getColor(R.color.white));
                tv_desc1.setTextColor(getResources().getColor(R.color.white));
                tv_selected.setVisibility(View.VISIBLE);
                iv_member_center_left.setBackgroundResource(R.mipmap.ic_member_center_left_selected);
            } else {
                viewHolder.getConvertView().setBackgroundResource(R.drawable.bg_item_member_center_normal);
                tv_discount.setTextColor(getResources().getColor(R.color.color_517CFF));
                tv_symbol.setTextColor(getResources().getColor(R.color.color_517CFF));
                tv_month.setTextColor(getResources().getColor(R.color.color_848484));

                tv_name.setTextColor(getResources().getColor(R.color.color_444444));
                tv_desc.setTextColor(getResources().getColor(R.color.color_517CFF));
                tv_desc0.setTextColor(getResources().getColor(R.color.color_333333));
                tv_desc1.setTextColor(getResources().getColor(R.color.color_333333));

                tv_selected.setVisibility(View.GONE);
                iv_member_center_left.setBackgroundResource(R.mipmap.ic_member_center_left);
            }
            // The cast drops any fraction. For example, a price of 29.9 is shown here as "29".
            tv_discount.setText(String.valueOf((int) correlationBean.getMemberPrice()));
            tv_name.setText(correlationBean.getMemberName());
            tv_desc.setText(String.valueOf(correlationBean.getChargingDiscount()));
        }
    }

    /**
     * Vertical list that shows each plan's name followed by a colon, then its description.
     */
    public class MemberCenterTopAdapter extends CommonAdapter<MemberCenterTop> {

        public MemberCenterTopAdapter(Context context, int layoutResId, List<MemberCenterTop> list) {
            super(context, layoutResId, list);
        }

        @Override
        protected void convert(ViewHolder viewHolder, MemberCenterTop memberCenterTop, int position) {
            TextView tv_name = viewHolder.getView(R.id.tv_name);
            TextView tv_desc = viewHolder.getView(R.id.tv_desc);
            tv_name.setText(memberCenterTop.getName() + ":");
            tv_desc.setText(memberCenterTop.getDesc());
        }
    }
}
