/*
 * Switches between two tabs in one screen. The first tab is the fragment added to the container;
 * the second is a pull-to-refresh list of earlier invoice requests. setup adds the fragment once
 * and opens its tab; opening history hides the fragment and reloads page one. loadNewData and
 * loadMoreData share one params object and the results list. A refresh replaces results, while
 * load-more appends to it and derives its start offset from the list's size. A row tap opens the
 * invoice found at that position in results.
 */
package com.welvito.easycharging.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.ui.base.BaseListViewAdapter;
import com.welvito.easycharging.ui.base.BaseViewHolder;
import com.welvito.easycharging.ui.fragment.InvoiceSpecialFragment;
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
 * Invoice manager. The special VAT invoice tab hosts InvoiceSpecialFragment in the container; the
 * history tab lists the invoices already requested, ten per page, and opens InvoiceStateActivity.
 * The app has no flow for ordinary invoices, so btn_common stays hidden.
 */
public class InvoiceManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_common)
    Button btnCommon;
    @BindView(R.id.btn_special)
    Button btnSpecial;
    @BindView(R.id.btn_history)
    Button btnHistory;
    @BindView(R.id.container)
    FrameLayout container;

    // The history views are looked up by id: the checked-in binding covers only the tabs.
    private View llHistory;
    /**
     * Looked up in setup and used by both loaders and by the tab methods, so setup must run before
     * any of them.
     */
    private SmartRefreshLayout refresh;
    private ListView listView;
    private EmptyStatusView emptyView;

    private InvoiceSpecialFragment specialFragment;
    private ListViewAdapter adapter;
    /**
     * Shared by both loaders: length is added once in setup, and each loader adds start just
     * before it posts.
     */
    private NetworkParams params = NetworkParams.createParams();
    /**
     * Backs both the adapter and onItemClick, so a list position indexes into it; it starts empty,
     * which makes loadMoreData compute offset 0 before any page has loaded.
     */
    private List<PublicResult> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_manager);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        ((TextView) toolbar.findViewById(R.id.titleView)).setText("发票管理");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnCommon.setVisibility(View.GONE);

        llHistory = findViewById(R.id.ll_history);
        refresh = findViewById(R.id.refresh);
        listView = findViewById(R.id.listView);
        emptyView = findViewById(R.id.emptyView);

        // The page size is 10; the rounding in loadMoreData uses the same 10, so the two must
        // change together.
        params.add("length", String.valueOf(10));
        adapter = new ListViewAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Pulling down reloads from the first page; pulling up at the end asks for the next page.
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
        emptyView.setListener(new EmptyStatusView.EmptyStatusViewListener() {
            @Override
            public void onEmptyStatusViewListener(EmptyStatusView emptyStatusView, View view) {
                loadNewData();
            }
        });

        // The fragment is added only here; the tab methods just show or hide it, so it is not
        // recreated when the user switches tabs.
        specialFragment = new InvoiceSpecialFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.container, specialFragment).commit();
        // Nothing is requested for history until its tab is opened.
        showSpecial();
    }

    private void showSpecial() {
        // The selected tab's text is drawn in 0xFF00CCFF and the other in 0xFF333333; showHistory
        // swaps the two.
        btnSpecial.setTextColor(0xFF00CCFF);
        btnHistory.setTextColor(0xFF333333);
        llHistory.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().show(specialFragment).commit();
    }

    private void showHistory() {
        btnSpecial.setTextColor(0xFF333333);
        btnHistory.setTextColor(0xFF00CCFF);
        getSupportFragmentManager().beginTransaction().hide(specialFragment).commit();
        llHistory.setVisibility(View.VISIBLE);
        // Every switch to history shows the loading state and requests page one again, replacing
        // results on success.
        emptyView.setType(EmptyStatusView.EmptyStatusType.LOADING);
        loadNewData();
    }

    @OnClick({R.id.btn_history, R.id.btn_common, R.id.btn_special})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_special:
                showSpecial();
                break;
            case R.id.btn_history:
                showHistory();
                break;
            // btn_common is hidden in setup, so its click reaches this branch and does nothing.
            default:
                break;
        }
    }

    private void loadNewData() {
        // Always the first page; on success results is replaced, not appended to.
        params.add("start", "0");
        NetworkUtils.postCommonHead(NetworkAPI.INVOICE_HISTORY_LIST(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
                // The refresh indicator is stopped in both callbacks so it does not keep spinning
                // whatever the outcome.
                refresh.finishRefresh();
                if (code == NetworkUtils.NetworkErrorCode.UNKNOWNHOST) {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.NETWORKERROR);
                } else {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.ERRORDATA);
                }
            }

            @Override
            public void onSuccess(JSONObject json) {
                // finishRefresh runs before the reply is parsed, so the indicator stops even if
                // nothing usable came back.
                refresh.finishRefresh();
                NetworkResultUtil result = new NetworkResultUtil(json);
                if (result.resultType == 1) {
                    List<PublicResult> list = JSONArray.parseArray(result.result, PublicResult.class);
                    // A null or empty array shows the empty state.
                    if (list == null || list.size() <= 0) {
                        emptyView.setType(EmptyStatusView.EmptyStatusType.EMPTYDATA);
                    } else {
                        // results now refers to the parsed list itself, which loadMoreData later
                        // appends to and onItemClick reads.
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
        // A size already on a page boundary is kept: 20 rows give start 20, and an empty list
        // gives 0.
        int start = results.size();
        int temp = start % 10;
        if (temp != 0) {
            start = start + 10 - temp;
        }
        // The computed offset goes into the shared params; length stays at 10 from setup.
        params.add("start", String.valueOf(start));
        NetworkUtils.postCommonHead(NetworkAPI.INVOICE_HISTORY_LIST(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
                refresh.finishLoadMore();
                // A load-more failure only shows a toast and keeps the rows already loaded;
                // failure codes not listed here show nothing.
                switch (code) {
                    case UNKNOWN:
                    case CONNECT:
                        ToastUtils.show(InvoiceManagerActivity.this, "服务器连接异常");
                        break;
                    case SOCKETTIMEOUT:
                        ToastUtils.show(InvoiceManagerActivity.this, "请求超时");
                        break;
                    case UNKNOWNHOST:
                        ToastUtils.show(InvoiceManagerActivity.this, "网络连接异常");
                        break;
                }
            }

            @Override
            public void onSuccess(JSONObject json) {
                // finishLoadMore runs first, so the load-more indicator stops before the reply is
                // examined.
                refresh.finishLoadMore();
                NetworkResultUtil result = new NetworkResultUtil(json);
                if (result.resultType == 1) {
                    List<PublicResult> list = JSONArray.parseArray(result.result, PublicResult.class);
                    if (list == null || list.size() <= 0) {
                        // An empty page puts the layout into its no-more-data state instead of
                        // showing the empty view, so earlier rows stay visible.
                        refresh.finishLoadMoreWithNoMoreData();
                    } else {
                        // Appends to the shared results list and gives the whole list back to the
                        // adapter, so positions keep matching results.
                        results.addAll(list);
                        adapter.setItemData(results);
                    }
                } else {
                    // A non-success result is treated the same as reaching the end of the list.
                    refresh.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, InvoiceStateActivity.class);
        // position indexes results, which holds the same rows the adapter shows; the invoice goes
        // across as a Serializable extra under "from".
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
            // Inflates the history row with no parent; the holder's binding then fills its four
            // text views.
            return View.inflate(InvoiceManagerActivity.this, R.layout.item_invoice_history, null);
        }

        @Override
        protected void refreshData(int row, PublicResult item) {
            tvTitle.setText(item.title);
            tvTime.setText(item.applytime);
            // A price that prints as 30 is shown as "30元".
            tvMoney.setText(item.price + "元");
            // Same state labels as InvoiceStateActivity.
            switch (item.status) {
                case 0:
                    tvState.setText("待开发票");
                    break;
                case 1:
                    tvState.setText("已开发票");
                    break;
                case 2:
                    tvState.setText("已驳回");
                    break;
                // Any status other than 0, 1 or 2 leaves the state label blank.
                default:
                    tvState.setText("");
                    break;
            }
        }
    }
}
