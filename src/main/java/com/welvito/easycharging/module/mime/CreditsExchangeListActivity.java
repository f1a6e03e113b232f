/*
 * Shows a list of discount coupons loaded from the server, with an empty-state view that reports
 * loading, network error, bad data or no data, and reloads when tapped. onCreate binds the views,
 * then setup wires the toolbar, adapter and listeners and starts the first load. Each successful
 * load refills the shared results list and passes it to the adapter, whose holder draws the coupon
 * fields for each row. Tapping a row copies that coupon's applicable station name into tv_hint.
 */
package com.welvito.easycharging.module.mime;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.DisCountCouponResult;
import com.welvito.easycharging.ui.activity.DiscountCouponFragment;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.ui.base.BaseListViewAdapter;
import com.welvito.easycharging.ui.base.BaseViewHolder;
import com.welvito.easycharging.ui.view.EmptyStatusView;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分 兑换优惠券
 */
public class CreditsExchangeListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.emptyView)
    EmptyStatusView emptyView;
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    public static DiscountCouponFragment instance;

    /**
     * Holds the coupons behind both the adapter and onItemClick. It is cleared and refilled on
     * each successful load and never reassigned.
     */
    private List<DisCountCouponResult.AaData> results = new ArrayList<>();
    private ListViewAdapter adapter;
    /**
     * A single params object is created with the activity and reused for every load.
     */
    private NetworkParams params = NetworkParams.createParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_coupon);
        // Binding must come before setup, because setup dereferences the bound toolbar, list and
        // empty view.
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        ((TextView) toolbar.findViewById(R.id.titleView)).setText("我的积分");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreditsExchangeListActivity.this.finish();
            }
        });
        adapter = new ListViewAdapter();
        listView.setAdapter(adapter);
        // A transparent selector removes the pressed highlight on rows.
        listView.setSelector(R.color.colorTransparent);
        listView.setOnItemClickListener(this);
        // The list starts in the loading state. The listener below runs the same load again, so a
        // tap on an error state fetches the list once more.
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
        params.add("status", "1");
        NetworkUtils.postCommonHead(NetworkAPI.DISCOUNT_COUPONS_LIST(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
                // Only an unknown-host failure is shown as a network error. Every other error code
                // shows the bad-data state.
                if (code == NetworkUtils.NetworkErrorCode.UNKNOWNHOST) {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.NETWORKERROR);
                } else {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.ERRORDATA);
                }
            }

            @Override
            public void onSuccess(JSONObject object) {
                // Cleared before parsing, so results holds only the coupons of this response.
                results.clear();
                // The fastjson object is turned back into a JSON string so Gson can map it onto
                // DisCountCouponResult.
                DisCountCouponResult result = new Gson().fromJson(object.toJSONString(), DisCountCouponResult.class);
                // A null result, a null list or an empty list all show the empty state. Only a
                // non-empty list reaches the adapter and hides the empty view.
                if (result == null || result.getAaData() == null || result.getAaData().isEmpty()) {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.EMPTYDATA);
                } else {
                    results.addAll(result.getAaData());
                    adapter.setItemData(results);
                    emptyView.setType(EmptyStatusView.EmptyStatusType.NONE);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position is used directly as an index into results, the same list that was handed to the
        // adapter.
        tv_hint.setText(results.get(position).getApplicableStationName());
    }

    /**
     * Only supplies the row holder type. The items themselves come from setItemData.
     */
    class ListViewAdapter extends BaseListViewAdapter<DisCountCouponResult.AaData> {

        @Override
        protected BaseViewHolder getItemHolder() {
            return new ViewHolder();
        }
    }

    class ViewHolder extends BaseViewHolder<DisCountCouponResult.AaData> {
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_count)
        TextView tv_count;
        @BindView(R.id.tv_discount)
        TextView tv_discount;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_range)
        TextView tv_range;
        @BindView(R.id.tv_more)
        TextView tv_more;

        @Override
        protected View initView() {
            return View.inflate(CreditsExchangeListActivity.this, R.layout.item_discount_coupon, null);
        }

        @Override
        protected void refreshData(int position, DisCountCouponResult.AaData data) {
            tv_title.setText(data.getCouponName());
            tv_time.setText(String.format("有效日期:%s - %s", data.getEffectiveTimeStr(), data.getExpirationTimeStr()));
            tv_range.setText(String.format("使用范围:%s", data.getApplicableStationName()));
            // Binding a row writes tv_hint only while it is empty, so it shows the station of the
            // first row bound until an item click sets it, and a rebind keeps the tapped one.
            if (tv_hint.length() == 0) {
                tv_hint.setText(data.getApplicableStationName());
            }
            // A threshold of 0 gets the plain service-fee text. Any other value is inserted into
            // the minimum-spend message.
            if (data.getUseThreshold() != 0) {
                tv_content.setText(String.format("满%s元可用,服务费抵扣", data.getUseThreshold()));
            } else {
                tv_content.setText("服务费抵扣");
            }
            tv_count.setText(String.format("共%s张", data.getCouponNumber()));

            // Type 1 is drawn as an amount-off coupon, with a currency sign before the value and
            // the first badge style. Every other type is drawn as a rate coupon, with a rate
            // suffix after the value and the second badge style.
            if (data.getCouponType() == 1) {
                tv_price.setTextColor(getResources().getColor(R.color.slow_color));
                tv_price.setText(String.format("\uffe5%s", data.getCouponValue()));

                tv_discount.setText("满减券");
                tv_discount.setBackground(getResources().getDrawable(R.drawable.bg_discount_coupon_type_1));
            } else {
                tv_price.setTextColor(getResources().getColor(R.color.color_518FF8));
                tv_price.setText(String.format("%s折", data.getCouponValue()));
                tv_discount.setText("折扣券");
                tv_discount.setBackground(getResources().getDrawable(R.drawable.bg_discount_coupon_type_2));
            }

            // The pressed and normal states use the same shape in the same colour, so the button
            // does not change when pressed.
            tv_more.setBackground(DrawableUitls.getPressedDrawable(DrawableUitls.getShapeDrawable(10, 1, getResources().getColor(R.color.slow_color))
                    , DrawableUitls.getShapeDrawable(10, 1, getResources().getColor(R.color.slow_color))));
        }
    }

}
