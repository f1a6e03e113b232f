/*
 * Shows one trade record, passed in the "from" intent extra as a serialized PublicResult, and lets
 * the user open its refund detail list or act on a refund. onCreate binds the views and then setup
 * fills them. In setup, payType picks the channel label, tradeType picks which rows show, and
 * tradeStatus picks the amount sign, the status text and the refund button's label. onViewClicked
 * later branches on that same button label, so the text set in setup also selects the action.
 * Cancelling a refund posts the record id to the server and closes the screen on success.
 */
package com.welvito.easycharging.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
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

public class TradeDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.tv_title_type)
    TextView tvTitleType;
    @BindView(R.id.rl_type)
    RelativeLayout rlType;
    @BindView(R.id.rl_refund_detail)
    RelativeLayout rlRefundDetail;
    @BindView(R.id.btn_refund)
    Button btnRefund;
    @BindView(R.id.rl_refund_state)
    RelativeLayout rlRefundState;
    /**
     * Trade supplied by the caller; setup reads it, and the click handlers forward it to the
     * refund screens.
     */
    private PublicResult fromResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_detail);
        // Binding must come before setup, which reads every bound field.
        ButterKnife.bind(this);
        setup();
    }


    private void setup() {
        TextView titleView = toolbar.findViewById(R.id.titleView);
        titleView.setText("交易记录详情");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The caller must supply this extra, because setup dereferences it right away.
        fromResult = (PublicResult) getIntent().getSerializableExtra("from");
        // The pressed state uses the same colour with its alpha dropped from 0xFF to 0x7F, giving
        // visible tap feedback.
        btnRefund.setBackground(DrawableUitls.getPressedDrawable(
                DrawableUitls.getShapeDrawable(10, 0, 0xFF00CCFF), DrawableUitls.getShapeDrawable(10, 0, 0x7F00CCFF)));
        // The white refund row turns a translucent grey while pressed.
        rlRefundDetail.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(Color.WHITE),
                new ColorDrawable(0x33A8A8A8)));
        tvTime.setText(fromResult.tradeTime);
        tvNumber.setText(fromResult.orderNo);
        // Maps the numeric payType to a channel label; any code outside 1 to 11 shows the
        // unknown-type label.
        switch (fromResult.payType) {
            case 1:
                tvType.setText("平台账户");
                break;
            case 2:
                tvType.setText("支付宝");
                break;
            case 3:
                tvType.setText("微信");
                break;
            case 4:
                tvType.setText("银联支付");
                break;
            case 5:
                tvType.setText("一卡通");
                break;
            case 6:
                tvType.setText("会员卡");
                break;
            case 7:
                tvType.setText("服务费优惠币");
                break;
            case 8:
                tvType.setText("线下支付");
                break;
            case 9:
                tvType.setText("支付宝小程序");
                break;
            case 10:
                tvType.setText("微信小程序");
                break;
            case 11:
                tvType.setText("数字人民币");
                break;
            default:
                tvType.setText("未知类型");
                break;
        }
        // For tradeType 1, the address row stays and a successful amount gets a minus sign. Type 2
        // hides the address and signs success with plus. Type 3 is a refund and shows the refund
        // rows. Any other type leaves money, state and address at the layout's defaults.
        switch (fromResult.tradeType) {
            case 1:
                tvAddress.setText(fromResult.stationName);
                rlRefundDetail.setVisibility(View.GONE);
                switch (fromResult.tradeStatus) {
                    case 0:
                        tvMoney.setText(fromResult.tradeAmt + "元");
                        tvState.setText("等待付款");
                        break;
                    case 1:
                        // Only a successful payment carries a sign: tradeAmt 12.5 becomes "-
                        // 12.5元", while pending, failed and unknown statuses show the bare amount.
                        tvMoney.setText("- " + fromResult.tradeAmt + "元");
                        tvState.setText("付款成功");
                        break;
                    case 2:
                        tvMoney.setText(fromResult.tradeAmt + "元");
                        tvState.setText("付款失败");
                        break;
                    default:
                        tvMoney.setText(fromResult.tradeAmt + "元");
                        tvState.setText("暂无数据");
                        break;
                }
                break;
            case 2:
                rlAddress.setVisibility(View.GONE);
                rlRefundDetail.setVisibility(View.GONE);
                switch (fromResult.tradeStatus) {
                    case 0:
                        tvMoney.setText(fromResult.tradeAmt + "元");
                        tvState.setText("等待付款");
                        break;
                    case 1:
                        // Here success is shown as incoming, so tradeAmt 12.5 becomes "+ 12.5元".
                        tvMoney.setText("+ " + fromResult.tradeAmt + "元");
                        tvState.setText("付款成功");
                        break;
                    case 2:
                        tvMoney.setText(fromResult.tradeAmt + "元");
                        tvState.setText("付款失败");
                        break;
                    default:
                        tvMoney.setText(fromResult.tradeAmt + "元");
                        tvState.setText("暂无数据");
                        break;
                }
                break;
            case 3:
                rlAddress.setVisibility(View.GONE);
                rlRefundDetail.setVisibility(View.VISIBLE);
                // For refunds, tvState holds a caption rather than a status, and the type row is
                // retitled to the refund channel.
                tvState.setText("退款金额");
                tvTitleType.setText("退款渠道");
                tvMoney.setText(fromResult.tradeAmt + "元");
                // Status 0 offers cancelling the refund. Status 2 shows the refund-state row and
                // offers a manual refund only when no operateState is recorded. Other statuses add
                // no button.
                switch (fromResult.tradeStatus) {
                    case 0:
                        btnRefund.setVisibility(View.VISIBLE);
                        btnRefund.setText("取消退款");
                        break;
                    case 2:
                        rlRefundState.setVisibility(View.VISIBLE);
                        // Testing for null first keeps equals from being called on an absent
                        // value.
                        if (fromResult.operateState == null || fromResult.operateState.equals("")) {
                            btnRefund.setVisibility(View.VISIBLE);
                            btnRefund.setText("人工退款");
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.rl_refund_detail, R.id.btn_refund})
    public void onViewClicked(View view) {
        // Both bound views share this handler, and the view id picks the branch.
        switch (view.getId()) {
            case R.id.rl_refund_detail:
                Intent intent = new Intent(this, RefundDetailListActivity.class);
                intent.putExtra("from", fromResult);
                startActivity(intent);
                break;
            case R.id.btn_refund:
                // The action is chosen from the label setup gave the button, so changing either
                // text in setup needs the matching change here.
                String content = btnRefund.getText().toString();
                if (content.equals("人工退款")) {
                    Intent refundIntent = new Intent(this, ArtificialRefundActivity.class);
                    refundIntent.putExtra("from", fromResult);
                    startActivity(refundIntent);
                } else if (content.equals("取消退款")) {
                    // cancelRefund runs only when the user presses the positive button.
                    new AlertDialog(this).builder()
                            .setMsg("是否取消退款")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", R.color.colorRed, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cancelRefund();
                                }
                            })
                            .show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the refund record id to the cancel-refund endpoint while a progress dialog shows; each
     * callback dismisses that dialog before acting.
     */
    private void cancelRefund() {
        NetworkParams params = NetworkParams.createParams();
        params.add("refundID", fromResult.recordID);
        DialogUIUtils.showTie(this, "请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.CANCEL_REFUND(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(TradeDetailActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject result) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil resultUtil = new NetworkResultUtil(result);
                // resultType 1 closes the screen and 0 shows the server's error text. Any other
                // value leaves the screen as it is, with only the dialog dismissed.
                if (resultUtil.resultType == 1) {
                    finish();
                } else if (resultUtil.resultType == 0) {
                    ToastUtils.show(TradeDetailActivity.this, resultUtil.error);
                }
            }
        });
    }
}
