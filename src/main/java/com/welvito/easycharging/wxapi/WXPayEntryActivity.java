/*
 * Handles the result WeChat sends back after a payment: onCreate and onNewIntent both hand the
 * incoming intent to the WXAPI handler, which calls onResp. A successful pay response is stored on
 * the account and announced on the EventBus, cancel and failure show a toast, and the screen
 * closes after each response.
 */
package com.welvito.easycharging.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvito.easycharging.entity.Account;
import com.welvito.easycharging.event.WechatPayEvent;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the WeChat Pay result. A successful payment sets Account.wxPaySuccess (read by
 * RechargeActivity) and posts a WechatPayEvent (MemberCenterActivity); any response then closes
 * this screen.
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same app id RechargeActivity registers.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent matching the newest intent when this activity is reused
        // instead of created anew.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only ERR_OK counts as paid; the flag is written back through AccountUtils.save, so
            // screens that later read the stored account see it.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Account account = AccountUtils.get(this);
                account.wxPaySuccess = true;
                AccountUtils.save(this, account);
                EventBus.getDefault().post(new WechatPayEvent());
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.show(this, "支付已取消");
            } else {
                ToastUtils.show(this, "支付失败");
            }
        }
        // finish sits outside the type check, so responses of other types close the screen as
        // well.
        finish();
    }
}
