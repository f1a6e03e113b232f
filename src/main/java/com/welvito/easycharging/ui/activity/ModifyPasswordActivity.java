/*
 * Lets a signed-in user change the password. onCreate binds the views and styles the screen, and
 * the reset button runs local checks before posting to the server. The old and new passwords are
 * MD5-hashed and put into a JSON object, which is encrypted with the old password's hash as key
 * and sent as encryptedData. On success the stored account is cleared, the result is set to OK,
 * the login screen opens and a user_quit notification goes out. Any other server reply shows the
 * server's error text.
 */
package com.welvito.easycharging.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.EditTextUtils;
import com.welvito.easycharging.utils.MD5Utils;
import com.welvito.easycharging.utils.NotificationCenter;
import com.welvito.easycharging.utils.SecretUtil;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.ValidateUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @BindView(R.id.btn_reset_pwd)
    Button btnResetPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        // Binding must follow setContentView, and setup depends on the bound toolbar and fields.
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        TextView titleView = toolbar.findViewById(R.id.titleView);
        titleView.setText("修改密码");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each of the three fields is capped at 15 characters, which matches the upper bound given
        // in the new-password hint.
        etOldPwd.addTextChangedListener(new EditTextUtils.MaxLengthWatcher(15, etOldPwd));
        etNewPwd.addTextChangedListener(new EditTextUtils.MaxLengthWatcher(15, etNewPwd));
        etConfirmPwd.addTextChangedListener(new EditTextUtils.MaxLengthWatcher(15, etConfirmPwd));
        // The pressed state uses the same color with alpha 0x7f instead of 0xff, so the button
        // looks dimmed while held.
        this.btnResetPwd.setBackground(DrawableUitls.getPressedDrawable(
                DrawableUitls.getShapeDrawable(10, 0, 0xff00ccff),
                DrawableUitls.getShapeDrawable(10, 0, 0x7f00ccff)));
    }

    @OnClick(R.id.btn_reset_pwd)
    public void onViewClicked() {
        String oldPwd = etOldPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        String confirmPwd = etConfirmPwd.getText().toString();

        // The checks run in order and stop at the first failure: empty old password, then
        // new-password format, then a confirmation that does not match.
        if (oldPwd.isEmpty()) {
            ToastUtils.show(this, "请输入当前密码");
            return;
        }

        if (!ValidateUtils.isPassword(newPwd)) {
            ToastUtils.show(this, "请输入6-15位，数字或字母组合");
            return;
        }

        if (!newPwd.equals(confirmPwd)) {
            ToastUtils.show(this, "两次输入的密码不一致");
            return;
        }

        Map<String, String> params = new HashMap<>();
        // Only MD5 hashes go into the map, so the typed passwords themselves are not placed in the
        // JSON payload.
        params.put("oldPwd", MD5Utils.getMD5(oldPwd));
        params.put("password", MD5Utils.getMD5(newPwd));
        NetworkParams networkParams = NetworkParams.createParams();
        // The encryption key is the same MD5 of the old password that is also stored inside the
        // payload.
        String encryptParams = SecretUtil.encryptData(JSONObject.toJSONString(params), MD5Utils.getMD5(oldPwd));
        networkParams.add("encryptedData", encryptParams);
        // This blocking progress dialog is dismissed first in both callbacks, before any toast or
        // navigation.
        DialogUIUtils.showTie(ModifyPasswordActivity.this, "请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.MODIFY_PASSWORD(), networkParams, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(ModifyPasswordActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject response) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil result = new NetworkResultUtil(response);
                // resultType 1 is the success case, and every other value shows result.error.
                if (result.resultType == 1) {
                    ToastUtils.show(ModifyPasswordActivity.this, "修改密码成功");
                    // The stored account is cleared before the login screen opens, so the user has
                    // to sign in again with the new password.
                    AccountUtils.clean(ModifyPasswordActivity.this, 1);
                    setResult(Activity.RESULT_OK,new Intent());
                    ModifyPasswordActivity.this.finish();
                    Intent intent = new Intent(ModifyPasswordActivity.this, LoginActivity.class);
                    startActivity(intent);
                    // Other components subscribed to user_quit are told about the sign-out after
                    // this screen has finished and login has been started.
                    NotificationCenter.post("user_quit", null);
                } else {
                    ToastUtils.show(ModifyPasswordActivity.this, result.error);
                }
            }
        });
    }
}
