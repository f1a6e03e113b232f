/*
 * Registers a new account by phone number in three network steps. Tapping the code button
 * validates the phone, fetches an image captcha and shows it in a GraphCaptchaDialog. Confirming
 * the dialog posts the phone, the captcha token and the typed captcha to request an SMS code; on
 * success it starts a 60 second countdown on the button and stores the returned smsCodeToken.
 * Tapping register checks the form and posts the SMS code, the hashed password and that stored
 * token. On success the returned Account is saved locally and the activity finishes with
 * RESULT_CODE_REGISTER_SUCCESS; the shared dialog, timer and token fields carry state between
 * these steps.
 */
package com.welvito.easycharging.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.welvito.easycharging.ui.dialog.GraphCaptchaDialog;
import com.welvito.easycharging.ui.view.TextViewCountTimer;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.EditTextUtils;
import com.welvito.easycharging.utils.KeyBoardUtils;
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
 * 注册账号
 */

public class RegisterActivity extends BaseActivity {

    /**
     * Result code 1002, set just before finishing after a successful registration.
     */
    public static final int RESULT_CODE_REGISTER_SUCCESS = 1002;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_verify_code)
    Button btnVerifyCode;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.chk_agree)
    CheckBox chkAgree;
    @BindView(R.id.tv_terms_conditions)
    TextView tvTermsConditions;
    /**
     * Countdown shown on btnVerifyCode; a new timer is created after each successful SMS request,
     * and onDestroy cancels the current one.
     */
    private TextViewCountTimer timeCount;
    /**
     * Token from the last successful SMS code request; it is null until one succeeds, and verify()
     * passes it unchanged to register().
     */
    private String smsCodeToken;
    /**
     * One captcha dialog, created in setup() and reused for every captcha fetch and refresh, so
     * its stored phone number and token carry over between them.
     */
    private GraphCaptchaDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        setup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SMS countdown would otherwise keep updating the button of the closed screen.
        if (timeCount != null) timeCount.cancel();
    }

    /**
     * 60 * 1000 = 60000 ms, so the code button stays in its waiting state for 60 seconds.
     */
    private static final int COUNT_DOWN_MILLISECOND = 60 * 1000;

    private void setup(){
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Length watchers with limits of 11 for the phone, 15 for the password and 6 for the SMS
        // code.
        etPhone.addTextChangedListener(new EditTextUtils.MaxLengthWatcher(11,etPhone));
        etPassword.addTextChangedListener(new EditTextUtils.MaxLengthWatcher(15,etPassword));
        etVerifyCode.addTextChangedListener(new EditTextUtils.MaxLengthWatcher(6,etVerifyCode));

        tvTermsConditions.setTextColor(DrawableUitls.getPressedColorState(0xFF00CCFF,0));
        // Replaces the default check box graphic with the two tick images; it starts unchecked,
        // and verify() will not register until it is checked.
        chkAgree.setButtonDrawable(DrawableUitls.getCheckedDrawable(ContextCompat.getDrawable(this,R.mipmap.ic_chk_tick_normal),
                ContextCompat.getDrawable(this,R.mipmap.ic_chk_tick_ticked)));
        chkAgree.setChecked(false);

        // Both backgrounds share one colour and differ only in alpha, 0xFF fully opaque versus
        // 0x7F about half transparent, giving the two pressed-state looks.
        btnVerifyCode.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(0xFF87CA1E),new ColorDrawable(0x7F87CA1E)));
        btnRegister.setBackground(DrawableUitls.getPressedDrawable(DrawableUitls.getShapeDrawable(10,0,0xFF00CCFF)
                ,DrawableUitls.getShapeDrawable(10,0,0x7F00CCFF)));

        dialog = new GraphCaptchaDialog(this);
        // Outside taps do not close the dialog; the code closes it on iv_hide, on a failed captcha
        // fetch or on a successful SMS request.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new GraphCaptchaDialog.GraphCaptchaDialogListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.iv_hide){
                    dialog.dismiss();
                }
                if (view.getId() == R.id.iv_refresh){
                    // Refresh fetches a new captcha for the phone number already stored in the
                    // dialog; the success path then replaces the image and token.
                    getGraphCaptcha(dialog.getPhoneNumber());
                }
                if (view.getId() == R.id.btn_ok){
                    String verificationCode = dialog.getCode();
                    // Only null is rejected here; any non-null code, including an empty one, is
                    // sent to the server to be checked.
                    if (verificationCode != null){
                        getVerifyCode(dialog.getPhoneNumber(),dialog.getToken(),verificationCode);
                    }else {
                        ToastUtils.show(RegisterActivity.this,"验证码不能为空");
                    }
                }
            }
        });
    }

    /**
     * One handler for the three bound views, wired up by RegisterActivity_ViewBinding.
     */
    @OnClick({R.id.btn_verify_code, R.id.btn_register, R.id.tv_terms_conditions})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_verify_code:
                String phoneNumber=etPhone.getText().toString();
                // The phone is checked before any network call, so an invalid number never reaches
                // the captcha step.
                if (ValidateUtils.isPhoneNumber(phoneNumber)){
                    getGraphCaptcha(phoneNumber);
                }else {
                    ToastUtils.show(this,"请输入正确格式的手机号");
                }
                break;
            case R.id.btn_register:
                verify();
                break;
            case R.id.tv_terms_conditions:
                startActivity(new Intent(this,UserTermsActivity.class));
                break;
        }
    }

    /**
     * 获取图形验证码
     */
    private void getGraphCaptcha(String phoneNumber){
        // A blocking progress dialog is shown here and dismissed at the start of both callbacks,
        // so every outcome clears it.
        DialogUIUtils.showTie(this,"请稍后");
        NetworkUtils.get(NetworkAPI.GET_GRAPH_CAPTCHA(), new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(RegisterActivity.this,"网络异常");
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil networkResultUtil=new NetworkResultUtil(jsonObject);
                // resultType 1 means success and 0 a server-reported error; any other value leaves
                // the captcha dialog as it is.
                if (networkResultUtil.resultType==1){
                    dialog.show();
                    // Runs on every successful fetch, including refreshes, before the new image
                    // and token are set.
                    dialog.setEditTextValue(null);
                    dialog.setPhoneNumber(phoneNumber);


                    // The result string is parsed once for the image and again for the token. An
                    // empty image leaves the old bitmap in place, but the token is always
                    // replaced, even with null.
                    String image=JSONObject.parseObject(networkResultUtil.result).getString("image");
                    String token=JSONObject.parseObject(networkResultUtil.result).getString("token");
                    if (!TextUtils.isEmpty(image)){
                        dialog.setBitmap(SecretUtil.getDecodeImg(image));
                    }
                    dialog.setToken(token);
                }else if (networkResultUtil.resultType==0){
                    // A failed captcha fetch closes the dialog if it is open, for example after a
                    // refresh.
                    if (dialog.isShowing())dialog.dismiss();
                    ToastUtils.show(RegisterActivity.this, networkResultUtil.error);
                }
            }
        });
    }

    /**
     * 获取验证码（注册）
     */
    private void getVerifyCode(String phoneNumber,String token,String captcha){
        NetworkParams params= NetworkParams.createParams();
        params.add("phone",phoneNumber);
        params.add("token",token);
        params.add("captcha",captcha);
        DialogUIUtils.showTie(this,"请稍后");
        NetworkUtils.post(NetworkAPI.GET_VERIFICATION_CODE_REGISTER(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(RegisterActivity.this,"网络异常");
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil networkResultUtil=new NetworkResultUtil(jsonObject);
                // On success the dialog closes and a fresh 60 second countdown starts on
                // btnVerifyCode, with its waiting label and its reset label.
                if (networkResultUtil.resultType==1){
                    if (dialog != null)dialog.dismiss();
                    timeCount = new TextViewCountTimer(btnVerifyCode, COUNT_DOWN_MILLISECOND,"请稍后","获取验证码");
                    timeCount.start();
                    // The message is read from the top-level response, while the SMS token comes
                    // from the parsed result and is kept for register().
                    String msg=jsonObject.getString("msg");
                    smsCodeToken=JSONObject.parseObject(networkResultUtil.result).getString("token");
                    if (!TextUtils.isEmpty(msg))ToastUtils.show(RegisterActivity.this,msg);
                }else if (networkResultUtil.resultType==0){
                    ToastUtils.show(RegisterActivity.this, networkResultUtil.error);
                }
            }
        });
    }

    /**
     * 注册
     */
    private void register(String phoneNumber,String verifyCode,String password,String token){
        // The inner payload holds clientType as the string "4", the SMS code and the MD5 hash of
        // the password, and is serialised to JSON.
        Map params=new HashMap();
        params.put("clientType",String.valueOf(4));
        params.put("smsCode",verifyCode);
        params.put("password",MD5Utils.getMD5(password));

        NetworkParams entity=NetworkParams.createParams();
        entity.add("token",token);
        // The JSON payload is passed to SecretUtil.encryptData with the SMS code as its second
        // argument; the token is the only other posted field.
        entity.add("encryptedData",SecretUtil.encryptData(JSONObject.toJSONString(params),verifyCode));


        DialogUIUtils.showTie(this,"请稍后");
        NetworkUtils.post(NetworkAPI.USER_REGISTER(), entity, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(RegisterActivity.this,"网络异常");
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil networkResultUtil=new NetworkResultUtil(jsonObject);
                // Any resultType other than 1 counts as failure here and shows the server error.
                if (networkResultUtil.resultType==1){
                    ToastUtils.show(RegisterActivity.this,"恭喜您，账号注册成功");
                    // Before AccountUtils stores the account, it gets the phone as loginName and
                    // register set to true.
                    Account account=JSON.parseObject(networkResultUtil.result,Account.class);
                    account.loginName=phoneNumber;
                    account.register=true;
                    AccountUtils.save(RegisterActivity.this,account);
                    setResult(RESULT_CODE_REGISTER_SUCCESS);
                    finish();
                }else {
                    ToastUtils.show(RegisterActivity.this, networkResultUtil.error);
                }
            }
        });
    }

    /**
     * Checks the phone, then the password, then the SMS code, then the terms agreement; the first
     * failure shows its toast and stops. Only the password is trimmed.
     */
    private void verify() {
        String phoneNumber=etPhone.getText().toString();
        String password=etPassword.getText().toString().trim();
        String verifyCode=etVerifyCode.getText().toString();

        if (!ValidateUtils.isPhoneNumber(phoneNumber)){
            ToastUtils.show(this,"请输入正确格式的手机号");
            return;
        }
        if (!ValidateUtils.isPassword(password)){
            ToastUtils.show(this,"请输入6-15位，数字或字母组合");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)){
            ToastUtils.show(this,"请输入验证码");
            return;
        }
        if (!chkAgree.isChecked()){
            ToastUtils.show(this,"您尚未同意使用条款");
            return;
        }

        KeyBoardUtils.closeKeybord(this,getWindow().getDecorView());
        register(phoneNumber,verifyCode,password,smsCodeToken);
    }
}
