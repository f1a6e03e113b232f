/*
 * Shows a paged list of charging records that can go on an invoice of type 2, and lets the user
 * tick rows one by one or all at once. A footer count and a two-decimal total follow the ticks.
 * Pages of 10 come from the invoice list endpoint through the shared params object, whose start
 * offset is written before each request. A refresh replaces the results list and clears every
 * tick, while load-more appends to it. The next button packs the ticked record ids and their total
 * into a PublicResult and opens the add-special-invoice screen with it.
 */
package com.welvito.easycharging.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.ui.activity.InvoiceAddSpecialActivity;
import com.welvito.easycharging.ui.base.BaseFragment;
import com.welvito.easycharging.ui.base.BaseListViewAdapter;
import com.welvito.easycharging.ui.base.BaseViewHolder;
import com.welvito.easycharging.ui.view.EmptyStatusView;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InvoiceSpecialFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.emptyView)
    EmptyStatusView emptyView;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.btn_next)
    Button btnNext;

    private ListViewAdapter adapter;
    /**
     * Rows in display order; ListView positions index straight into it, and the isSelected flag on
     * each item is the only record of what is ticked.
     */
    private List<PublicResult> results = new ArrayList<>();
    /**
     * Reused for every list request, so length and invoiceType are set once in setup() and only
     * start is written per call.
     */
    private NetworkParams params = NetworkParams.createParams();
    /**
     * Header select-all state; the header icon flips it and a successful refresh resets it to
     * false, but single row clicks leave it alone.
     */
    private boolean isSelectedAll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_special, container, false);
        unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back from the invoice screen reloads page one and drops
        // any ticks.
        loadNewData();
    }

    private void setup() {
        // Pressed-state background built from a solid and a half-transparent version of the same
        // color.
        btnNext.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(0xff87ca1e), new ColorDrawable(0x7f87ca1e)));

        // Page size 10; the offset arithmetic in loadMoreData assumes this value.
        params.add("length",String.valueOf(10));
        params.add("invoiceType","2");
        adapter = new ListViewAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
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
        // Shows the loading state until the first response sets another type; the retry button on
        // the status view reloads page one.
        emptyView.setType(EmptyStatusView.EmptyStatusType.LOADING);
        emptyView.setListener(new EmptyStatusView.EmptyStatusViewListener() {
            @Override
            public void onEmptyStatusViewListener(EmptyStatusView view, View button) {
                loadNewData();
            }
        });
    }

    /**
     * Fetches page one. With rows, it replaces results, clears all ticks through
     * selectedAll(false) and hides the status view. An empty page or a resultType other than 1
     * shows a status view and leaves results as it was. A failure shows a network error for an
     * unknown host and a data error for any other code.
     */
    private void loadNewData() {
        params.add("start", String.valueOf(0));
        NetworkUtils.postCommonHead(NetworkAPI.INVOICE_LIST(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
                refresh.finishRefresh();
                if(code == NetworkUtils.NetworkErrorCode.UNKNOWNHOST) {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.NETWORKERROR);
                } else {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.ERRORDATA);
                }
            }

            @Override
            public void onSuccess(JSONObject json) {
                refresh.finishRefresh();
                NetworkResultUtil resultUtil = new NetworkResultUtil(json);
                if (resultUtil.resultType == 1) {
                    List<PublicResult> result = JSONArray.parseArray(resultUtil.result, PublicResult.class);
                    if (result != null && result.size() > 0) {
                        results = result;
                        // Fresh rows start unticked, so the header state is reset to match before
                        // the footer is recomputed.
                        isSelectedAll = false;
                        selectedAll(isSelectedAll);
                        emptyView.setType(EmptyStatusView.EmptyStatusType.NONE);
                        adapter.setItemData(results);
                    } else {
                        emptyView.setType(EmptyStatusView.EmptyStatusType.EMPTYDATA);
                    }
                } else {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.ERRORDATA);
                }
            }
        });
    }

    private void loadMoreData() {
        // Offset is the list size rounded up to the next multiple of 10: 23 rows gives remainder 3
        // and start 10+23-3 = 30, while 20 rows gives 20 and 0 rows gives 0.
        int index = results.size();
        int remainder = results.size() % 10;
        if (remainder != 0) {
            index = 10 + results.size() - remainder;
        }
        params.add("start", String.valueOf(index));
        NetworkUtils.postCommonHead(NetworkAPI.INVOICE_LIST(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
                refresh.finishLoadMore();
                // Codes not listed here close the load-more spinner without a toast.
                switch (code) {
                    case SOCKETTIMEOUT:
                        ToastUtils.show(getActivity(), "请求超时");
                        break;
                    case UNKNOWN:
                    case CONNECT:
                        ToastUtils.show(getActivity(), "服务器连接异常");
                        break;
                    case UNKNOWNHOST:
                        ToastUtils.show(getActivity(), "网络连接异常");
                        break;
                }
            }

            @Override
            public void onSuccess(JSONObject json) {
                refresh.finishLoadMore();
                NetworkResultUtil resultUtil = new NetworkResultUtil(json);
                if (resultUtil.resultType == 1) {
                    List<PublicResult> result = JSONArray.parseArray(resultUtil.result, PublicResult.class);
                    if (result != null && result.size() > 0) {
                        // Appends to results in place, so ticks on earlier rows are kept.
                        results.addAll(result);
                        adapter.setItemData(results);
                    } else {
                        // An empty page and an unsuccessful result both stop further load-more
                        // requests.
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    refresh.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * Builds the object handed to the next screen: the recordID of each ticked row in list order,
     * plus the sum of their tradeAmt strings parsed as doubles. A tradeAmt that is not a number
     * makes parseDouble throw.
     */
    private PublicResult getSelectedInvoice(){
        PublicResult invoice = new PublicResult();
        double priceTotal = 0;
        for (PublicResult data:results) {
            if(data.isSelected) {
                priceTotal += Double.parseDouble(data.tradeAmt);
                invoice.selectedIDs.add(data.recordID);
            }
        }

        // Rounds the double sum to two places half-up, so 16.867 becomes 16.87 and 16.8649 becomes
        // 16.86; with nothing ticked the price stays 0.
        invoice.price = (new BigDecimal(priceTotal)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return invoice;
    }

    /**
     * Sets every row's flag to the given value, then shows either the row count or 0 and the
     * matching rounded total. It also redraws the whole list and swaps the header icon.
     */
    private void selectedAll(boolean isSelectedAll){
        int number = 0;
        if(isSelectedAll) {
            number = results.size();
        }

        double priceTotal = 0;
        for (PublicResult data:results) {
            data.isSelected = isSelectedAll;
            if(data.isSelected) {
                priceTotal += Double.parseDouble(data.tradeAmt);
            }
        }

        priceTotal = (new BigDecimal(priceTotal)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // String.valueOf on a double drops trailing zeros, so a total of 16.80 shows as 共16.8元.
        tvPrice.setText("共" + String.valueOf(priceTotal) + "元");
        tvNumber.setText(String.valueOf(number));
        adapter.setItemData(results);
        ivSelect.setImageResource(isSelectedAll ? R.mipmap.ic_triangle_blue_selected : R.mipmap.ic_normal_blue);
    }

    /**
     * Adapter whose rows are built by the ViewHolder below; items come from the setItemData calls
     * made with results.
     */
    class ListViewAdapter extends BaseListViewAdapter<PublicResult> {

        @Override
        protected BaseViewHolder getItemHolder() {
            return new ViewHolder();
        }
    }

    class ViewHolder extends BaseViewHolder<PublicResult> {

        @BindView(R.id.iv_select)
        ImageView ivSelect;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_time)
        TextView tvTime;

        @BindView(R.id.tv_money)
        TextView tvMoney;


        @Override
        protected View initView() {
            // Inflated without a parent, so the row's layout params come from the ListView rather
            // than from the layout root.
            return View.inflate(getActivity(), R.layout.item_invoice_manage, null);
        }

        @Override
        protected void refreshData(int position, PublicResult data) {
            tvTitle.setText(data.stationName);
            tvTime.setText(data.tradeTime);
            // tradeAmt is shown as the raw string with the currency suffix, unlike the footer
            // total, which is parsed and rounded.
            tvMoney.setText(data.tradeAmt + "元");

            ivSelect.setImageResource(data.isSelected ? R.mipmap.ic_triangle_blue_selected : R.mipmap.ic_normal_blue);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles the tapped row, then recounts every ticked row rather than adjusting the
        // previous totals, so count and total always match the flags.
        results.get(position).isSelected = !results.get(position).isSelected;
        int number = 0;
        double priceTotal = 0;
        for (PublicResult data:results) {
            if(data.isSelected) {
                priceTotal += Double.parseDouble(data.tradeAmt);
                number += 1;
            }
        }

        priceTotal = (new BigDecimal(priceTotal)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvPrice.setText("共" + String.valueOf(priceTotal) + "元");
        tvNumber.setText(String.valueOf(number));
        // Redraws only the tapped row instead of the whole list.
        adapter.updateView(listView, position);
    }

    @OnClick({R.id.iv_select, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_select:
                // The header icon flips the select-all state and applies it to every row,
                // overriding any single ticks.
                isSelectedAll = !isSelectedAll;
                selectedAll(isSelectedAll);
                break;
            case R.id.btn_next:
                //下一步
                PublicResult invoice = getSelectedInvoice();
                // Nothing ticked, or ticked rows summing to zero or less, shows a toast instead of
                // moving on.
                if (invoice.price <= 0) {
                    ToastUtils.show(getActivity(), "消费金额为0,不能开发票!");
                } else {
                    Intent intent = new Intent(getActivity(), InvoiceAddSpecialActivity.class);
                    intent.putExtra("from", invoice);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
