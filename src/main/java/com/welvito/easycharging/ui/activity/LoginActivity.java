/*
 * Lets a user sign in with a phone number and password, and offers links to password recovery,
 * registration and a hidden admin screen. After the layout is bound, setup styles the controls,
 * caps the field lengths and shows or hides the clear button as the number changes. Each time the
 * screen starts, onStart refills the number from the stored Account. login checks both fields and
 * sends the number with an MD5-hashed, encrypted password. On success it saves the returned
 * account merged with the local gesture-lock settings, reports RESULT_CODE_LOGIN_SUCCESS and
 * closes.
 */
package com.welvito.easycharging.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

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
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.EditTextUtils;
import com.welvito.easycharging.utils.KeyBoardUtils;
import com.welvito.easycharging.utils.MD5Utils;
import com.welvito.easycharging.utils.NotificationCenter;
import com.welvito.easycharging.utils.SecretUtil;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.ValidateUtils;
import com.welvito.easycharging.utils.network.NetworkCallback;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;

import java.util.Arrays;

public class LoginActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  Toolbar      toolbar;
  @BindView(R.id.iv_logo)
  ImageView    ivLogo;
  @BindView(R.id.et_number)
  EditText     etNumber;
  @BindView(R.id.imgBtn_clear)
  ImageButton  imgBtnClear;
  @BindView(R.id.imgBtn_visible)
  ImageButton  imgBtnVisible;
  @BindView(R.id.et_password)
  EditText     etPassword;
  @BindView(R.id.btn_login)
  Button       btnLogin;
  @BindView(R.id.tv_forget)
  TextView     tvForget;
  @BindView(R.id.tv_register)
  TextView     tvRegister;

  /**
   * Tracks which transformation etPassword is using; it starts false to match a masked field.
   */
  private boolean isPwdVisible = false;

  /**
   * COUNTS taps on the logo within DURATION milliseconds open SuperAdminActivity, which here means
   * five taps inside two seconds.
   */
  private static final int COUNTS = 5;
  private static final long DURATION = 2000;
  /**
   * Static, so tap times survive across instances of this screen. It holds the last COUNTS tap
   * times, oldest first, with 0 in slots that are not yet used.
   */
  private static final long[] mHits = new long[COUNTS];

  /**
   * Request code for RegisterActivity. onActivityResult ignores every other code and never checks
   * resultCode or data.
   */
  public static final int REQUEST_CODE_REGISTER = 1002;
  /**
   * Sent back to whichever screen started this one for a result, and set only after a successful
   * login.
   */
  public static final int RESULT_CODE_LOGIN_SUCCESS = 1001;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    ButterKnife.bind(this);
    setup();
  }

  private void setup() {
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Closes the soft keyboard before leaving the screen.
        KeyBoardUtils.closeKeybord(LoginActivity.this, etNumber);
        finish();
      }
    });

    // MaxLengthWatcher gets 11 for the number and 15 for the password, and 15 is also the upper
    // bound in login's password message.
    etNumber.addTextChangedListener(new EditTextUtils.MaxLengthWatcher(11, etNumber));
    etPassword.addTextChangedListener(new EditTextUtils.MaxLengthWatcher(15, etPassword));

    btnLogin.setBackground(DrawableUitls.getPressedDrawable(DrawableUitls.getShapeDrawable(4, 0, 0xFF87CA1E), DrawableUitls.getShapeDrawable(4, 0, 0x7F87CA1E)));

    tvForget.setTextColor(DrawableUitls.getPressedColorState(0xFFFFFFFF, 0));
    tvRegister.setTextColor(DrawableUitls.getPressedColorState(0xFFFFFFFF, 0));

    KeyBoardUtils.showSoftInputFromWindow(this, etNumber);
    etNumber.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button shows only while the number field holds text. INVISIBLE keeps its space
        // in the layout, so the field does not shift.
        if (s.length() > 0) {
          imgBtnClear.setVisibility(View.VISIBLE);
        } else {
          imgBtnClear.setVisibility(View.INVISIBLE);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The decision rests on the stored Account's register flag. The flag is cleared and saved
    // before finishing, so a later return from registration does not close this screen again.
    if (requestCode == REQUEST_CODE_REGISTER) {
      Account account = AccountUtils.get(this);
      if (account.register) {
        account.register = false;
        AccountUtils.save(this, account);
        finish();
      }
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    Account account = AccountUtils.get(this);
    // Runs on every start, so returning from another screen puts the stored loginName back and
    // replaces whatever was typed.
    etNumber.setText(account.loginName);
  }

  @OnClick({R.id.btn_login, R.id.imgBtn_clear, R.id.imgBtn_visible, R.id.tv_forget, R.id.tv_register, R.id.iv_logo})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_login:
        login();
        break;
      case R.id.imgBtn_clear:
        etNumber.setText("");
        imgBtnClear.setVisibility(View.INVISIBLE);
        break;
      case R.id.imgBtn_visible:
        if (isPwdVisible) {
          isPwdVisible = false;
          etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
          imgBtnVisible.setImageResource(R.mipmap.ic_pwd_visible);
        } else {
          isPwdVisible = true;
          etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          imgBtnVisible.setImageResource(R.mipmap.ic_pwd_gone);
        }
        // Puts the cursor back at the end of the password after the transformation changes.
        etPassword.setSelection(etPassword.getText().length());
        break;
      case R.id.tv_forget:
        startActivity(new Intent(this, ForgetPasswordActivity.class));
        break;
      case R.id.tv_register:
        startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_CODE_REGISTER);
        break;
      case R.id.iv_logo:
        // Shifts the tap times one slot left, which drops the oldest, and then records the current
        // time in the last slot.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // Passes when the oldest of the last COUNTS taps is no older than DURATION. For example,
        // taps at 0, 400, 800, 1200 and 1600 ms pass, because 0 >= 1600 - 2000.
        if (mHits[0] >= SystemClock.uptimeMillis() - DURATION) {
          // Clearing the array means a full new run of COUNTS taps is needed to open the screen
          // again.
          Arrays.fill(mHits, 0);
          startActivity(new Intent(this, SuperAdminActivity.class));
        }
        break;
      default:
        break;
    }
  }

  private void login() {
    final String loginName = etNumber.getText().toString();
    String password = etPassword.getText().toString();

    // Validation stops at the first field that fails, so only one toast is shown.
    if (!ValidateUtils.isPhoneNumber(loginName)) {
      ToastUtils.show(this, "请输入正确格式的手机号");
      return;
    }

    if (!ValidateUtils.isPassword(password)) {
      ToastUtils.show(this, "请输入6-15位，数字或字母组合");
      return;
    }

    NetworkParams params = NetworkParams.createParams();
    params.add("loginName", loginName);
    params.add("clientType", 4);
    // The MD5 of the password serves as both the data and the key passed to
    // SecretUtil.encryptData, so the raw text never goes into params.
    params.add("password", SecretUtil.encryptData(MD5Utils.getMD5(password), MD5Utils.getMD5(password)));

    // Shows a progress dialog, which both callbacks dismiss before doing anything else.
    DialogUIUtils.showTie(this, "请稍后");

    NetworkUtils.post(NetworkAPI.USER_LOGIN_URL(), params, new NetworkResponse() {
      @Override
      public void onSuccess(JSONObject response) {
        DialogUIUtils.dismssTie();
        NetworkResultUtil resultUtil = new NetworkResultUtil(response);
        // A resultType of 1 counts as a successful login; any other value shows resultUtil.error
        // and leaves the screen open.
        if (resultUtil.resultType == 1) {
          AccountUtils.setName(LoginActivity.this, loginName);
          Account oldAccount = AccountUtils.get(LoginActivity.this);
          Account newAccount = JSON.parseObject(resultUtil.result, Account.class);
          // Copies the gesture-lock fields over from the stored account, so saving the server's
          // account does not overwrite them.
          newAccount.isOpenGuesture = oldAccount.isOpenGuesture;
          newAccount.guesturePassword = oldAccount.guesturePassword;
          newAccount.isUnlocked = oldAccount.isUnlocked;
          AccountUtils.save(LoginActivity.this, newAccount);
          NetworkCallback.IS_SHOW_LOGIN = false;
          setResult(RESULT_CODE_LOGIN_SUCCESS);
          finish();

          // Posted after finish(); the close is only scheduled, so listeners still receive
          // "login_success" while this callback runs.
          NotificationCenter.post("login_success", null);
        } else {
          ToastUtils.show(LoginActivity.this, resultUtil.error);
        }
      }

      @Override
      public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
        DialogUIUtils.dismssTie();
        // Every failure shows the same generic toast; errorCode is not inspected.
        ToastUtils.show(LoginActivity.this, "网络异常");
      }
    });
  }
}
