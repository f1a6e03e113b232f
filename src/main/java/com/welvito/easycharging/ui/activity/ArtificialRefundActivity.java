/*
 * Lets the logged-in user request a manual refund of the account balance to a bank card. On start
 * it loads the balance into amount and shows the phone number. Entering a card number runs an
 * encrypted lookup that fills bankCardInfo and the bank name, and the sub-branch button passes
 * that record to a list screen whose result fills the branch field. The SMS code takes two steps:
 * a picture captcha in GraphCaptchaDialog, then an SMS request whose token is kept in smsToken.
 * Submit checks the fields, then sends them encrypted with the typed SMS code as key, along with
 * smsToken, so the code must be requested before submitting.
 */
package com.welvito.easycharging.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.ui.dialog.GraphCaptchaDialog;
import com.welvito.easycharging.ui.view.MyEditText;
import com.welvito.easycharging.ui.view.TextViewCountTimer;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.KeyBoardUtils;
import com.welvito.easycharging.utils.SecretUtil;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 人工退款
 */
public class ArtificialRefundActivity extends BaseActivity {

    /**
     * Passed to startActivityForResult for the sub-branch list and matched again in
     * onActivityResult to recognise that result.
     */
    public static final int REQUEST_CODE_SUB_BRANCH_LIST = 1001;
    /**
     * 60 * 1000 = 60000 ms, the length of the countdown that TextViewCountTimer runs on the code
     * button after each successful SMS request.
     */
    private static final int COUNT_DOWN_MILLISECOND = 60 * 1000;    // 倒计时

    @BindView(R.id.toolbar)
    Toolbar         toolbar;
    @BindView(R.id.tv_amount)
    TextView        tvAmount;
    @BindView(R.id.tv_balance)
    TextView        tvBalance;
    @BindView(R.id.et_bankAccountName)
    EditText        etBankAccountName;      // 姓名
    @BindView(R.id.et_bankCardNumber)
    MyEditText etBankCardNumber;       // 银行卡号
    @BindView(R.id.tv_phoneNumber)
    TextView        tvPhoneNumber;          // 手机号
    @BindView(R.id.et_verify_code)
    EditText        etVerifyCode;           // 验证码
    @BindView(R.id.btn_verify_code)
    Button          btnVerifyCode;          // 验证码按钮
    @BindView(R.id.btn_submit)
    Button          btnSubmit;              // 提交按钮
    @BindView(R.id.tv_bankName)
    TextView        tvBankName;             // 银行名称
    @BindView(R.id.btn_subBranch)
    Button          btnSubBranch;           // 支行名称按钮
    @BindView(R.id.et_subBranch)
    EditText        etSubBranch;            // 支行名称

    /**
     * Built once in setup and reused for every captcha round: getGraphCaptcha fills and shows it,
     * and its btn_ok reads back the phone, token and typed code.
     */
    private GraphCaptchaDialog dialog;
    /**
     * Stays null until the first successful SMS request, which is why onDestroy and getVerifyCode
     * check for null before cancelling.
     */
    private TextViewCountTimer timeCount;
    /**
     * Set only when loadAccountMoney succeeds. verify refuses to submit while it is empty, and
     * submit sends this same string as refundAmount, so the request is always for the whole loaded
     * balance.
     */
    private String             amount;          // 退款金额
    /**
     * SMS token from a successful getVerifyCode, sent as "token" by submit; it is null until then.
     * The local of the same name in getGraphCaptcha goes to the dialog instead and never reaches
     * this field.
     */
    private String             smsToken;

    /**
     * Set by a successful card lookup and cleared by a failed one. While it is null the sub-branch
     * button refuses to open the list.
     */
    private PublicResult bankCardInfo; // 银行卡信息
    /**
     * Null unless the screen was opened with a "from" extra; when present, its recordID is sent as
     * failedRefundId.
     */
    private PublicResult fromResult;   // 从失败退款列表进入时的退款记录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artificial_refund);
        // Binding must come before setup, because setup reads toolbar, the buttons and the text
        // fields straight away.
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
        TextView titleView = toolbar.findViewById(R.id.titleView);
        titleView.setText("人工退款");
        // getSerializableExtra returns null when there is no "from" extra, which is the case
        // submit checks for.
        fromResult = (PublicResult) getIntent().getSerializableExtra("from");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 设置按钮背景
        Drawable myColorDrawable = new ColorDrawable(0xff87ca1e);
        // The pressed state uses the same colour value with only the alpha byte lowered, from 0xff
        // to 0x7f.
        Drawable clickedColorDrawable = new ColorDrawable(0x7f87ca1e);
        Drawable selector = DrawableUitls.getPressedDrawable(myColorDrawable, clickedColorDrawable);
        btnSubBranch.setBackground(selector);
        btnVerifyCode.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(0xff87ca1e),
                new ColorDrawable(0x7f87ca1e)));

        // 设置提交按钮样式
        Drawable submitDrawable = DrawableUitls.getShapeDrawable(10, 0, 0xff00ccff);
        // The submit button gets a shape drawable with the same kind of pressed variant, again
        // differing only in its alpha byte.
        Drawable submitPressedDrawable = DrawableUitls.getShapeDrawable(10, 0, 0x7f00ccff);
        Drawable submitSelector = DrawableUitls.getPressedDrawable(submitDrawable, submitPressedDrawable);
        btnSubmit.setBackground(submitSelector);

        // This text is read back from tvPhoneNumber in submit and sent as "phone", so the display
        // is also the data source.
        tvPhoneNumber.setText(AccountUtils.get(this).phoneNumber);
        // The Done action and single-line mode make the keyboard's action key send IME_ACTION_DONE
        // to the listener below, instead of inserting a newline.
        etBankCardNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etBankCardNumber.setImeActionLabel("完成", EditorInfo.IME_ACTION_DONE);
        etBankCardNumber.setSingleLine();

        // 加载当前用户账号余额
        loadAccountMoney();

        etBankCardNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only Done is consumed; any other action returns false, so the default handling
                // still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyBoardUtils.closeKeybord(ArtificialRefundActivity.this, etBankCardNumber);
                    etBankCardNumber.clearFocus();
                    getBankCardInfo(); // 根据银行卡号找到银行名称
                    return true;
                }
                return false;
            }
        });

        // 用户输入银行卡号编辑结束时调用
        etBankCardNumber.setOnFinishComposingListener(new MyEditText.OnFinishComposingListener() {
            @Override
            public void finishComposing() {
                etBankCardNumber.clearFocus();
                getBankCardInfo();
            }
        });

        // 弹框设置
        dialog = new GraphCaptchaDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new GraphCaptchaDialog.GraphCaptchaDialogListener() {
            @Override
            public void onClick(View v) {
                // The three checks are separate ifs keyed on view id, so a click acts only on the
                // branch whose id matches.
                if (v.getId() == R.id.iv_hide) {
                    dialog.dismiss();               // 关闭
                }
                if (v.getId() == R.id.iv_refresh) {
                    // Refresh asks for a new picture using the phone stored in the dialog; a
                    // successful reply resets the typed text and replaces the token.
                    getGraphCaptcha(dialog.getPhoneNumber());   // 刷新图形验证码
                }
                if (v.getId() == R.id.btn_ok) {
                    String code = dialog.getCode();         // 图形验证码
                    // The typed code and the token saved by getGraphCaptcha are forwarded
                    // together. The dialog stays open until the SMS request succeeds.
                    if (code != null) {
                        getVerifyCode(dialog.getPhoneNumber(), dialog.getToken(), code);  // 获取验证码
                    } else {
                        ToastUtils.show(ArtificialRefundActivity.this, "验证码不能为空");
                    }
                }
            }
        });

    }

    /**
     * 根据输入的银行卡号查找对应的银行信息
     */
    private void getBankCardInfo() {
        // An empty or all-space number stops here with a toast, before any request is made.
        String bankCardID = etBankCardNumber.getText().toString().trim();
        if (TextUtils.isEmpty(bankCardID)) {
            ToastUtils.show(this, "请输入您的银行卡号");
            return;
        }

        NetworkParams params = NetworkParams.createParams();
        Map<String, String> map = new HashMap<>();
        map.put("cardNumber", bankCardID);
        // The number is wrapped as JSON, for example {"cardNumber":"123"}, and encrypted with the
        // login name as key before being sent as encryptedData.
        params.add("encryptedData", SecretUtil.encryptData(JSONObject.toJSONString(map), AccountUtils.get(this).loginName));

        // The progress dialog opened here is dismissed first in both callbacks, whatever the
        // outcome.
        DialogUIUtils.showTie(this, "请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.GET_BANKCARD_INFO(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(ArtificialRefundActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil resultUtil = new NetworkResultUtil(jsonObject);
                // Throughout this class, resultType 1 is treated as success, and any other value
                // shows resultUtil.error.
                if (resultUtil.resultType == 1) {
                    bankCardInfo = JSONObject.parseObject(resultUtil.result, PublicResult.class);
                    // The bank shown here is what verify later requires to be non-empty and what
                    // submit sends as "bank".
                    tvBankName.setText(bankCardInfo.bank);
                } else {
                    ToastUtils.show(ArtificialRefundActivity.this, resultUtil.error);
                    // Clearing both the record and the bank name blocks both the sub-branch button
                    // and verify until a later lookup succeeds.
                    bankCardInfo = null;
                    // 清空提示信息
                    tvBankName.setText(null);
                    btnSubBranch.setText("请选择开户支行");
                }
            }
        });
    }

    /**
     * 获取账户余额
     */
    private void loadAccountMoney() {
        DialogUIUtils.showTie(this, "请稍后");
        // Posted with no parameters. The returned result string serves both as display text and as
        // the refund amount; for example "12.50" shows "¥12.50" and "账户余额 ¥12.50元".
        NetworkUtils.postCommonHead(NetworkAPI.ACCOUNT_MONEY(), null, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(ArtificialRefundActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil resultUtil = new NetworkResultUtil(jsonObject);
                // On a failed result nothing is shown and amount keeps its old value, which is
                // still null on first load, so verify blocks submission.
                if (resultUtil.resultType == 1) {
                    amount = resultUtil.result;
                    tvAmount.setText("¥" + resultUtil.result);
                    tvBalance.setText("账户余额 ¥" + resultUtil.result + "元");
                }
            }
        });
    }

    /**
     * 获取图形验证码
     * 获取图形验证码成功，弹出dialog让用户输入；
     * 手动填写验证码，点击确定，获取手机验证码
     */
    private void getGraphCaptcha(final String phoneNumber) {
        DialogUIUtils.showTie(this, "请稍后");
        // A plain GET with no parameters; the phone number is not sent here but only stored in the
        // dialog for the next step.
        NetworkUtils.get(NetworkAPI.GET_GRAPH_CAPTCHA(), null, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(ArtificialRefundActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil resultUtil = new NetworkResultUtil(jsonObject);
                if (resultUtil.resultType == 1) {
                    // Showing the dialog, then clearing its input and setting the phone means a
                    // refresh starts with an empty field under the new picture.
                    dialog.show();
                    dialog.setEditTextValue(null);
                    dialog.setPhoneNumber(phoneNumber);

                    // The result is a JSON object holding the base64 picture and its token, parsed
                    // once for each value.
                    String base64Data = JSONObject.parseObject(resultUtil.result).getString("image");
                    String smsToken = JSONObject.parseObject(resultUtil.result).getString("token");
                    // The picture is only replaced when image data came back, but the token is set
                    // even when it is null.
                    if (!TextUtils.isEmpty(base64Data)) {
                        dialog.setBitmap(SecretUtil.getDecodeImg(base64Data));
                    }
                    // 保存图形验证码token，获取短信验证码时使用
                    dialog.setToken(smsToken);
                } else {
                    // On an error result an open dialog is closed, so a failed refresh does not
                    // leave the old picture up to be answered.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtils.show(ArtificialRefundActivity.this, resultUtil.error);
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode(final String phoneNumber, String smsToken, String graphCaptchaCode) {
        // Phone, picture-captcha token and typed code go as plain form parameters, without the
        // encryptedData wrapper that the lookup and submit use.
        NetworkParams params = NetworkParams.createParams();
        params.add("phone", phoneNumber);
        params.add("token", smsToken);
        params.add("captcha", graphCaptchaCode);

        DialogUIUtils.showTie(this, "请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.GET_VERIFICATION_CODE_REFUND(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(ArtificialRefundActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil resultUtil = new NetworkResultUtil(jsonObject);
                if (resultUtil.resultType == 1) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Each successful request starts a new COUNT_DOWN_MILLISECOND countdown on the
                    // code button; a countdown still running is cancelled first.
                    if (timeCount != null) timeCount.cancel();
                    timeCount = new TextViewCountTimer(btnVerifyCode, COUNT_DOWN_MILLISECOND, "请稍后", "获取验证码");
                    timeCount.start();
                    // 保存短信token并提示发送结果
                    String msg = jsonObject.getString("msg");
                    // This replaces any earlier token, so only the most recently requested SMS
                    // token is sent by submit.
                    ArtificialRefundActivity.this.smsToken = JSONObject.parseObject(resultUtil.result).getString("token");
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.show(ArtificialRefundActivity.this, msg);
                    }
                } else {
                    ToastUtils.show(ArtificialRefundActivity.this, resultUtil.error);
                }
            }
        });
    }

    /**
     * 验证参数
     */
    private void verify() {
        // The checks run in a fixed order and stop at the first failure with a toast; submit then
        // reads the same views again.
        String bankAccountName = etBankAccountName.getText().toString().trim();         // 持卡人姓名
        String bankCardNumber = etBankCardNumber.getText().toString().trim();           // 银行卡号
        // The bank name comes from tvBankName, so it is filled only after a successful card
        // lookup.
        String bankName = tvBankName.getText().toString().trim();                       // 银行开户名称
        String subBranch = etSubBranch.getText().toString().trim();                                 // 开户支行
        String verifyCode = etVerifyCode.getText().toString().trim();                   // 验证码

        // amount is not a view but the balance loaded on start; it is empty if that load failed.
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.show(this, "退款金额不能为空");
            return;
        }

        if (TextUtils.isEmpty(bankAccountName)) {
            ToastUtils.show(this, "请输入您的姓名");
            return;
        }

        if (TextUtils.isEmpty(bankCardNumber)) {
            ToastUtils.show(this, "请输入您的银行卡号");
            return;
        }

        if (TextUtils.isEmpty(bankName)) {
            ToastUtils.show(this, "银行名称不能为空");
            return;
        }

        if (TextUtils.isEmpty(subBranch)) {
            ToastUtils.show(this, "请输入开户支行名称");
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(this, "请输入验证码");
            return;
        }

        // 提交数据
        submit();
    }

    /**
     * 提交数据
     */
    private void submit() {
        String bankAccountName = etBankAccountName.getText().toString().trim();         // 持卡人姓名
        String bankCardNumber = etBankCardNumber.getText().toString().trim();           // 银行卡号
        String bankName = tvBankName.getText().toString().trim();                       // 银行开户名称
        String subBranch = etSubBranch.getText().toString().trim();                  // 开户支行
        String verifyCode = etVerifyCode.getText().toString().trim();                   // 验证码
        // The phone comes from the label filled in setup, not from an input field.
        String phoneNumber = tvPhoneNumber.getText().toString().trim();

        NetworkParams params = NetworkParams.createParams();
        Map<String, Object> map = new HashMap<>();
        map.put("smsCode", verifyCode);
        map.put("cardNumber", bankCardNumber);
        map.put("cardholder", bankAccountName);
        map.put("phone", phoneNumber);
        map.put("bank", bankName);
        map.put("branch", subBranch);
        map.put("refundAmount", amount);
        // failedRefundId is only included when the screen was opened with a failed refund record.
        if (fromResult != null) {
            map.put("failedRefundId", fromResult.recordID);
        }

        // If building the parameters throws, the stack trace is printed and the request below
        // still goes out with whatever parameters were added before the failure.
        try {
            params.add("token", smsToken);
            // The JSON is encrypted with the SMS code the user typed as key, unlike the card
            // lookup, which uses the login name.
            params.add("encryptedData", SecretUtil.encryptData(JSONObject.toJSONString(map), verifyCode));
        } catch (Exception e) {
            e.printStackTrace();
        }

        DialogUIUtils.showTie(this, "请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.ARTIFICIAL_REFUND(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(ArtificialRefundActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil resultUtil = new NetworkResultUtil(jsonObject);
                // On success RefundSuccessActivity opens with status 1 and the server's result
                // text as description; this screen is not finished.
                if (resultUtil.resultType == 1) {
                    Intent intent = new Intent(ArtificialRefundActivity.this, RefundSuccessActivity.class);
                    intent.putExtra("status", 1); // 退款成功
                    intent.putExtra("description", resultUtil.result);
                    startActivity(intent);
                } else {
                    ToastUtils.show(ArtificialRefundActivity.this, resultUtil.error);
                }
            }
        });
    }

    /* ************************************** 按键响应 *********************************************** */
    @OnClick({R.id.btn_subBranch, R.id.btn_submit, R.id.btn_verify_code})
    public void onViewClicked(View view) {
        // Only the three ids listed in @OnClick arrive here.
        switch (view.getId()) {
            case R.id.btn_submit:           // 提交退款
                verify();
                break;
            case R.id.btn_verify_code:      // 获取验证码
                getGraphCaptcha(AccountUtils.get(this).phoneNumber);
                break;
            case R.id.btn_subBranch:        // 选择开户支行
                // A successful card lookup is required first, because its record is what gets
                // passed to the list screen.
                if (bankCardInfo == null) {
                    ToastUtils.show(this, "银行名称不能为空");
                    return;
                }
                // 跳转到选择支行页面前输入开户支行数据
                String subBranch = etSubBranch.getText().toString().trim();                  // 开户支行
                if (TextUtils.isEmpty(subBranch)) {
                    ToastUtils.show(this, "请输入开户支行名称");
                    return;
                }
                // The current card number and the typed branch text are written into the lookup
                // record, which then goes as the "from" extra.
                bankCardInfo.bankcard = etBankCardNumber.getText().toString().trim();
                bankCardInfo.subBranchKey = subBranch;
                Intent intent = new Intent(ArtificialRefundActivity.this, SubBranchListActivity.class);
                intent.putExtra("from", bankCardInfo);
                startActivityForResult(intent, REQUEST_CODE_SUB_BRANCH_LIST);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned intent fills the branch field with its
        // "result" extra, and other request codes are ignored.
        switch (requestCode) {
            case REQUEST_CODE_SUB_BRANCH_LIST:
                if (data != null) {
                    String subBranchName = data.getStringExtra("result");
                    etSubBranch.setText(subBranchName);
                }
                break;
        }
    }
}
