/*
 * Changes the phone number bound to the account through a three-step server exchange. Tapping the
 * code button validates the number and asks the server whether another account already uses it.
 * Only if the number is free does it start a 60-second countdown and request an SMS code, keeping
 * the returned token. Tapping confirm checks the inputs, verifies the code with that token and, if
 * the server accepts it, binds the number. The screen then finishes with RESULT_CODE_PHONE and the
 * number under PHONE_KEY. smsCodeToken is the state shared between requesting the code and
 * checking it.
 */
package com.welvito.easycharging.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dou361.dialogui.DialogUIUtils;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.ui.view.TextViewCountTimer;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.EditTextUtils;
import com.welvito.easycharging.utils.KeyBoardUtils;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.ValidateUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;

/**
 * 修改手机号码页面
 */
public class ModifyPhoneNumberActivity extends AppCompatActivity {

    /**
     * Extra key under which the caller reads the newly bound number from the result intent.
     */
    public static final String PHONE_KEY = "phone";
    /**
     * Countdown length for the code button: 60 * 1000 = 60000 ms, which is one minute.
     */
    private static final int COUNT_DOWN_MILLISECOND = 60 * 1000;
    /**
     * Success is reported with this custom code, not RESULT_OK, so the caller must compare against
     * this value.
     */
    public static final int RESULT_CODE_PHONE = 1000;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.btn_verify_code)
    Button btnVerifyCode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private TextViewCountTimer timeCount;
    /**
     * Set only when the SMS-code request succeeds, and replaced by each later successful request.
     */
    private String smsCodeToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone_number);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        TextView titleView = toolbar.findViewById(R.id.titleView);
        titleView.setText("手机号码");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The phone field is capped at 11 characters and the verification code at 4.
        etPhone.addTextChangedListener(new EditTextUtils.MaxLengthWatcher(11, etPhone));
        etVerifyCode.addTextChangedListener(new EditTextUtils.MaxLengthWatcher(4, etVerifyCode));
        this.btnConfirm.setBackground(DrawableUitls.getPressedDrawable(
                DrawableUitls.getShapeDrawable(10, 0, 0xff00ccff),
                DrawableUitls.getShapeDrawable(10, 0, 0x7f00ccff)));
        // The code button's pressed state uses the same green with alpha 0x7f instead of 0xff.
        this.btnVerifyCode.setBackground(DrawableUitls.getPressedDrawable(
                new ColorDrawable(0xff87ca1e),
                new ColorDrawable(0x7f87ca1e)));
    }

    @OnClick({R.id.btn_confirm, R.id.btn_verify_code})
    public void onViewClicked(View view) {
        // Both buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.btn_confirm:
                verify();
                break;
            case R.id.btn_verify_code:
                checkUserName();
                break;
        }
    }

    //检测手机号是否可用
    private void checkUserName() {
        final String phone = etPhone.getText().toString();
        // The number is checked locally before any network call, so an invalid number neither
        // starts the timer nor contacts the server.
        if (!ValidateUtils.isPhoneNumber(phone)) {
            ToastUtils.show(this, "请输入正确格式的手机号");
            return;
        }
        // The timer receives the button and its two labels here, but it only starts after the
        // server reports the number is free.
        timeCount = new TextViewCountTimer(this.btnVerifyCode, COUNT_DOWN_MILLISECOND, "请稍后", "获取验证码");
        NetworkParams params = NetworkParams.createParams();
        params.add("phoneNumber", phone);
        params.add("userType", "0");
        NetworkUtils.post(NetworkAPI.CHECK_USERNAME_EXIST(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                ToastUtils.show(ModifyPhoneNumberActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject response) {
                NetworkResultUtil result = new NetworkResultUtil(response);
                // Result types other than 1, and result values other than the two strings below,
                // leave the screen unchanged.
                if (result.resultType == 1) {
                    // driverExist means another account holds the number, so no code is requested.
                    // driverNotExist starts the countdown and then requests the code.
                    if (result.result.equals("driverExist")) {
                        ToastUtils.show(ModifyPhoneNumberActivity.this, "该号码已被其他账户绑定");
                    } else if (result.result.equals("driverNotExist")) {
                        //账号验证成功开始倒计时
                        ToastUtils.show(ModifyPhoneNumberActivity.this, "获取验证码中");
                        // The countdown starts before the code request returns, so it runs even if
                        // that request fails.
                        timeCount.start();
                        getVerifyCode();
                    }
                }
            }
        });
    }

    private void getVerifyCode() {
        NetworkParams params = NetworkParams.createParams();
        params.add("phone", etPhone.getText().toString());
        NetworkUtils.postCommonHead(NetworkAPI.GET_VERIFICATION_CODE_BIND(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                ToastUtils.show(ModifyPhoneNumberActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject response) {
                NetworkResultUtil result = new NetworkResultUtil(response);
                if (result.resultType == 1) {
                    // result.result is itself a JSON string, and its token field is saved for
                    // checkVerifyCode.
                    smsCodeToken = JSONObject.parseObject(result.result).getString("token");
                    String msg = response.getString("msg");
                    // The server's msg is shown only when it is non-empty.
                    if (!TextUtils.isEmpty(msg)) ToastUtils.show(ModifyPhoneNumberActivity.this, msg);
                } else {
                    ToastUtils.show(ModifyPhoneNumberActivity.this, result.error);
                }
            }
        });
    }

    private void checkVerifyCode() {
        NetworkParams params = NetworkParams.createParams();
        params.add("phone", etPhone.getText().toString());
        // Sends back the token saved by getVerifyCode together with the code the user typed.
        params.add("token", smsCodeToken);
        params.add("smsCode", etVerifyCode.getText().toString());
        DialogUIUtils.showTie(this, "请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.CHECK_VERIFICATION_CODE(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(ModifyPhoneNumberActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject response) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil result = new NetworkResultUtil(response);
                if (result.resultType == 1) {
                    // Binding happens only after the code is accepted. The dialog was dismissed
                    // just above because bindPhone shows its own.
                    bindPhone();
                } else {
                    ToastUtils.show(ModifyPhoneNumberActivity.this, result.error);
                }
            }
        });
    }

    /**
     * 绑定手机号
     */
    private void bindPhone() {
        final String phone = etPhone.getText().toString();
        NetworkParams params = NetworkParams.createParams();
        params.add("phoneNumber", phone);
        params.add("thirdUserPlatform", "0");
        params.add("openid", "");
        DialogUIUtils.showTie(this, "请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.BIND_PHONENUMBER(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(ModifyPhoneNumberActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject response) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil result = new NetworkResultUtil(response);
                if (result.resultType == 1) {
                    Intent intent = new Intent();
                    intent.putExtra(PHONE_KEY, phone);
                    // setResult runs before finish so the caller receives the number under
                    // PHONE_KEY.
                    setResult(RESULT_CODE_PHONE, intent);
                    finish();
                } else {
                    ToastUtils.show(ModifyPhoneNumberActivity.this, result.error);
                }
            }
        });
    }

    /**
     * 确认
     */
    private void verify() {
        String phone = etPhone.getText().toString();
        String code = etVerifyCode.getText().toString();
        if (!ValidateUtils.isPhoneNumber(phone)) {
            ToastUtils.show(ModifyPhoneNumberActivity.this, "请输入正确格式的手机号");
            return;
        }
        // Only emptiness is checked here, and whether the code is correct is left to the server
        // check.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(ModifyPhoneNumberActivity.this, "请输入验证码");
            return;
        }
        // The keyboard is closed before checkVerifyCode shows its blocking dialog.
        KeyBoardUtils.closeKeybord(this, getWindow().getDecorView());
        checkVerifyCode();
    }
}
