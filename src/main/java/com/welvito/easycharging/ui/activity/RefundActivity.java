/*
 * Shows a refund screen for a balance handed in by the starting intent and, after the user
 * confirms, posts that whole balance as the refund amount. onCreate sets the layout, lets
 * ButterKnife fill the view fields and route btn_submit clicks to onViewClicked, then setup reads
 * the balance and fills the title and texts. A confirmation dialog calls submit, which shows a
 * loading dialog, posts the request and, in either callback, dismisses the dialog first. A success
 * result opens RefundSuccessActivity, while an error result opens RefundFailureActivity or shows a
 * toast depending on its jumpFlag.
 */
package com.welvito.easycharging.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.welvito.easycharging.utils.AlertDialog;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;

public class RefundActivity extends BaseActivity {

    /**
     * Callers must put the balance under this key as a String, since setup reads it with
     * getStringExtra.
     */
    public final static String BALANCE_KEY = "balance_key";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_amount)
    TextView tvAmount;

    /**
     * Set once in setup and used both for display and as refundAmt; if the extra is absent it
     * stays null and the texts show "null" through string concatenation.
     */
    private String balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        // Must follow setContentView, because the views it binds come from that layout, and must
        // precede setup, which uses the bound fields.
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        balance = getIntent().getStringExtra(BALANCE_KEY);
        TextView tvTitle = toolbar.findViewById(R.id.titleView);
        tvTitle.setText("退款");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The two shapes passed to DrawableUitls.getPressedDrawable differ only in colour alpha,
        // 0xff versus 0x7f, so the two button states keep the same hue at different opacity.
        btnSubmit.setBackground(DrawableUitls.getPressedDrawable(DrawableUitls.getShapeDrawable(10, 0, 0xff00ccff), DrawableUitls.getShapeDrawable(10, 0, 0x7f00ccff)));
        tvBalance.setText("账户余额 ¥" + balance + "元");
        tvAmount.setText("¥" + balance);
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked(View view) {
        // Only btn_submit is bound to this method, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.btn_submit:
                // Nothing is sent until the positive button is tapped, which then calls submit.
                new AlertDialog(RefundActivity.this).builder().setMsg("是否确定退款").
                        setNegativeButton("取消", null)
                        .setPositiveButton("确定", R.color.colorRed, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submit();
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the stored balance unchanged as the refund amount; there is no client-side check on
     * its value.
     */
    private void submit() {
        NetworkParams param = NetworkParams.createParams();
        param.add("refundAmt", balance);
        // The loading dialog must be dismissed in both callbacks below, or it stays on screen.
        DialogUIUtils.showTie(this, "请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.NEW_REFUND(), param, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(RefundActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject jsonResponse) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil resultResponse = new NetworkResultUtil(jsonResponse);
                // resultType 1 counts as success: the success screen gets status 0 and the
                // server's result text, and this activity is not finished, so it stays on the back
                // stack.
                if (resultResponse.resultType == 1) {
                    Intent intent = new Intent(RefundActivity.this, RefundSuccessActivity.class);
                    intent.putExtra("status", 0);
                    intent.putExtra("description", resultResponse.result);
                    startActivity(intent);
                } else if (resultResponse.error != null) {
                    PublicResult result = JSONObject.parseObject(resultResponse.error, PublicResult.class);
                    if (result != null) {
                        // With jumpFlag set, status is forced to 0 before the whole PublicResult
                        // is passed as the "from" extra, which putExtra accepts only because
                        // PublicResult is Serializable or Parcelable.
                        if (result.jumpFlag) {
                            result.status = 0;
                            Intent intent = new Intent(RefundActivity.this, RefundFailureActivity.class);
                            intent.putExtra("from", result);
                            startActivity(intent);
                        }else {
                            ToastUtils.show(RefundActivity.this, result.msg);
                        }
                    }
                }
            }
        });
    }
}
