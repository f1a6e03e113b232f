/*
 * Fills the account page with the signed-in user's name, avatar and balance, and opens the
 * matching screen when a menu row is tapped. Views are bound in onCreateView and row backgrounds
 * are set in onActivityCreated. Account info is reloaded on every onStart, so returning from the
 * login screen or any other page shows current data. Name and avatar come from locally stored
 * account data, while the balance is fetched from the server each time. Every row except settings
 * needs a login and otherwise opens the login screen for a result.
 */
package com.welvito.easycharging.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.Account;
import com.welvito.easycharging.ui.activity.AccountEditActivity;
import com.welvito.easycharging.ui.activity.ChargeRecordActivity;
import com.welvito.easycharging.ui.activity.InvoiceManagerActivity;
import com.welvito.easycharging.ui.activity.LoginActivity;
import com.welvito.easycharging.ui.activity.MyCollectionActivity;
import com.welvito.easycharging.ui.activity.RechargeActivity;
import com.welvito.easycharging.ui.activity.SettingActivity;
import com.welvito.easycharging.ui.activity.TradeRecordActivity;
import com.welvito.easycharging.ui.activity.VehicleManagerActivity;
import com.welvito.easycharging.ui.base.BaseFragment;
import com.welvito.easycharging.ui.view.CircleImageView;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;
import com.squareup.picasso.Picasso;

public class MineFragment extends BaseFragment {

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_person_info)
    LinearLayout llPersonInfo;
    @BindView(R.id.iv_pic)
    CircleImageView ivPic;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.rl_account_recharge)
    RelativeLayout rlAccountRecharge;
    @BindView(R.id.rl_invoice_manage)
    RelativeLayout rlInvoiceManage;
    @BindView(R.id.rl_trade_record)
    RelativeLayout rlTradeRecord;
    @BindView(R.id.rl_vehicle_manager)
    RelativeLayout rlVehicleManager;
    @BindView(R.id.rl_charge_record)
    RelativeLayout rlChargeRecord;
    @BindView(R.id.rl_my_collection)
    RelativeLayout rlMyCollection;
    @BindView(R.id.rl_my_setup)
    RelativeLayout rlMySetup;
    @BindView(R.id.tv_account_balance)
    TextView tvAccountBalance;

    /**
     * Request code passed to the login screen; onActivityResult only forwards to super, and the
     * refresh after login comes from onStart.
     */
    public static final int REQUEST_CODE_LOGIN = 1001;

    /**
     * Translucent grey used as the second drawable of every row's pressed-state background.
     */
    private int tableRowPressedColor = 0x33a8a8a8;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setup();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadAccountInfo();
    }

    private void loadAccountInfo() {
        // Logged out: placeholder name, zero balance and the default avatar, with no network call.
        if (!AccountUtils.isLogin(getContext())) {
            tvUsername.setText("未登录");
            tvAccountBalance.setText("账户余额: 0.00元");
            ivPic.setImageResource(R.mipmap.ic_head_default);
        } else {
            Account account = AccountUtils.get(getActivity());
            // Falls back to the login name when no display name is set.
            if(account.name.isEmpty()) {
                tvUsername.setText(account.loginName);
            } else {
                tvUsername.setText(account.name);
            }
            // With an empty picture name no load is made, so the avatar keeps whatever image the
            // view already shows.
            if(!account.pictureName.isEmpty()) {
                Picasso.with(getActivity()).load(account.pictureName).into(ivPic);
            }

            // Balance is posted with no extra params. On success with resultType 1 the server's
            // string is shown as is, any other result leaves the previous text, and a failure only
            // shows a toast.
            NetworkUtils.postCommonHead(NetworkAPI.ACCOUNT_MONEY(), null, new NetworkResponse() {
                @Override
                public void onFailure(NetworkUtils.NetworkErrorCode code) {
                    ToastUtils.show(getActivity(), "网络异常");
                }

                @Override
                public void onSuccess(JSONObject json) {
                    NetworkResultUtil resultUtil = new NetworkResultUtil(json);
                    if (resultUtil.resultType == 1) {
                        String newMoney = resultUtil.result;
                        tvAccountBalance.setText("账户余额: "+newMoney+"元");
                    }
                }
            });
        }
    }

    private void setup() {
        // Each row gets its own drawable pair from getPressedDrawable, made from white and the
        // translucent grey.
        rlAccountRecharge.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(0xffffffff), new ColorDrawable(tableRowPressedColor)));
        rlInvoiceManage.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(0xffffffff), new ColorDrawable(tableRowPressedColor)));
        rlTradeRecord.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(0xffffffff), new ColorDrawable(tableRowPressedColor)));
        rlVehicleManager.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(0xffffffff), new ColorDrawable(tableRowPressedColor)));
        rlChargeRecord.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(0xffffffff), new ColorDrawable(tableRowPressedColor)));
        rlMyCollection.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(0xffffffff), new ColorDrawable(tableRowPressedColor)));
        rlMySetup.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(0xffffffff), new ColorDrawable(tableRowPressedColor)));
    }

    @OnClick({R.id.ll_person_info, R.id.rl_account_recharge, R.id.rl_invoice_manage, R.id.rl_trade_record, R.id.rl_vehicle_manager, R.id.rl_charge_record, R.id.rl_my_collection, R.id.rl_my_setup})
    public void onViewClicked(View view) {
        // Settings is checked before the login test so it stays reachable when logged out.
        if(view.getId() == R.id.rl_my_setup) {
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            startActivity(intent);
            return;
        }

        // All remaining rows, including the personal info header, open their screen only for a
        // logged-in user.
        if(AccountUtils.isLogin(getContext())) {
            switch (view.getId()) {
                case R.id.ll_person_info://编辑个人资料
                    Intent intent = new Intent(getActivity(), AccountEditActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_account_recharge://账户充值
                    Intent intent1 = new Intent(getActivity(), RechargeActivity.class);
                    startActivity(intent1);
                    break;
                case R.id.rl_invoice_manage://发票管理
                    Intent intent2 = new Intent(getActivity(), InvoiceManagerActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.rl_trade_record://交易记录
                    Intent intent3 = new Intent(getActivity(), TradeRecordActivity.class);
                    startActivity(intent3);
                    break;
                case R.id.rl_vehicle_manager://车辆管理
                    Intent intent4 = new Intent(getActivity(), VehicleManagerActivity.class);
                    startActivity(intent4);
                    break;
                case R.id.rl_charge_record://充电记录
                    Intent intent5 = new Intent(getActivity(), ChargeRecordActivity.class);
                    startActivity(intent5);
                    break;
                case R.id.rl_my_collection://我的收藏
                    Intent intent6 = new Intent(getActivity(), MyCollectionActivity.class);
                    startActivity(intent6);
                    break;
                default:
                    break;
            }
        } else {
            // Logged-out taps go to login; after it closes, this fragment's onStart reloads the
            // account info.
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent,REQUEST_CODE_LOGIN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No result handling here; the request code is not checked.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
