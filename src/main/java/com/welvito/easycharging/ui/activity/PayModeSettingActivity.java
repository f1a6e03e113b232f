/*
 * Lets a user choose between two payment modes and turn the Alipay signing agreement on or off. On
 * creation it fetches the current pay type from the server and marks the matching icon. On every
 * start it queries the agreement, which sets isSign and the Alipay row's label. Clicks pass
 * through onViewClicked: mode 1 can always be requested, mode 2 only while isSign is true, and the
 * Alipay row either unsigns or opens the Alipay app to sign. Each request shows a progress dialog
 * and dismisses it in both callbacks, and isStartAlipay carries a launched signing over to the
 * next onStart.
 */
package com.welvito.easycharging.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dou361.dialogui.DialogUIUtils;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.Account;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.AlertDialog;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class PayModeSettingActivity extends BaseActivity {

    /**
     * These views are assigned by PayModeSettingActivity_ViewBinding when ButterKnife.bind runs,
     * so they are null before onCreate binds.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_mode1)
    ImageView ivMode1;
    @BindView(R.id.iv_mode2)
    ImageView ivMode2;
    @BindView(R.id.tv_alipay_title)
    TextView tvAlipayTitle;

    /**
     * Holds the result of the last agreement query and starts false, so mode 2 is refused until
     * getSignState succeeds. It also decides whether tapping the Alipay row offers to unsign or to
     * sign.
     */
    private boolean isSign;
    /**
     * Set once the Alipay signing page has been launched. Only a later agreement query that
     * returns a non-null agreementNo reads and clears it, so it stays set if the user comes back
     * without signing.
     */
    private boolean isStartAlipay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_mode_setting);
        // Binding must follow setContentView, so the views exist, and must precede setup, which
        // reads toolbar.
        ButterKnife.bind(this);

        // getPayMode runs once per creation, while getSignState in onStart repeats whenever the
        // activity returns to the foreground, such as after the Alipay app closes.
        setup();
    }

    @Override
    protected void onStart() {
        super.onStart();

        getSignState();
    }

    private void setup() {
        TextView titleView = toolbar.findViewById(R.id.titleView);
        titleView.setText("支付方式");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getPayMode();
    }

    @OnClick({R.id.iv_mode1, R.id.iv_mode2, R.id.ll_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_mode1:
                switchPayMode(1);
                break;
            case R.id.iv_mode2:
                // Mode 2 needs a signed agreement, taken from the most recent getSignState result.
                if(isSign) {
                    switchPayMode(2);
                } else {
                    ToastUtils.show(this, "请开通支付宝免密支付");
                }
                break;
            case R.id.ll_alipay:
                if (isSign) {
                    new AlertDialog(this).builder()
                            .setMsg("是否关闭支付宝免密支付")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", R.color.action_sheet_blue, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alipayUnsign();
                                }
                            }).show();
                } else {
                    if (isAppInstalled(this, "com.eg.android.AlipayGphone")) {
                        new AlertDialog(this).builder()
                                .setMsg("开通支付宝免密支付，享受免充值，先充电后付款，是否立刻开通？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", R.color.action_sheet_blue, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alipaySign();
                                    }
                                }).show();
                    } else {
                        ToastUtils.show(this, "请您先安装支付宝客户端");
                    }
                }
                break;
        }
    }

    /**
     * Collects the package names of all installed packages the PackageManager returns and tests
     * for an exact match. A null list gives an empty name list and so false.
     */
    public boolean isAppInstalled(Context context, String packagename) {
        PackageManager packageManager = context.getPackageManager();

        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packagename);
    }

    /**
     * Gets signing parameters from the server and opens the Alipay signing page with an
     * ACTION_VIEW intent. isSign is not changed here; the outcome is read back by getSignState
     * when the activity starts again.
     */
    private void alipaySign(){
        DialogUIUtils.showTie(this, "请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.ALIPAY_USER_SIGN(), null, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode reason) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(PayModeSettingActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject responseBody) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil result = new NetworkResultUtil(responseBody);
                if(result.resultType == 1) {
                    String signUrlPrefix = "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=";
                    JSONObject jsonObject = JSONObject.parseObject(result.result);
                    String signParameter = jsonObject.getString("signParameter");
                    // signParameter is appended unencoded. If the key is absent, getString returns
                    // null and Java concatenation appends the text null.
                    String signUrl = signUrlPrefix + signParameter;
                    Uri uri = Uri.parse(signUrl);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    startActivity(intent);
                    // Set only after startActivity returns, so the next onStart knows the user
                    // came back from Alipay.
                    isStartAlipay = true;
                } else {
                    ToastUtils.show(PayModeSettingActivity.this, result.error);
                }
            }
        });
    }

    /**
     * On success it resets local state to unsigned and asks the server for mode 1, because mode 2
     * is only allowed while signed.
     */
    private void alipayUnsign(){
        DialogUIUtils.showTie(this, "请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.ALIPAY_USER_UN_SIGN(), null, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode reason) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(PayModeSettingActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject responseBody) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil result = new NetworkResultUtil(responseBody);
                if(result.resultType == 1) {
                    isSign = false;
                    tvAlipayTitle.setText("去开通");

                    switchPayMode(1);
                } else {
                    ToastUtils.show(PayModeSettingActivity.this, result.error);
                }
            }
        });
    }

    /**
     * A null body or a missing agreementNo counts as unsigned. Otherwise the agreementNo is copied
     * into the locally stored Account, and isSign and the row label both come from
     * alipayWithholding through AccountUtils.
     */
    private void getSignState() {
        DialogUIUtils.showTie(this, "请稍后");
        com.welvito.easycharging.utils.network.NetworkUtils.postCommonHead(
                NetworkAPI.QUERY_ALIPAY_USER_AGREEMENT(), null, new NetworkResponse() {
                    @Override
                    public void onFailure(com.welvito.easycharging.utils.network.NetworkUtils.NetworkErrorCode reason) {
                        DialogUIUtils.dismssTie();
                        ToastUtils.show(PayModeSettingActivity.this, "网络异常");
                    }

                    @Override
                    public void onSuccess(JSONObject responseBody) {
                        DialogUIUtils.dismssTie();
                        NetworkResultUtil result = new NetworkResultUtil(responseBody);
                        if(result.resultType == 1) {
                            Account account = JSON.parseObject(result.result, Account.class);
                            if(account == null || account.agreementNo == null) {
                                isSign = false;
                                tvAlipayTitle.setText("去开通");
                            } else {
                                Account storedAccount = AccountUtils.get(PayModeSettingActivity.this);
                                storedAccount.agreementNo = account.agreementNo;
                                // Persists the agreement number so other screens that read the
                                // stored Account see it.
                                AccountUtils.save(PayModeSettingActivity.this, storedAccount);

                                isSign = AccountUtils.isAlipaySign(account.alipayWithholding);
                                tvAlipayTitle.setText(AccountUtils.getAlipayWithholding(account.alipayWithholding));

                                // After a signing launch, mode 2 is shown as selected. This only
                                // swaps the icons and sends no switchPayMode request.
                                if (isStartAlipay){
                                    isStartAlipay = false;
                                    ivMode1.setImageDrawable(ContextCompat.getDrawable(PayModeSettingActivity.this, R.mipmap.ic_payment_normal));
                                    ivMode2.setImageDrawable(ContextCompat.getDrawable(PayModeSettingActivity.this, R.mipmap.ic_payment_select));
                                }
                            }
                        } else {
                            ToastUtils.show(PayModeSettingActivity.this, result.error);
                        }
                    }
                });
    }

    /**
     * Maps the server's payType to the icons: 1 selects the first, 2 the second, and any other
     * value leaves both unchanged and shows result.error.
     */
    private void getPayMode() {
        DialogUIUtils.showTie(this, "请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.QUERY_PAYTYPE_BY_USERID(), null, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode reason) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(PayModeSettingActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject responseBody) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil result = new NetworkResultUtil(responseBody);
                if (result.resultType == 1) {
                    Account account = JSONObject.parseObject(result.result, Account.class);
                    if(account.payType == 1) {
                        ivMode1.setImageDrawable(ContextCompat.getDrawable(PayModeSettingActivity.this, R.mipmap.ic_payment_select));
                        ivMode2.setImageDrawable(ContextCompat.getDrawable(PayModeSettingActivity.this, R.mipmap.ic_payment_normal));
                    } else if(account.payType == 2) {
                        ivMode1.setImageDrawable(ContextCompat.getDrawable(PayModeSettingActivity.this, R.mipmap.ic_payment_normal));
                        ivMode2.setImageDrawable(ContextCompat.getDrawable(PayModeSettingActivity.this, R.mipmap.ic_payment_select));
                    } else {
                        ToastUtils.show(PayModeSettingActivity.this, result.error);
                    }
                } else {
                    ToastUtils.show(PayModeSettingActivity.this, result.error);
                }
            }
        });
    }

    /**
     * Posts payType to the server and updates the icons only after it reports resultType 1, so a
     * failure keeps the previous selection on screen. A payType other than 1 or 2 is still sent
     * but changes no icon.
     */
    private void switchPayMode(int payType) {
        NetworkParams params = NetworkParams.createParams();
        // The payType parameter is effectively final, which lets the callback below read it when
        // the response arrives.
        params.add("payType", payType);
        DialogUIUtils.showTie(this, "请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.UPDATE_ACCOUNT_PAYTYPE(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode reason) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(PayModeSettingActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject responseBody) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil result = new NetworkResultUtil(responseBody);
                if (result.resultType == 1) {
                    if(payType == 1) {
                        ivMode1.setImageDrawable(ContextCompat.getDrawable(PayModeSettingActivity.this, R.mipmap.ic_payment_select));
                        ivMode2.setImageDrawable(ContextCompat.getDrawable(PayModeSettingActivity.this, R.mipmap.ic_payment_normal));
                    } else if(payType == 2) {
                        ivMode1.setImageDrawable(ContextCompat.getDrawable(PayModeSettingActivity.this, R.mipmap.ic_payment_normal));
                        ivMode2.setImageDrawable(ContextCompat.getDrawable(PayModeSettingActivity.this, R.mipmap.ic_payment_select));
                    }
                } else {
                    ToastUtils.show(PayModeSettingActivity.this, result.error);
                }
            }
        });
    }
}
