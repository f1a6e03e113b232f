/*
 * Shows the user's list of points-for-coupon exchange records, with pull-to-refresh and paged
 * loading. setup wires the toolbar, adapter and listeners, then makes the first request. Every
 * trigger calls loadMoreData: the first load, refresh, load-more and a tap on the empty view.
 * loadMoreData posts offset and limit and, on reply, appends the parsed records to the results
 * list and hands that list to the adapter. The empty-status view shows loading, network error, bad
 * data or no records, or is hidden when records exist. The adapter builds each row with a
 * ViewHolder.
 */
package com.welvito.easycharging.module.mime;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.CreditsExchangeResult;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.ui.base.BaseListViewAdapter;
import com.welvito.easycharging.ui.base.BaseViewHolder;
import com.welvito.easycharging.ui.view.EmptyStatusView;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PointExchangeRecordsActivity extends BaseActivity {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.emptyView)
    EmptyStatusView emptyView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Reused for every request; each call adds limit and offset again before posting.
     */
    private NetworkParams params = NetworkParams.createParams();
    private ListViewAdapter adapter;
    /**
     * Records gathered across pages. A fresh load clears them, and the whole list goes to the
     * adapter after each successful reply.
     */
    private List<CreditsExchangeResult.Result> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_exchange_records);
        // Views must be bound before setup, because setup dereferences toolbar, listView,
        // emptyView and refresh.
        ButterKnife.bind(this);
        setup();
    }

    protected void setup() {
        TextView titleView = toolbar.findViewById(R.id.titleView);
        titleView.setText("兑换记录");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ListViewAdapter();
        listView.setAdapter(adapter);
        // Starts in the loading state; tapping the empty view retries as a fresh first-page load.
        emptyView.setType(EmptyStatusView.EmptyStatusType.LOADING);
        emptyView.setListener((view, type) -> loadMoreData(false));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMoreData(false);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreData(true);
            }
        });
        loadMoreData(false);
    }

    /**
     * loadMore true asks for the page after the records already held; false restarts at offset 0
     * and, on success, replaces the list. Example: with 20 records held, load-more sends offset 20
     * and limit 20.
     */
    private void loadMoreData(boolean loadMore) {
        params.add("limit", "20");
        params.add("offset", loadMore ? results.size() : 0);
        NetworkUtils.postCommonHead(NetworkAPI.SCORE_COUPON_RECORD_LIST(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                // Both spinners are stopped because one callback serves both refresh and
                // load-more, and either may be running.
                refresh.finishRefresh();
                refresh.finishLoadMore();
                if (errorCode == NetworkUtils.NetworkErrorCode.UNKNOWNHOST) {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.NETWORKERROR);
                } else {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.ERRORDATA);
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                // The list is cleared only once a reply arrives, so a failed refresh leaves the
                // old records in place.
                if (!loadMore) {
                    results.clear();
                }
                refresh.finishRefresh();
                refresh.finishLoadMore();
                NetworkResultUtil result = new NetworkResultUtil(response);
                // resultType 1 is treated as success. The result is a JSON object: its result
                // field holds the record array, and offset, total and size describe the page.
                if (result.resultType == 1) {
                    JSONObject jsonObject = JSONObject.parseObject(result.result);
                    String resultString = jsonObject.getString("result");
                    int offset = jsonObject.getIntValue("offset");
                    int total = jsonObject.getIntValue("total");
                    int size = jsonObject.getIntValue("size");
                    Type type = new TypeToken<List<CreditsExchangeResult.Result>>() {
                    }.getType();
                    List<CreditsExchangeResult.Result> data = new Gson().fromJson(resultString, type);
                    results.addAll(data);
                    adapter.setItemData(results);

                    // Stops further load-more when this page reaches the end. Example: offset 20
                    // plus size 5 equals total 25.
                    if (offset + size == total) {
                        refresh.finishLoadMoreWithNoMoreData();
                    }


                    // Shows the empty placeholder only when nothing is held after this reply;
                    // otherwise the status view is hidden.
                    if (results.size() == 0) {
                        emptyView.setType(EmptyStatusView.EmptyStatusType.EMPTYDATA);
                    } else {
                        emptyView.setType(EmptyStatusView.EmptyStatusType.NONE);
                    }

                } else {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.EMPTYDATA);
                }


            }
        });

    }

    /**
     * Supplies a new ViewHolder whenever the base adapter asks for one.
     */
    class ListViewAdapter extends BaseListViewAdapter<CreditsExchangeResult.Result> {

        @Override
        protected BaseViewHolder getItemHolder() {
            return new ViewHolder();
        }
    }

    /**
     * Displays one exchange record: coupon name, time, points spent and coupon type.
     */
    class ViewHolder extends BaseViewHolder<CreditsExchangeResult.Result> {

        @BindView(R.id.tv_discount)
        TextView tv_discount;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_point)
        TextView tv_point;
        @BindView(R.id.tv_date)
        TextView tv_date;

        @Override
        protected View initView() {
            return View.inflate(PointExchangeRecordsActivity.this, R.layout.item_point_exchange_records, null);
        }

        @Override
        protected void refreshData(int position, CreditsExchangeResult.Result data) {
            tv_title.setText(data.getCouponName());
            tv_date.setText(data.getInsertTime());
            // Points show as a negative whole number. Example: a trade score of 150 becomes
            // -150积分; any fraction is rounded by the format.
            tv_point.setText(String.format("-%.0f积分", Double.valueOf(data.getTradeScore())));
            // Coupon type 1 gets the full-reduction label and the first background; any other
            // value gets the discount label and the second background.
            if (data.getCouponType() == 1) {
                tv_discount.setText("满减券");
                tv_discount.setBackground(getResources().getDrawable(R.drawable.bg_discount_coupon_type_1));
            } else {
                tv_discount.setText("折扣券");
                tv_discount.setBackground(getResources().getDrawable(R.drawable.bg_discount_coupon_type_2));
            }
        }
    }
}
