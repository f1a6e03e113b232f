/*
 * Lists the user's coupons fetched from the server and opens the QR code screen for a tapped
 * coupon. setup wires the RecyclerView to the shared results list, starts the empty view in its
 * loading state and calls loadNewData, which refills results in place. Each row's "more" button
 * writes that coupon's station range into the single tv_hint banner and slides it in or out
 * through toggleTextView. hintShow and the banner's visibility together decide the slide
 * direction, and whether a row tap opens the code screen or only closes the banner.
 */
package com.welvito.easycharging.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.welvito.common.recyclerview.CommonAdapter;
import com.welvito.common.recyclerview.MultiItemTypeAdapter;
import com.welvito.common.recyclerview.base.ViewHolder;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.DisCountCouponResult;
import com.welvito.easycharging.ui.base.BaseFragment;
import com.welvito.easycharging.ui.view.EmptyStatusView;
import com.welvito.easycharging.utils.DialogUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */

public class DiscountCouponFragment extends BaseFragment {

    public static DiscountCouponFragment instance;

    private EmptyStatusView emptyView;
    /**
     * Shared with the adapter; loadNewData clears and refills this same list, and row taps index
     * into it by position.
     */
    private List<DisCountCouponResult.AaData> results = new ArrayList<>();
    private View mRootView;
    private RecyclerView recyclerView;
    private ListViewAdapter adapter;
    /**
     * Built once and reused by every loadNewData call.
     */
    private NetworkParams params = NetworkParams.createParams();
    /**
     * One banner for the whole list, showing the range of whichever coupon's "more" button was
     * pressed last.
     */
    private TextView tv_hint;
    /**
     * True while the banner is shown or sliding in; it is set false as soon as a hide starts,
     * before the slide ends.
     */
    private boolean hintShow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView =  inflater.inflate(R.layout.fragment_discount_coupon,container,false);
        setup();
        return mRootView;
    }

    private void setup(){
        tv_hint = mRootView.findViewById(R.id.tv_hint);
        emptyView = mRootView.findViewById(R.id.emptyView);
        adapter = new ListViewAdapter(getActivity(),R.layout.item_discount_coupon,results);
        recyclerView = mRootView.findViewById(R.id.listView);
        recyclerView .setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // While the banner is visible, a row tap only hides it at once, without the slide,
                // and does not open the code screen.
                if(tv_hint.getVisibility()==View.VISIBLE){
                    tv_hint.setVisibility(View.GONE);
                    hintShow = false;
                    return;
                }
                // Otherwise the tapped coupon's QR code goes to DimensionalCodeActivity as the
                // "code" extra.
                Intent intent = new Intent(getActivity(),DimensionalCodeActivity.class);
                intent.putExtra("code",results.get(position).getQrCode());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        emptyView.setType(EmptyStatusView.EmptyStatusType.LOADING);
        emptyView.setListener((v, source) -> loadNewData());

        loadNewData();
    }

    /**
     * 显示或隐藏使用范围提示
     */
    private void toggleTextView(){
        if(hintShow){ //已经在显示中，那么隐藏起来
            // Hiding runs the slide from offset 0 to the banner's height with the second pair
            // going 1 to 0, the reverse of the show branch.
            AnimatorSet animatorSet = DialogUtils.createSlideAnimation(tv_hint, 0,
                    tv_hint.getHeight(), 1, 0);
            animatorSet.start();
            // GONE is applied only when the slide ends, so the banner stays on screen while it
            // moves.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A tap during the slide has shown the hint again; it stays.
                    if(!hintShow){
                        tv_hint.setVisibility(View.GONE);
                    }
                }
            });
            // The flag drops at once, so a tap during the slide takes the show branch.
            hintShow = false;
        }else{ //完全隐藏，那么显示出来
            // Made visible before the slide starts so the banner is drawn while it moves in.
            tv_hint.setVisibility(View.VISIBLE);
            DialogUtils.createSlideAnimation(tv_hint, tv_hint.getHeight(),
                    0, 0, 1).start();
            hintShow = true;
        }
    }

    /**
     * Binds a coupon to a row of item_discount_coupon; type 1 shows an amount and a count, and
     * every other type shows a discount figure.
     */
    class ListViewAdapter extends CommonAdapter<DisCountCouponResult.AaData> {

        public ListViewAdapter(Context context, int layoutId, List<DisCountCouponResult.AaData> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, DisCountCouponResult.AaData data, int position) {

            TextView priceView = holder.getView(R.id.tv_price);
            TextView priceUnitView = holder.getView(R.id.tv_price_unit);

            TextView price2View = holder.getView(R.id.tv_price2);
            TextView priceUnit2View = holder.getView(R.id.tv_price_unit2);

            TextView countView = holder.getView(R.id.tv_count);
            TextView discountView = holder.getView(R.id.tv_discount);

            TextView titleView = holder.getView(R.id.tv_title);
            TextView contentView = holder.getView(R.id.tv_content);
            TextView timeView = holder.getView(R.id.tv_time);
            TextView rangeView = holder.getView(R.id.tv_range);
            TextView moreView = holder.getView(R.id.tv_more);

            // Set on every bind, so a recycled row's button refers to the coupon it now shows.
            moreView.setOnClickListener(v -> {
                tv_hint.setText(String.format("使用范围: %s",data.getApplicableStationName()));
                toggleTextView();
            });

            titleView.setText(data.getCouponName());
            timeView.setText(String.format("有效日期: %s - %s",data.getEffectiveTimeStr(),data.getExpirationTimeStr()));
            rangeView.setText(String.format("使用范围: %s",data.getApplicableStationName()));
            // A threshold of 0 means no minimum spend, so only the deduction text is shown.
            if(data.getUseThreshold()==0){
                contentView.setText("服务费抵扣");
            }else
                contentView.setText(String.format("满%s元可用,服务费抵扣",data.getUseThreshold()));

            // Type 1 shows the value as it is in the first price views, with the count; every
            // other type uses the second price views and hides the count.
            if(data.getCouponType()==1){ //满减券
                priceUnitView.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.VISIBLE);
                price2View.setVisibility(View.GONE);
                priceUnit2View.setVisibility(View.GONE);
                priceView.setText(String.format("%s",data.getCouponValue()));
                discountView.setText("满减券");
                discountView.setBackground(getResources().getDrawable(R.drawable.bg_discount_coupon_type_1));
                countView.setVisibility(View.VISIBLE);
                countView.setText(String.format("共%s张",data.getCouponNumber()));
                moreView.setTextColor(getResources().getColor(R.color.slow_color));
                moreView.setBackground(getResources().getDrawable(R.drawable.bg_rounded_border));

            }else{
                priceUnitView.setVisibility(View.GONE);
                priceView.setVisibility(View.GONE);
                price2View.setVisibility(View.VISIBLE);
                priceUnit2View.setVisibility(View.VISIBLE);
                // The value string is multiplied by ten and printed with one decimal, so "0.85"
                // gives "8.5"; a value that is not a number makes parseDouble throw.
                double discount = Double.parseDouble(data.getCouponValue())*10;
                String text = String.format("%.1f",discount);
                SpannableString spannable = new SpannableString(text);
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.4f);
                // Only the first character is enlarged 1.4 times, for example the "8" of "8.5".
                spannable.setSpan(sizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                price2View.setText(spannable);
                discountView.setText("折扣券");
                discountView.setBackground(getResources().getDrawable(R.drawable.bg_discount_coupon_type_2));
                countView.setVisibility(View.GONE);
                moreView.setTextColor(getResources().getColor(R.color.color_518FF8));
                moreView.setBackground(getResources().getDrawable(R.drawable.bg_rounded_border1));
            }
        }


    }

    /**
     * 加载数据
     */
    private void loadNewData(){

        // Asks only for coupons with status 1.
        params.add("status","1");

        NetworkUtils.postCommonHead(NetworkAPI.DISCOUNT_COUPONS_LIST(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode reason) {
                // An unknown-host error is shown as a network problem and every other failure as
                // bad data.
                if(reason == NetworkUtils.NetworkErrorCode.UNKNOWNHOST){
                    emptyView.setType(EmptyStatusView.EmptyStatusType.NETWORKERROR);
                }else
                    emptyView.setType(EmptyStatusView.EmptyStatusType.ERRORDATA);
            }
            @Override
            public void onSuccess(JSONObject response) {
                // Cleared before parsing, so results ends up holding only this reply's coupons.
                results.clear();

                Gson gson = new Gson();
                // The fastjson object is written back to a string so Gson can map it onto
                // DisCountCouponResult, whose AaData list holds the coupons.
                DisCountCouponResult result = gson.fromJson(response.toJSONString(),DisCountCouponResult.class);
                if(result!=null
                        &&result.getAaData()!=null&&!result.getAaData().isEmpty()) {
                    results.addAll(result.getAaData());
                    adapter.notifyDataSetChanged();
                    emptyView.setType(EmptyStatusView.EmptyStatusType.NONE);
                }else
                    emptyView.setType(EmptyStatusView.EmptyStatusType.EMPTYDATA);
            }
        });

    }

}
