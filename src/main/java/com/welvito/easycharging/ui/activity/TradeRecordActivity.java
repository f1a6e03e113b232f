/*
 * Shows the user's trade records as a paged list with pull-to-refresh and load-more. One
 * NetworkParams object holding the page length is shared by both loads: loadNewData sets start to
 * 0 and replaces results, while loadMoreData sets start from the loaded count and appends. Both
 * callbacks must end the refresh layout's spinner, and both feed the same results list to the
 * adapter, so onItemClick can index it by row position. First-load failures and empty replies go
 * to the empty-status view, which retries on tap; load-more failures only show a toast.
 */
package com.welvito.easycharging.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's trade records (charges, top-ups and refunds), ten per page. A tap opens
 * TradeDetailActivity with the record under "from".
 */
public class TradeRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.emptyView)
    EmptyStatusView emptyView;

    private ListViewAdapter adapter;
    /**
     * Shared and reused across every request; each load writes its own start before posting, while
     * length stays as set in setup.
     */
    private NetworkParams params = NetworkParams.createParams();
    /**
     * Backs the adapter and onItemClick; a fresh first page replaces it, and later pages are
     * appended to it.
     */
    private List<PublicResult> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_record);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        ((TextView) toolbar.findViewById(R.id.titleView)).setText("交易记录");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Page size. The offset rounding in loadMoreData assumes this same 10.
        params.add("length", String.valueOf(10));

        adapter = new ListViewAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Pulling down reloads from the first page; pulling up fetches the next page.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadNewData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });

        // The loading state covers the list until the first page answers; tapping the empty-status
        // view afterwards retries the first page.
        emptyView.setType(EmptyStatusView.EmptyStatusType.LOADING);
        emptyView.setListener(new EmptyStatusView.EmptyStatusViewListener() {
            @Override
            public void onEmptyStatusViewListener(EmptyStatusView emptyStatusView, View view) {
                loadNewData();
            }
        });
        loadNewData();
    }

    private void loadNewData() {
        params.add("start", "0");
        NetworkUtils.postCommonHead(NetworkAPI.TRADE_RECORD_LIST(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
                // The spinner is stopped on every outcome; otherwise a pull-to-refresh would keep
                // spinning.
                refresh.finishRefresh();
                // An unknown host is shown as a network error, and any other code as bad data.
                if (code == NetworkUtils.NetworkErrorCode.UNKNOWNHOST) {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.NETWORKERROR);
                } else {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.ERRORDATA);
                }
            }

            @Override
            public void onSuccess(JSONObject json) {
                refresh.finishRefresh();
                NetworkResultUtil result = new NetworkResultUtil(json);
                if (result.resultType == 1) {
                    List<PublicResult> list = JSONArray.parseArray(result.result, PublicResult.class);
                    // An empty first page shows the empty state but leaves results and the adapter
                    // untouched.
                    if (list == null || list.size() <= 0) {
                        emptyView.setType(EmptyStatusView.EmptyStatusType.EMPTYDATA);
                    } else {
                        // Replacing rather than appending drops any earlier pages, so after a
                        // refresh, paging restarts from this list's size.
                        results = list;
                        adapter.setItemData(results);
                        emptyView.setType(EmptyStatusView.EmptyStatusType.NONE);
                    }
                } else {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.ERRORDATA);
                }
            }
        });
    }

    /**
     * The offset is the loaded count rounded up to a multiple of 10, e.g. 23 rows give start 30.
     */
    private void loadMoreData() {
        int start = results.size();
        // With 20 rows loaded, temp is 0 and start stays 20; with 0 rows, start is 0, the same as
        // a refresh.
        int temp = start % 10;
        if (temp != 0) {
            start = start + 10 - temp;
        }
        params.add("start", String.valueOf(start));
        NetworkUtils.postCommonHead(NetworkAPI.TRADE_RECORD_LIST(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
                // Ends the load-more indicator before reporting, so the user can pull again.
                refresh.finishLoadMore();
                // Only these four codes show a toast; any other code ends the load silently, and
                // the list stays as it was.
                switch (code) {
                    case UNKNOWN:
                    case CONNECT:
                        ToastUtils.show(TradeRecordActivity.this, "服务器连接异常");
                        break;
                    case SOCKETTIMEOUT:
                        ToastUtils.show(TradeRecordActivity.this, "请求超时");
                        break;
                    case UNKNOWNHOST:
                        ToastUtils.show(TradeRecordActivity.this, "网络连接异常");
                        break;
                }
            }

            @Override
            public void onSuccess(JSONObject json) {
                refresh.finishLoadMore();
                NetworkResultUtil result = new NetworkResultUtil(json);
                if (result.resultType == 1) {
                    List<PublicResult> list = JSONArray.parseArray(result.result, PublicResult.class);
                    if (list == null || list.size() <= 0) {
                        // An empty page tells the refresh layout that no more data exists.
                        refresh.finishLoadMoreWithNoMoreData();
                    } else {
                        // New rows are appended to the same list, which is handed to the adapter
                        // again so it redraws with them.
                        results.addAll(list);
                        adapter.setItemData(results);
                    }
                } else {
                    // A non-success reply is also treated as the end of the data rather than as an
                    // error.
                    refresh.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, TradeDetailActivity.class);
        // The record goes as a Serializable extra; PublicResult is also read back elsewhere with
        // getSerializableExtra.
        intent.putExtra("from", results.get(position));
        startActivity(intent);
    }

    class ListViewAdapter extends BaseListViewAdapter<PublicResult> {

        @Override
        protected BaseViewHolder getItemHolder() {
            return new ViewHolder();
        }
    }

    class ViewHolder extends BaseViewHolder<PublicResult> {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_state)
        TextView tvState;

        @Override
        protected View initView() {
            // Inflated with no parent; each row's text is set later in refreshData.
            return View.inflate(TradeRecordActivity.this, R.layout.item_trade_record, null);
        }

        @Override
        protected void refreshData(int row, PublicResult item) {
            tvTime.setText(item.tradeTime);
            // Same signs and labels as TradeDetailActivity: a paid charge is "-", a paid top-up "+".
            String sign = "";
            // tradeType 1 is titled with the station name, 2 as a top-up, 3 as a refund with no
            // sign, and anything else as unknown; for example, type 2 with status 1 and amount 50
            // shows "+ 50元".
            switch (item.tradeType) {
                case 1:
                    tvTitle.setText(item.stationName);
                    if (item.tradeStatus == 1) {
                        sign = "- ";
                    }
                    break;
                case 2:
                    tvTitle.setText("账户充值");
                    if (item.tradeStatus == 1) {
                        sign = "+ ";
                    }
                    break;
                case 3:
                    tvTitle.setText("退款");
                    break;
                default:
                    tvTitle.setText("未知类型");
                    break;
            }
            // An unpaid or failed charge or top-up, and every refund, has no sign; the amount is
            // joined as given, with no formatting.
            tvMoney.setText(sign + item.tradeAmt + "元");
            // Refunds get refund wording for statuses 0 to 2; every other type uses payment
            // wording, and any status outside 0 to 2 shows a no-data label.
            if (item.tradeType == 3) {
                switch (item.tradeStatus) {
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
            } else {
                switch (item.tradeStatus) {
                    case 0:
                        tvState.setText("等待付款");
                        break;
                    case 1:
                        tvState.setText("付款成功");
                        break;
                    case 2:
                        tvState.setText("付款失败");
                        break;
                    default:
                        tvState.setText("暂无数据");
                        break;
                }
            }
        }
    }
}
