/*
 * Fills a station header card from a ChargeStationResult. The constructor inflates the card into
 * this vertical layout and binds its views, and setResult writes the texts, the picture, the price
 * block and the phone row. The price periods choose between an all-day label and a next-period
 * line, and a zero current price swaps the whole price block for a no-data text. Four views send
 * taps to the listener set by setListener, passing the tapped view so the listener can tell them
 * apart.
 */
package com.welvito.easycharging.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvito.easycharging.R;
import com.welvito.easycharging.entity.ChargeStationResult;
import com.squareup.picasso.Picasso;

/**
 * Header card of a charging station: picture, name, city and address, free connectors, the current
 * price with the next period, and the service phone. Taps on the price link, phone row, navigation
 * button and the card itself go to the listener.
 */
public class ChargeStationHeaderView extends LinearLayout {

    public interface ChargeStationHeaderViewListener {
        void onChargeStationHeaderView(ChargeStationHeaderView headerView, View view);
    }

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_stationName)
    TextView tvStationName;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_navigation)
    LinearLayout llNavigation;
    @BindView(R.id.tv_startTime)
    TextView tvStartTime;
    @BindView(R.id.tv_currtPrice)
    TextView tvCurrtPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_nextPrice)
    TextView tvNextPrice;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.iv_navigation)
    ImageView ivNavigation;
    @BindView(R.id.ll_priceContent)
    LinearLayout llPriceContent;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    @BindView(R.id.tv_dcTotalFreeNum)
    TextView tvDcTotalFreeNum;
    @BindView(R.id.tv_acTotalFreeNum)
    TextView tvAcTotalFreeNum;
    @BindView(R.id.tv_phoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    /**
     * Optional; while it is null, taps on the card are ignored.
     */
    private ChargeStationHeaderViewListener listener;

    public ChargeStationHeaderView(Context context) {
        this(context, null);
    }

    public ChargeStationHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChargeStationHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Inflated with attach set to true, so the card's views become children of this layout and
        // ButterKnife can find them on this.
        LayoutInflater.from(context).inflate(R.layout.view_charge_station_header, this, true);
        ButterKnife.bind(this);
    }

    public void setListener(ChargeStationHeaderViewListener listener) {
        this.listener = listener;
    }

    /**
     * Call after construction. Every shown part is rewritten, so one header can show another
     * station by calling this again.
     */
    public void setResult(ChargeStationResult result) {
        tvStationName.setText(result.name);
        tvCity.setText(result.city);
        tvAddress.setText(result.location);

        // An empty image address shows the bundled default picture. Otherwise Picasso loads the
        // image and shows that same default until it arrives.
        if (result.getChargeStationImage().isEmpty()) {
            ivIcon.setImageResource(R.mipmap.ic_charge_station_default);
        } else {
            Picasso.with(getContext()).load(result.getChargeStationImage()).placeholder(R.mipmap.ic_charge_station_default).into(ivIcon);
        }

        // Shows free over total connectors: for example, dcTotalFreeNum 3 and dcTotalNum 8 give 快
        // 空闲3/共8.
        tvDcTotalFreeNum.setText("快 空闲" + result.dcTotalFreeNum + "/共" + result.dcTotalNum);
        tvAcTotalFreeNum.setText("慢 空闲" + result.acTotalFreeNum + "/共" + result.acTotalNum);

        tvStartTime.setText("当前时间：" + result.ele_Currt_StartTime + "-" + result.ele_Currt_EndTime);
        tvCurrtPrice.setText("充电单价：" + result.current_TotalPrice + "元/度");
        tvPrice.setText("电费:" + result.ele_Currt_Price + "元/度 | 服务费" + result.srv_Currt_Price + "元/度");
        // Type 1 is one price all day: no next period and no link to the price periods.
        if (result.chargeTemplateType == 1) {
            tvNextPrice.setText(" 全天统一价 ");
            tvOther.setVisibility(View.GONE);
        } else {
            tvOther.setVisibility(View.VISIBLE);
            // A nonzero discount price for the next period is shown instead of next_Price. For
            // example, a discount of 0.8 with next_Price 1.2 shows 0.8.
            if (result.next_discountTotalPrice != 0) {
                tvNextPrice.setText(" " + result.next_ele_StartTime + "开始" + result.next_discountTotalPrice + "元/度 ");
            } else {
                tvNextPrice.setText(" " + result.next_ele_StartTime + "开始" + result.next_Price + "元/度 ");
            }
        }
        // A zero current price means the station sent no prices.
        if (result.current_TotalPrice == 0) {
            tvNoData.setVisibility(View.VISIBLE);
            llPriceContent.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            llPriceContent.setVisibility(View.VISIBLE);
        }

        // Covers both a null and an empty phone, and hides the whole row so that no blank number
        // is shown.
        if (TextUtils.isEmpty(result.phone)) {
            rlPhone.setVisibility(View.GONE);
        } else {
            rlPhone.setVisibility(View.VISIBLE);
            tvPhoneNumber.setText(result.phone);
        }
    }

    @OnClick({R.id.tv_other, R.id.rl_phone, R.id.iv_navigation, R.id.rl_content})
    public void onViewClicked(View view) {
        if (listener != null) {
            listener.onChargeStationHeaderView(this, view);
        }
    }
}
