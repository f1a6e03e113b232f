/*
 * Runs the first step of a password reset: the user asks for an SMS code, passes an image captcha,
 * then moves on to the reset screen. Pressing the code button with a valid phone number fetches a
 * captcha image and token into the reused GraphCaptchaDialog. The dialog's OK button posts phone,
 * token and answer. A successful reply starts a 60-second countdown on the button and stores
 * smsCodeToken. nextStep then checks the inputs and hands the typed code and that token to
 * ResetPasswordActivity.
 */
package com.welvito.easycharging.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dou361.dialogui.DialogUIUtils;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.ui.dialog.GraphCaptchaDialog;
import com.welvito.easycharging.ui.view.TextViewCountTimer;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.EditTextUtils;
import com.welvito.easycharging.utils.KeyBoardUtils;
import com.welvito.easycharging.utils.SecretUtil;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.ValidateUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;

public class ForgetPasswordActivity extends BaseActivity {

    /**
     * 60 × 1000 = 60000 ms, so the code button counts down for one minute.
     */
    private static final int COUNT_DOWN_MILLISECOND = 60 * 1000;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.btn_verify_code)
    Button btnVerifyCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * A new timer is made on each successful SMS request; onDestroy cancels the one held last.
     */
    private TextViewCountTimer timeCount;
    private GraphCaptchaDialog dialog;//图形验证码
    /**
     * Null until an SMS request succeeds; nextStep forwards whatever it holds at that moment.
     */
    private String smsCodeToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        setup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SMS countdown would otherwise keep updating the button of the closed screen.
        if (timeCount != null) timeCount.cancel();
    }

    private void setup() {
        //Title
        TextView titleView = toolbar.findViewById(R.id.titleView);
        titleView.setText("忘记密码");

        //EditText
        etPhone.addTextChangedListener(new EditTextUtils.MaxLengthWatcher(11, etPhone));
        etVerifyCode.addTextChangedListener(new EditTextUtils.MaxLengthWatcher(6, etVerifyCode));

        //Toolbar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Same colour in both: alpha 0xff is fully opaque, and 0x7f is about half transparent for
        // the second state.
        ColorDrawable enablebg = new ColorDrawable(0xff87ca1e);
        ColorDrawable disablebg = new ColorDrawable(0x7f87ca1e);
        btnVerifyCode.setBackground(DrawableUitls.getPressedDrawable(enablebg, disablebg));
        Drawable enable = DrawableUitls.getShapeDrawable(10, 0, 0xff00ccff);
        Drawable disable = DrawableUitls.getShapeDrawable(10, 0, 0x7f00ccff);
        btnNext.setBackground(DrawableUitls.getPressedDrawable(enable, disable));

        // Created once and reused: each captcha fetch reshows it and overwrites its input, phone,
        // image and token.
        dialog = new GraphCaptchaDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new GraphCaptchaDialog.GraphCaptchaDialogListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.iv_hide) {//关闭
                    dialog.dismiss();
                }
                if (view.getId() == R.id.iv_refresh) {//刷新验证
                    // Refresh uses the phone number stored in the dialog, not the current text of
                    // etPhone.
                    getGraphCaptcha(dialog.getPhoneNumber());
                }
                if (view.getId() == R.id.btn_ok) {//确定
                    String verifyCode = dialog.getCode();
                    if (verifyCode != null) {
                        // The phone and captcha token both come from the dialog, as set by the
                        // last successful captcha fetch.
                        getVerifyCode(dialog.getPhoneNumber(), dialog.getToken(), verifyCode);
                    } else {
                        ToastUtils.show(ForgetPasswordActivity.this, "验证码不能为空");
                    }
                }
            }
        });
    }

    /**
     * Called through the debounced listeners that the binding class attaches to both buttons.
     */
    @OnClick({R.id.btn_verify_code, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_verify_code:
                String phone = etPhone.getText().toString();
                if (ValidateUtils.isPhoneNumber(phone)) {
                    getGraphCaptcha(phone);
                } else {
                    ToastUtils.show(this, "请输入正确格式的手机号");
                }
                break;
            case R.id.btn_next: {
                nextStep();
            }
            break;
        }
    }

    /**
     * Shows a loading dialog, GETs a captcha, and on success fills the dialog. On a network
     * failure it only shows a toast. On an error result it closes the dialog if it is open and
     * shows the server's error.
     */
    private void getGraphCaptcha(final String phoneNumber) {
        DialogUIUtils.showTie(this, "请稍后");
        NetworkUtils.get(NetworkAPI.GET_GRAPH_CAPTCHA(), new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(ForgetPasswordActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject json) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil util = new NetworkResultUtil(json);
                if (util.resultType == 1) {
                    // The dialog is shown first and then reset, so no earlier answer stays in its
                    // input.
                    dialog.show();
                    dialog.setEditTextValue(null);
                    dialog.setPhoneNumber(phoneNumber);
                    // util.result is parsed as a JSON string, once for image and once for token.
                    String imageStr = JSONObject.parseObject(util.result).getString("image");
                    String token = JSONObject.parseObject(util.result).getString("token");
                    // An empty image leaves the dialog's previous bitmap in place, while the token
                    // is still replaced.
                    if (!TextUtils.isEmpty(imageStr)) {
                        Bitmap bitmap = SecretUtil.getDecodeImg(imageStr);
                        dialog.setBitmap(bitmap);
                    }
                    dialog.setToken(token);
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtils.show(ForgetPasswordActivity.this, util.error);
                }
            }
        });
    }

    /**
     * POSTs the phone plus the captcha token and answer. On success it closes the captcha dialog,
     * starts the countdown and keeps the SMS token from the result.
     */
    private void getVerifyCode(final String phone, String token, String verifyCode) {
        NetworkParams params = NetworkParams.createParams();
        params.add("phone", phone);
        params.add("token", token);
        params.add("captcha", verifyCode);

        DialogUIUtils.showTie(this, "请稍后");
        NetworkUtils.post(NetworkAPI.GET_VERIFICATION_CODE_RESET(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(ForgetPasswordActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject json) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil util = new NetworkResultUtil(json);
                if (util.resultType == 1) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    timeCount = new TextViewCountTimer(btnVerifyCode, COUNT_DOWN_MILLISECOND, "请稍后", "获取验证码");
                    timeCount.start();

                    // The message comes from the top-level response, while the token comes from
                    // the nested result string.
                    String msg = json.getString("msg");
                    smsCodeToken = JSONObject.parseObject(util.result).getString("token");

                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.show(ForgetPasswordActivity.this, msg);
                    }
                } else {
                    ToastUtils.show(ForgetPasswordActivity.this, util.error);
                }
            }
        });
    }

    //下一步
    private void nextStep() {
        String phone = etPhone.getText().toString();
        String verifyCode = etVerifyCode.getText().toString();
        //手机号验证
        if (!ValidateUtils.isPhoneNumber(phone)) {
            ToastUtils.show(this, "请输入正确格式的手机号");
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(this, "请输入验证码");
            return;
        }

        // The keyboard is closed before the next screen opens.
        KeyBoardUtils.closeKeybord(this, getWindow().getDecorView());
        //跳转设置密码页面
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        intent.putExtra("smsCode", verifyCode);
        intent.putExtra("smsCodeToken", smsCodeToken);
        startActivity(intent);
    }
}
