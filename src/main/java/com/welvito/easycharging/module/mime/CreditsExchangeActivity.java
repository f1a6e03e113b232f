/*
 * Shows the coupons that can be exchanged for points. On creation it binds the views and requests
 * the coupon list, then fills the shared results list that feeds the adapter and is also passed to
 * the exchange screen. An EmptyStatusView stands over the list while loading, on error or when
 * nothing came back, and a tap on it repeats the request. Tapping a row writes that coupon's
 * station range into a hint bar and slides the bar in or out, with hintShow recording the
 * direction of the last toggle.
 */
package com.welvito.easycharging.module.mime;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.CreditsExchangeResult;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.ui.base.BaseListViewAdapter;
import com.welvito.easycharging.ui.base.BaseViewHolder;
import com.welvito.easycharging.ui.view.EmptyStatusView;
import com.welvito.easycharging.utils.DialogUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CreditsExchangeActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.emptyView)
    EmptyStatusView emptyView;
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    private ListViewAdapter adapter;
    /**
     * This one list instance is shared with the adapter and the exchange intent. It is cleared and
     * refilled in place and never reassigned, so the ArrayList cast in onViewClicked holds and row
     * positions index it directly.
     */
    private List<CreditsExchangeResult.Result> results = new ArrayList<>();
    /**
     * True after a show toggle and false after a hide toggle. It is set when the animation starts,
     * not when it ends.
     */
    private boolean hintShow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits_exchange);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        ((TextView) toolbar.findViewById(R.id.titleView)).setText("积分兑换");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initListView();
        loadNewData();
    }

    private void initListView() {
        adapter = new ListViewAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // The loading state stays until the first response arrives. The retry listener runs the
        // whole request again.
        emptyView.setType(EmptyStatusView.EmptyStatusType.LOADING);
        emptyView.setListener((v, type) -> {
            loadNewData();
        });

    }

    private void loadNewData() {
        NetworkParams params = NetworkParams.createParams();
        params.add("limit", "null");
        params.add("offset", "null");
        NetworkUtils.postCommonHead(NetworkAPI.GET_SCORE_COUPON_LIST(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode error) {
                // Only an unknown host is shown as a network problem; every other error code shows
                // the data-error state.
                if(error == NetworkUtils.NetworkErrorCode.UNKNOWNHOST) {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.NETWORKERROR);
                }else {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.ERRORDATA);
                }
            }

            @Override
            public void onSuccess(JSONObject jo) {
                // Cleared first, so an empty or null response leaves results empty.
                results.clear();
                CreditsExchangeResult creditsExchangeResult = new Gson().fromJson(jo.toJSONString(), CreditsExchangeResult.class);
                // A null parse result and an empty result list both take the empty-data branch.
                if(creditsExchangeResult == null || creditsExchangeResult.getData().getResult().isEmpty()){
                    emptyView.setType(EmptyStatusView.EmptyStatusType.EMPTYDATA);
                }else {
                    results.addAll(creditsExchangeResult.getData().getResult());
                    adapter.setItemData(results);
                    adapter.notifyDataSetChanged();
                    emptyView.setType(EmptyStatusView.EmptyStatusType.NONE);
                }
            }
        });

    }

    @OnClick({R.id.exchange, R.id.exchange_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exchange:
                Intent intent = new Intent(CreditsExchangeActivity.this, PointExchangePopWindowActivity.class);
                // The cast holds because results is the ArrayList created with the field, and the
                // intent needs each Result to be Parcelable. If loading has not finished, the list
                // sent is empty.
                intent.putParcelableArrayListExtra("results", (ArrayList<? extends Parcelable>) results);
                startActivity(intent);
                break;
            case R.id.exchange_record:
                startActivity(new Intent(CreditsExchangeActivity.this, PointExchangeRecordsActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes results directly. This matches the rows only because the adapter was
        // given this same list in the same order.
        tv_hint.setText("使用范围: "+results.get(position).getApplicableStationName());
        // The hint toggles on every tap regardless of row. Tapping row A shows it; tapping row B
        // next hides it, even though the text has just changed to B's range.
        toggleTextView();
    }


    private void toggleTextView() {
        if (hintShow) {
            // The hide animation uses the show branch's values in reverse order, and the view
            // becomes GONE only when the slide ends.
            AnimatorSet hideAnimation = DialogUtils.createSlideAnimation(tv_hint, 0, tv_hint.getHeight(), 1, 0);
            hideAnimation.start();
            hideAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A tap during the slide has shown the hint again; it stays.
                    if (!hintShow) {
                        tv_hint.setVisibility(View.GONE);
                    }
                }
            });

            hintShow = false;
        } else {
            tv_hint.setVisibility(View.VISIBLE);
            DialogUtils.createSlideAnimation(tv_hint, tv_hint.getHeight(), 0, 0, 1).start();

            hintShow = true;
        }
    }


    /**
     * Row holder for the coupon list. refreshData sets every changing view on each call, including
     * the visibility of both price layouts, so nothing from an earlier coupon carries over.
     */
    class ViewHolder extends BaseViewHolder<CreditsExchangeResult.Result> {

        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_price_unit)
        TextView tv_price_unit;
        @BindView(R.id.tv_price2)
        TextView tv_price2;
        @BindView(R.id.tv_price_unit2)
        TextView tv_price_unit2;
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
        @BindView(R.id.code_img)
        ImageView code_img;

        @Override
        protected View initView() {
            return View.inflate(CreditsExchangeActivity.this, R.layout.item_discount_coupon, null);
        }

        @Override
        protected void refreshData(int position, CreditsExchangeResult.Result data) {

            code_img.setVisibility(View.GONE);
            tv_title.setText(data.getCouponName());
            tv_content.setText(data.getUseThresholdDesc());
            tv_time.setText(data.getValidityTimeDesc());
            tv_range.setText(String.format("使用范围: %s",data.getApplicableStationName()));
            tv_count.setText(String.format("%s积分兑换",data.getScore()));
            // Type 1 is shown as an amount coupon using the first price pair. Any other type is
            // shown as a discount using the second pair, with different scaling and styling.
            if (data.getCouponType() == 1) {
                tv_price_unit.setVisibility(View.VISIBLE);
                tv_price.setVisibility(View.VISIBLE);
                tv_price2.setVisibility(View.GONE);
                tv_price_unit2.setVisibility(View.GONE);

                // A null or non-numeric coupon value throws here and is not caught.
                double d = Double.parseDouble(data.getCouponValue());
                // Whole amounts drop the decimal: "20" parses to 20.0, which equals its rounding,
                // so it shows as "20". "12.34" is not whole, so it shows as "12.3".
                if (d == Math.round(d)){
                    tv_price.setText(String.format("%.0f", d));
                }else {
                    tv_price.setText(String.format("%.1f", d));
                }

                tv_discount.setText("满减券");
                tv_discount.setBackground(getResources().getDrawable(R.drawable.bg_discount_coupon_type_1));
                tv_more.setTextColor(getResources().getColor(R.color.slow_color));
                tv_more.setBackground(getResources().getDrawable(R.drawable.bg_rounded_border));
            } else {
                tv_price_unit.setVisibility(View.GONE);
                tv_price.setVisibility(View.GONE);
                tv_price2.setVisibility(View.VISIBLE);
                tv_price_unit2.setVisibility(View.VISIBLE);


                double d = Double.parseDouble(data.getCouponValue());
                // The value is read as a fraction and shown out of ten: "0.85" becomes 8.5 and is
                // formatted as "8.5".
                d = d*10;
                String value = String.format("%.1f",d);
                SpannableString spannableString = new SpannableString(value);
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.4f);
                // Only the first character is enlarged, so "8.5" shows a larger 8. A value of 1.0
                // or more gives "10.0", and only its leading 1 is enlarged.
                spannableString.setSpan(sizeSpan, 0, 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_price2.setText(spannableString);

                tv_discount.setText("折扣券");
                tv_discount.setBackground(getResources().getDrawable(R.drawable.bg_discount_coupon_type_2));
                tv_more.setTextColor(getResources().getColor(R.color.color_518FF8));
                tv_more.setBackground(getResources().getDrawable(R.drawable.bg_rounded_border1));
            }

        }
    }

    /**
     * Adapter over results. It only supplies a new ViewHolder for each row; everything else is
     * inherited.
     */
    class ListViewAdapter extends BaseListViewAdapter<CreditsExchangeResult.Result> {

        @Override
        protected BaseViewHolder getItemHolder() {
            return new ViewHolder();
        }
    }
}
