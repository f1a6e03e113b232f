package com.welvito.easycharging.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvito.easycharging.R;
import com.welvito.easycharging.entity.ChargeStationResult;
import com.welvito.easycharging.ui.base.BaseActivity;

/**
 * 电价详情: the price periods of the station passed in "from" (a ChargeStationResult), opened from
 * the detail tab's price row. Everything comes from that object: the current period with its
 * electricity and service parts, and the next period when timeType says there is one.
 */
public class PowerPriceActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_stationName)
    TextView tvStationName;
    @BindView(R.id.tv_currentTime)
    TextView tvCurrentTime;
    @BindView(R.id.tv_currentPrice)
    TextView tvCurrentPrice;
    @BindView(R.id.tv_currentDetail)
    TextView tvCurrentDetail;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.tv_nextTime)
    TextView tvNextTime;
    @BindView(R.id.tv_nextPrice)
    TextView tvNextPrice;

    private ChargeStationResult fromResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_price);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        TextView titleView = toolbar.findViewById(R.id.titleView);
        titleView.setText("电价详情");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fromResult = (ChargeStationResult) getIntent().getSerializableExtra("from");
        tvStationName.setText(fromResult.name);

        // 当前时段
        tvCurrentTime.setText(fromResult.ele_Currt_StartTime + "-" + fromResult.ele_Currt_EndTime);
        if (fromResult.discountShowType == 1) {
            // Member price first, as on the detail tab; the regular price follows it.
            tvCurrentPrice.setText("会员价" + fromResult.discountTotalPrice + "元/度 (原价" + fromResult.current_TotalPrice + "元/度)");
            tvCurrentDetail.setText("电费:" + fromResult.ele_Currt_Price + "元/度 | 服务费" + fromResult.discountServicePrice + "元/度 (原价" + fromResult.srv_Currt_Price + "元/度)");
        } else if (fromResult.current_CrossedPrice != 0) {
            tvCurrentPrice.setText("活动价" + fromResult.current_TotalPrice + "元/度 (原价" + fromResult.current_CrossedPrice + "元/度)");
            tvCurrentDetail.setText("电费:" + fromResult.ele_Currt_Price + "元/度 | 服务费" + fromResult.srv_Currt_Price + "元/度");
        } else {
            tvCurrentPrice.setText(fromResult.current_TotalPrice + "元/度");
            tvCurrentDetail.setText("电费:" + fromResult.ele_Currt_Price + "元/度 | 服务费" + fromResult.srv_Currt_Price + "元/度");
        }

        // 下一时段: timeType 1 means there is one. The discounted price is used whenever it is
        // non-zero, as in the station rows.
        if (fromResult.timeType == 1) {
            llNext.setVisibility(View.VISIBLE);
            tvNextTime.setText(fromResult.next_ele_StartTime + "开始");
            if (fromResult.next_discountTotalPrice != 0) {
                tvNextPrice.setText(fromResult.next_discountTotalPrice + "元/度");
            } else {
                tvNextPrice.setText(fromResult.next_Price + "元/度");
            }
        } else {
            llNext.setVisibility(View.GONE);
        }
    }
}
