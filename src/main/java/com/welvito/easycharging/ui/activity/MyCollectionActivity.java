/*
 * loadData posts COLLECTION_LIST, parses the result into ChargeStationResult objects, hands them
 * to the adapter and switches emptyView between its loading, none, empty, network-error and
 * error-data states. results is both the adapter's data and what onItemClick indexes, so a tap
 * opens the station shown in the tapped row. ViewHolder.refreshData fills one row: distance, fast
 * and slow free-pile counts, next-period price and current price.
 */
package com.welvito.easycharging.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.ChargeStationResult;
import com.welvito.easycharging.entity.LocationResult;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.ui.base.BaseListViewAdapter;
import com.welvito.easycharging.ui.base.BaseViewHolder;
import com.welvito.easycharging.ui.view.EmptyStatusView;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏: the signed-in user's favourite stations, in the station list's rows. Tapping a row opens
 * the station. The list is reloaded in onStart, so a station unfavourited on its page is gone on
 * return.
 */
public class MyCollectionActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.emptyView)
    EmptyStatusView emptyView;

    /**
     * Must stay the same list given to adapter.setItemData; onItemClick reads the station from
     * here by row position.
     */
    private List<ChargeStationResult> results = new ArrayList<ChargeStationResult>();
    private ListViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        // Binding must happen before setup, which uses toolbar, listView and emptyView.
        ButterKnife.bind(this);
        setup();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on the first show and on every return from another screen, so each return sends a
        // fresh request.
        loadData();
    }

    private void setup() {
        TextView titleView = toolbar.findViewById(R.id.titleView);
        titleView.setText("我的收藏");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new ListViewAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // LOADING stays until the first response; the listener below retries by calling loadData
        // again.
        emptyView.setType(EmptyStatusView.EmptyStatusType.LOADING);
        emptyView.setListener(new EmptyStatusView.EmptyStatusViewListener() {
            @Override
            public void onEmptyStatusViewListener(EmptyStatusView emptyStatusView, View view) {
                loadData();
            }
        });
    }

    /**
     * One request for the whole list. The stored location, when there is one, lets the server
     * fill in each station's distance as the station list does (posY latitude, posX longitude).
     */
    private void loadData() {
        NetworkParams params = NetworkParams.createParams();
        LocationResult location = AccountUtils.getLocation(this);
        if (location != null) {
            params.add("posY", String.valueOf(location.getLatitude()));
            params.add("posX", String.valueOf(location.getLongitude()));
        }

        NetworkUtils.postCommonHead(NetworkAPI.COLLECTION_LIST(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
                // Only UNKNOWNHOST shows the network-error state; every other failure shows error
                // data. The adapter is not touched, so rows from an earlier load are kept.
                if (code == NetworkUtils.NetworkErrorCode.UNKNOWNHOST) {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.NETWORKERROR);
                } else {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.ERRORDATA);
                }
            }

            @Override
            public void onSuccess(JSONObject object) {
                NetworkResultUtil resultUtil = new NetworkResultUtil(object);
                // Any resultType other than 1 is shown as error data, again leaving the adapter's
                // rows as they were.
                if (resultUtil.resultType == 1) {
                    List<ChargeStationResult> list = JSONArray.parseArray(resultUtil.result, ChargeStationResult.class);
                    // An empty list replaces the rows too, so the last unfavourited station does
                    // not stay on screen.
                    results = list != null ? list : new ArrayList<ChargeStationResult>();
                    adapter.setItemData(results);
                    // With 3 stations the state goes to NONE; with 0 it goes to EMPTYDATA.
                    if (results.size() > 0) {
                        emptyView.setType(EmptyStatusView.EmptyStatusType.NONE);
                    } else {
                        emptyView.setType(EmptyStatusView.EmptyStatusType.EMPTYDATA);
                    }
                } else {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.ERRORDATA);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ChargeStationContainerActivity.class);
        // position indexes results directly, as no header rows are added to listView here.
        intent.putExtra("from", results.get(position));
        startActivity(intent);
    }

    class ListViewAdapter extends BaseListViewAdapter<ChargeStationResult> {

        @Override
        protected BaseViewHolder getItemHolder() {
            return new ViewHolder();
        }
    }

    /**
     * The same row as the station list (item_charge_station), filled the same way.
     */
    class ViewHolder extends BaseViewHolder<ChargeStationResult> {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.tv_dcTotalFreeNum)
        TextView tvDcTotalFreeNum;
        @BindView(R.id.tv_acTotalFreeNum)
        TextView tvAcTotalFreeNum;
        @BindView(R.id.tv_nextPrice)
        TextView tvNextPrice;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        @Override
        protected View initView() {
            // Inflated without a parent, so the layout_ attributes on the row's root are not
            // applied.
            return View.inflate(MyCollectionActivity.this, R.layout.item_charge_station, null);
        }

        @Override
        protected void refreshData(int position, ChargeStationResult data) {

            tvTitle.setText(data.name);
            // getChargeStationImage is expected to be non-null; an empty address shows the default
            // icon, any other loads through Picasso with that icon as placeholder.
            if (data.getChargeStationImage().isEmpty()) {
                ivIcon.setImageResource(R.mipmap.ic_charge_station_default);
            } else {
                Picasso.with(MyCollectionActivity.this).load(data.getChargeStationImage()).placeholder(R.mipmap.ic_charge_station_default).into(ivIcon);
            }

            // 距离
            String distance = new DecimalFormat("0.00").format(data.distance) + "km";
            // Two decimals: distance 3.456 with district "A" shows "A|3.46km".
            tvDistance.setText(data.district + "|" + distance);
            // A station with no DC piles hides the line; dcTotalFreeNum 2 of dcTotalNum 6 shows "快
            // 空闲2/共6". The AC line below works the same way.
            if (data.dcTotalNum == 0) {
                tvDcTotalFreeNum.setVisibility(View.GONE);
            } else {
                tvDcTotalFreeNum.setVisibility(View.VISIBLE);
                tvDcTotalFreeNum.setText("快 空闲" + String.valueOf(data.dcTotalFreeNum) + "/共" + String.valueOf(data.dcTotalNum));
            }
            if (data.acTotalNum == 0) {
                tvAcTotalFreeNum.setVisibility(View.GONE);
            } else {
                tvAcTotalFreeNum.setVisibility(View.VISIBLE);
                tvAcTotalFreeNum.setText("慢 空闲" + String.valueOf(data.acTotalFreeNum) + "/共" + String.valueOf(data.acTotalNum));
            }

            // 下一时段价格
            if (data.next_discountTotalPrice != 0) {
                // The discounted next-period price is shown when nonzero, otherwise next_Price.
                tvNextPrice.setText(data.next_ele_StartTime + "开始" + data.next_discountTotalPrice + "元/度 ");
            } else {
                tvNextPrice.setText(data.next_ele_StartTime + "开始" + data.next_Price + "元/度 ");
            }

            // 电费
            tvNextPrice.setVisibility(View.VISIBLE);
            // Visibility and colour are reset on every bind because rows are reused; the no-price
            // branch hides the next price and recolours tvPrice, which would otherwise carry over
            // to the next station bound to this row.
            tvPrice.setTextColor(Color.BLACK);
            // Member price: the discounted price is highlighted and the normal current price
            // follows struck through.
            if (data.discountShowType == 1) { // 会员价
                String part1 = "会员价" + data.discountTotalPrice + "元/度";
                String part2 = " " + data.current_TotalPrice + "元/度";
                SpannableStringBuilder spannable = new SpannableStringBuilder(part1 + part2);
                // Index 3 skips the three-character label and length minus 3 drops the "元/度"
                // suffix, so only the number is styled. With discountTotalPrice 0.8, part1 is
                // "会员价0.8元/度" (9 chars) and the span is 3 to 6, "0.8". With current_TotalPrice
                // 1.2, part2 is " 1.2元/度" and the grey strikethrough runs from 10 to 16, skipping
                // the space.
                spannable.setSpan(new AbsoluteSizeSpan(15, true), 3, part1.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(0xffffbe00), 3, part1.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(0xff8e8e93), part1.length() + 1, part1.length() + part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StrikethroughSpan(), part1.length() + 1, part1.length() + part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPrice.setText(spannable);
            } else {
                // A current total of 0 means the station has no price; the next-period line is
                // hidden as well.
                if (data.current_TotalPrice == 0) { // 暂无电价
                    tvNextPrice.setVisibility(View.GONE);
                    tvPrice.setText("暂无价格");
                    tvPrice.setTextColor(0xffffbe00);
                } else if (data.current_CrossedPrice != 0) { // 活动价
                    String part1 = "活动价" + data.current_TotalPrice + "元/度";
                    String part2 = " " + data.current_CrossedPrice + "元/度";
                    SpannableStringBuilder spannable = new SpannableStringBuilder(part1 + part2);
                    spannable.setSpan(new ForegroundColorSpan(0xffffbe00), 3, part1.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new AbsoluteSizeSpan(15, true), 3, part1.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(0xff8e8e93), part1.length() + 1, part1.length() + part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new StrikethroughSpan(), part1.length() + 1, part1.length() + part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPrice.setText(spannable);
                } else {
                    // Plain price: only the number is styled, its length taken from
                    // String.valueOf, the same text the concatenation uses; 1.2 gives "1.2元/度"
                    // with spans 0 to 3.
                    String part1 = data.current_TotalPrice + "元/度"; // 总电价
                    SpannableStringBuilder spannable = new SpannableStringBuilder(part1);
                    spannable.setSpan(new ForegroundColorSpan(0xffffbe00), 0, String.valueOf(data.current_TotalPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new AbsoluteSizeSpan(15, true), 0, String.valueOf(data.current_TotalPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPrice.setText(spannable);
                }
            }
        }
    }
}
