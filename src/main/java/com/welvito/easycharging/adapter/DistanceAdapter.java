/*
 * Binds each charging-station entry to one list row. convert fetches the row's ChargeStationResult
 * and the row's views through the holder's cached lookup, then setResult fills in the name,
 * distance, address, fast and slow free counts, business hours and a styled price. The price text
 * takes one of four forms, checked in order: member price with the current price struck through, a
 * no-price notice, an activity price with the crossed price struck through, or the plain current
 * price. Any view state that one branch changes is set again on every bind, because RecyclerView
 * reuses rows.
 */
package com.welvito.easycharging.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.welvito.easycharging.R;
import com.welvito.easycharging.adapter.base.BaseRecyclerViewHolder;
import com.welvito.easycharging.adapter.base.CommonAdapter;
import com.welvito.easycharging.entity.ChargeStationResult;

import java.util.List;

public class DistanceAdapter extends CommonAdapter<ChargeStationResult> {


    /**
     * The raw List goes to CommonAdapter unchanged, and convert reads it by position through
     * mDatas.
     */
    public DistanceAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position) {
        setResult(mDatas.get(position)
                , holder.getView(R.id.tv_title)
                , holder.getView(R.id.tv_distance)
                , holder.getView(R.id.tv_nextPrice)
                , holder.getView(R.id.tv_price)
                , holder.getView(R.id.tv_address)
                , holder.getView(R.id.fast_layout)
                , holder.getView(R.id.tv_fast)
                , holder.getView(R.id.slow_layout)
                , holder.getView(R.id.tv_slow)
        );
    }

    /**
     * The views are passed in rather than looked up here, so any caller holding these nine views
     * can render a station the same way.
     */
    public void setResult(ChargeStationResult result
            , TextView tv_title
            , TextView tv_distance
            , TextView tv_nextPrice
            , TextView tv_price
            , TextView tv_address
            , View fast_layout
            , TextView tv_fast
            , View slow_layout
            , TextView tv_slow
    ) {
        tv_title.setText(result.name);
        // The distance is concatenated as it is, with no rounding, so its string form decides how
        // many decimals appear.
        tv_distance.setText(result.distance + "km");
        tv_address.setText(result.location);
        // Reset to black on every bind because the no-price branch turns the text orange, and a
        // reused row would otherwise keep that colour.
        tv_price.setTextColor(Color.BLACK);
        // Both outcomes set visibility explicitly, because a row reused from a station without
        // fast chargers would otherwise stay hidden. The same holds for the slow layout below.
        if (result.dcTotalNum == 0) {
            fast_layout.setVisibility(View.GONE);
        } else {
            fast_layout.setVisibility(View.VISIBLE);
            tv_fast.setText(String.format("空闲 %s/%s", result.dcTotalFreeNum, result.dcTotalNum));
        }

        if (result.acTotalNum == 0) {
            slow_layout.setVisibility(View.GONE);
        } else {
            slow_layout.setVisibility(View.VISIBLE);
            tv_slow.setText(String.format("空闲 %s/%s", result.acTotalFreeNum, result.acTotalNum));
        }
        tv_nextPrice.setText(String.format("营业时间:%s", result.businessHours));
        // discountShowType 为 1 时显示会员价 discountTotalPrice，原价划线
        if (result.discountShowType == 1) {
            String priceText = new StringBuilder().append("会员价 ").append(result.discountTotalPrice).append(" 元/度").toString();
            String crossedText = new StringBuilder().append(" ").append(result.current_TotalPrice).append(" 元/度").toString();
            SpannableStringBuilder style = new SpannableStringBuilder(priceText + crossedText);
            // Index 4 skips the four-character label "会员价 ", and length - 3 stops before the last
            // three unit characters. For a price of 1.2 the text is "会员价 1.2 元/度" (11 chars), so
            // the span covers indices 4 to 8, "1.2 ".
            style.setSpan(new AbsoluteSizeSpan(16, true), 4, priceText.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new StyleSpan(Typeface.BOLD), 4, priceText.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(0xffff8624), 4, priceText.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Starting at priceText.length()+1 skips crossedText's leading space. Grey and strikethrough run
            // to the end of the combined text.
            style.setSpan(new ForegroundColorSpan(0xff8e8e93), priceText.length() + 1, crossedText.length() + priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new StrikethroughSpan(), priceText.length() + 1, crossedText.length() + priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_price.setText(style);// 设置带样式格式的文本
            // 没有价格
        } else if (result.current_TotalPrice == 0) {
            tv_price.setText("暂无价格");
            tv_price.setTextColor(0xffff8624);
        }
        // 两价格都有 活动价加粗，划线价删除线
        else if (result.current_CrossedPrice != 0) {
            String priceText = new StringBuilder().append("活动价 ").append(result.current_TotalPrice).append(" 元/度").toString();
            String crossedText = new StringBuilder().append(" ").append(result.current_CrossedPrice).append(" 元/度").toString();
            SpannableStringBuilder style = new SpannableStringBuilder(priceText + crossedText);
            style.setSpan(new ForegroundColorSpan(0xffff8624), 4, priceText.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new StyleSpan(Typeface.BOLD), 4, priceText.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new AbsoluteSizeSpan(16, true), 4, priceText.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(0xff8e8e93), priceText.length() + 1, priceText.length() + crossedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new StrikethroughSpan(), priceText.length() + 1, priceText.length() + crossedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_price.setText(style);// 设置带样式格式的文本
            // 单独一个没删除价格
        } else {
            // With no crossed price, styling covers just the number. String.valueOf gives the same
            // text the builder appended, so for 2.5 the span covers indices 0 to 3 and leaves "
            // 元/度" plain.
            String priceText = new StringBuilder().append(result.current_TotalPrice).append(" 元/度").toString();
            SpannableStringBuilder style = new SpannableStringBuilder(priceText);
            style.setSpan(new ForegroundColorSpan(0xffff8624), 0, String.valueOf(result.current_TotalPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(result.current_TotalPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new AbsoluteSizeSpan(16, true), 0, String.valueOf(result.current_TotalPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_price.setText(style);// 设置带样式格式的文本
        }
    }


}
