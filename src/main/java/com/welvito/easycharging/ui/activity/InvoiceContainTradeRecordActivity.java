/*
 * Shows the trades that belong to one invoice. onCreate binds the views and setup reads the
 * invoice from the intent, attaches an adapter and starts loadData. loadData posts the invoice's
 * recordID to the trade-list endpoint. On reply it either fills the adapter or switches the status
 * view to a network-error, data-error or empty state. The status view's listener calls loadData
 * again, so every retry asks for the same invoice.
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
 * The trades an invoice was requested for. "from" is the invoice opened in InvoiceStateActivity.
 */
public class InvoiceContainTradeRecordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.emptyView)
    EmptyStatusView emptyView;

    private ListViewAdapter adapter;
    private PublicResult fromResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_contain_trade_record);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        ((TextView) toolbar.findViewById(R.id.titleView)).setText("包含的交易记录");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This must run before the first loadData below, which reads fromResult.recordID; without
        // the extra that read would throw.
        fromResult = (PublicResult) getIntent().getSerializableExtra("from");

        adapter = new ListViewAdapter();
        listView.setAdapter(adapter);
        // The status view stays in the loading state until one of loadData's callbacks replaces
        // it.
        emptyView.setType(EmptyStatusView.EmptyStatusType.LOADING);
        // The status view's callback reruns loadData with the same invoice ID, for example after
        // an error state.
        emptyView.setListener(new EmptyStatusView.EmptyStatusViewListener() {
            @Override
            public void onEmptyStatusViewListener(EmptyStatusView emptyStatusView, View view) {
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        NetworkParams params = NetworkParams.createParams();
        // The server selects the trades by this single parameter, and no paging parameters are
        // sent, so every row arrives in one reply.
        params.add("invoiceID", fromResult.recordID);
        NetworkUtils.postCommonHead(NetworkAPI.INVOICE_TRADE_RECORD_LIST(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
                // Only an unknown-host failure is shown as a network error; every other failure
                // code, such as a timeout, falls to the data-error state.
                if (code == NetworkUtils.NetworkErrorCode.UNKNOWNHOST) {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.NETWORKERROR);
                } else {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.ERRORDATA);
                }
            }

            @Override
            public void onSuccess(JSONObject json) {
                NetworkResultUtil result = new NetworkResultUtil(json);
                // Only resultType 1 leads to parsing result as a JSON array of PublicResult; any
                // other value shows the data-error state.
                if (result.resultType == 1) {
                    List<PublicResult> list = JSONArray.parseArray(result.result, PublicResult.class);
                    // A null or empty array shows the empty state and does not touch the rows the
                    // adapter already holds.
                    if (list == null || list.size() <= 0) {
                        emptyView.setType(EmptyStatusView.EmptyStatusType.EMPTYDATA);
                    } else {
                        // The adapter's rows are replaced with the parsed list first, then the
                        // status overlay is turned off.
                        adapter.setItemData(list);
                        emptyView.setType(EmptyStatusView.EmptyStatusType.NONE);
                    }
                } else {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.ERRORDATA);
                }
            }
        });
    }

    /**
     * This only decides which holder each row uses; everything else comes from
     * BaseListViewAdapter.
     */
    class ListViewAdapter extends BaseListViewAdapter<PublicResult> {

        @Override
        protected BaseViewHolder getItemHolder() {
            return new ViewHolder();
        }
    }

    /**
     * Same row content as the trades offered in InvoiceSpecialFragment, without the check mark.
     */
    class ViewHolder extends BaseViewHolder<PublicResult> {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_money)
        TextView tvMoney;

        @Override
        protected View initView() {
            // Inflates the row layout with no parent; the holder's binding then finds tv_title,
            // tv_time and tv_money inside it.
            return View.inflate(InvoiceContainTradeRecordActivity.this, R.layout.item_invoice_trade_record, null);
        }

        @Override
        protected void refreshData(int row, PublicResult item) {
            tvTitle.setText(item.stationName);
            tvTime.setText(item.tradeTime);
            // The amount gets the yuan sign appended, so a tradeAmt that prints as 12.5 shows as
            // "12.5元".
            tvMoney.setText(item.tradeAmt + "元");
        }
    }
}
