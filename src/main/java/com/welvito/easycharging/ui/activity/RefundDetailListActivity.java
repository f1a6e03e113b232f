/*
 * Loads and lists the parts of one refund. onCreate sets the layout, binds views and calls setup,
 * which reads the "from" record, attaches the adapter, shows the loading state and starts
 * loadData. loadData posts the record's id. On reply it either hands the parsed rows to the
 * adapter or switches the empty-state view to an error or empty state, and tapping that view
 * reruns loadData. Each row is drawn by ViewHolder from item_refund_detail.
 */
package com.welvito.easycharging.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.ui.base.BaseListViewAdapter;
import com.welvito.easycharging.ui.base.BaseViewHolder;
import com.welvito.easycharging.ui.view.EmptyStatusView;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;

import java.util.List;

/**
 * The parts of one refund (the "from" trade record of type 3), each back to the payment it came
 * from, with its amount and state.
 */
public class RefundDetailListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.emptyView)
    EmptyStatusView emptyView;

    /**
     * Created once in setup; each successful load replaces its items through setItemData.
     */
    private ListViewAdapter adapter;
    /**
     * Set from the intent before the first load. loadData reads recordID from it, so it must be
     * present.
     */
    private PublicResult fromResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail_list);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        ((TextView) toolbar.findViewById(R.id.titleView)).setText("退款详情");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The cast relies on the caller having put a PublicResult under "from". With none,
        // fromResult is null and loadData throws.
        fromResult = (PublicResult) getIntent().getSerializableExtra("from");

        adapter = new ListViewAdapter();
        listView.setAdapter(adapter);
        // The loading state shows until the first reply changes it.
        emptyView.setType(EmptyStatusView.EmptyStatusType.LOADING);
        emptyView.setListener(new EmptyStatusView.EmptyStatusViewListener() {
            @Override
            public void onEmptyStatusViewListener(EmptyStatusView emptyStatusView, View view) {
                // Retries from the empty-state view reuse the same refundID.
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        NetworkParams params = NetworkParams.createParams();
        // The same id TradeDetailActivity sends to cancel this refund.
        params.add("refundID", fromResult.recordID);
        NetworkUtils.postCommonHead(NetworkAPI.REFUND_DETAIL_LIST(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
                // Only an unknown host is shown as a network error; every other failure code shows
                // the data-error state.
                if (code == NetworkUtils.NetworkErrorCode.UNKNOWNHOST) {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.NETWORKERROR);
                } else {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.ERRORDATA);
                }
            }

            @Override
            public void onSuccess(JSONObject json) {
                NetworkResultUtil result = new NetworkResultUtil(json);
                // resultType 1 is the only reply whose result is parsed; any other value shows the
                // data-error state.
                if (result.resultType == 1) {
                    List<PublicResult> list = JSONArray.parseArray(result.result, PublicResult.class);
                    // A null or empty array shows the empty state and leaves the adapter's items
                    // untouched.
                    if (list == null || list.size() <= 0) {
                        emptyView.setType(EmptyStatusView.EmptyStatusType.EMPTYDATA);
                    } else {
                        adapter.setItemData(list);
                        emptyView.setType(EmptyStatusView.EmptyStatusType.NONE);
                    }
                } else {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.ERRORDATA);
                }
            }
        });
    }

    class ListViewAdapter extends BaseListViewAdapter<PublicResult> {

        @Override
        protected BaseViewHolder getItemHolder() {
            // A new holder per row, whose initView inflates item_refund_detail.
            return new ViewHolder();
        }
    }

    class ViewHolder extends BaseViewHolder<PublicResult> {
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_state)
        TextView tvState;

        @Override
        protected View initView() {
            // Inflated with the activity as context and no parent.
            return View.inflate(RefundDetailListActivity.this, R.layout.item_refund_detail, null);
        }

        @Override
        protected void refreshData(int row, PublicResult item) {
            // Channel names in the order of TradeDetailActivity's payType codes 1 to 11.
            String[] payTypes = {"平台账户", "支付宝", "微信", "银联支付", "一卡通", "会员卡", "服务费优惠币",
                    "线下支付", "支付宝小程序", "微信小程序", "数字人民币"};
            // payType is 1-based: 3 gives index 2, "微信". 0, negatives and anything above 11 show
            // 未知类型 rather than indexing out of range.
            if (item.payType >= 1 && item.payType <= payTypes.length) {
                tvType.setText(payTypes[item.payType - 1]);
            } else {
                tvType.setText("未知类型");
            }
            // refundFee is shown in its string form with 元 appended, with no rounding or fixed
            // decimals added here.
            tvMoney.setText(item.refundFee + "元");
            tvNumber.setText(item.tradeNo);
            tvTime.setText(item.createDate);
            // refundStatus 0, 1 and 2 are in progress, succeeded and failed; any other value shows
            // 暂无数据.
            switch (item.refundStatus) {
                case 0:
                    tvState.setText("退款中");
                    break;
                case 1:
                    tvState.setText("退款成功");
                    break;
                case 2:
                    tvState.setText("退款失败");
                    break;
                default:
                    tvState.setText("暂无数据");
                    break;
            }
        }
    }
}
