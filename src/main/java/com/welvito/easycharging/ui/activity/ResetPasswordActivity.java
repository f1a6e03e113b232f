/*
 * Sets a new password from two entry fields, using an SMS code and token passed in the launching
 * Intent. On the button tap it validates the new password and its confirmation. It then wraps the
 * code and the MD5 of the password in an encrypted payload and posts it with the token. On success
 * it shows the server message, removes ForgetPasswordActivity through ActivityUtils and finishes.
 */
package com.welvito.easycharging.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dou361.dialogui.DialogUIUtils;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.utils.ActivityUtils;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.EditTextUtils;
import com.welvito.easycharging.utils.MD5Utils;
import com.welvito.easycharging.utils.SecretUtil;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.ValidateUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码
 */
public class ResetPasswordActivity extends BaseActivity {

    @BindView(R.id.btn_reset_pwd)
    Button btnResetPwd;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        setup();
    }

    private void setup(){
        // Both password fields use the same limit of 15 as the register screen.
        etNewPwd.addTextChangedListener(new EditTextUtils.MaxLengthWatcher(15,etNewPwd));
        etConfirmPwd.addTextChangedListener(new EditTextUtils.MaxLengthWatcher(15,etConfirmPwd));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opaque and half transparent (0x7F alpha) versions of one rounded shape serve as the two
        // button states.
        btnResetPwd.setBackground(DrawableUitls.getPressedDrawable(DrawableUitls.getShapeDrawable(10,0,0xFF00CCFF)
                ,DrawableUitls.getShapeDrawable(10,0,0x7F00CCFF)));
    }

    @OnClick(R.id.btn_reset_pwd)
    public void onViewClicked() {
        // smsCode and token come from the Intent extras named smsCode and smsCodeToken; each is
        // null if the caller did not set it.
        String smsCode=getIntent().getStringExtra("smsCode");
        String token=getIntent().getStringExtra("smsCodeToken");
        // Unlike registration, the new password is not trimmed, so spaces count toward both the
        // validation and the comparison.
        String newPwd=etNewPwd.getText().toString();
        String confirmPwd=etConfirmPwd.getText().toString();

        if (!ValidateUtils.isPassword(newPwd)){
            ToastUtils.show(this,"请输入6-15位，数字或字母组合");
            return;
        }
        // The match is checked only after the format check, so an invalid first password shows the
        // format message even if the two fields differ.
        if (!newPwd.equals(confirmPwd)){
            ToastUtils.show(this,"两次输入的密码不一致");
            return;
        }

        // The inner payload holds the SMS code and the MD5 hash of the new password, with no
        // clientType field.
        Map params=new HashMap();
        params.put("smsCode",smsCode);
        params.put("password",MD5Utils.getMD5(newPwd));
        NetworkParams entity=NetworkParams.createParams();
        entity.add("token",token);
        // As in registration, the SMS code is also the second argument to encryptData.
        entity.add("encryptedData",SecretUtil.encryptData(JSONObject.toJSONString(params),smsCode));
        DialogUIUtils.showTie(this,"请稍后");
        NetworkUtils.post(NetworkAPI.RESET_PASSWORD(), entity, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(ResetPasswordActivity.this,"网络异常");
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil networkResultUtil=new NetworkResultUtil(jsonObject);
                if (networkResultUtil.resultType==1){
                    ToastUtils.show(ResetPasswordActivity.this,networkResultUtil.msg);
                    // Removes ForgetPasswordActivity through ActivityUtils before this screen
                    // finishes.
                    ActivityUtils.getInstance().remove(ForgetPasswordActivity.class);
                    finish();
                }else {
                    ToastUtils.show(ResetPasswordActivity.this, networkResultUtil.error);
                }
            }
        });
    }
}
