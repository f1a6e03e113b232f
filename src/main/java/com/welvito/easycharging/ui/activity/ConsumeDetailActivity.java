/*
 * Binds twelve text views and the toolbar, then setup copies fields of the intent's PublicResult
 * into them, adding unit suffixes where the value is an amount, energy or charge level.
 */
package com.welvito.easycharging.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvito.easycharging.R;
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.ui.base.BaseActivity;

/**
 * The bill of a finished charge, opened from a push (page_100 / page_102). Everything shown comes
 * from the "from" PublicResult the push carried; nothing is requested.
 */
public class ConsumeDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_totalMoney)
    TextView tvTotalMoney;
    @BindView(R.id.tv_station)
    TextView tvStation;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_beginTime)
    TextView tvBeginTime;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_kwh)
    TextView tvKwh;
    @BindView(R.id.tv_soc)
    TextView tvSoc;
    @BindView(R.id.tv_electricCharge)
    TextView tvElectricCharge;
    @BindView(R.id.tv_serviceCharge)
    TextView tvServiceCharge;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_endType)
    TextView tvEndType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_detail);
        ButterKnife.bind(this);
        setup();
    }

    /**
     * The title is set on the toolbar's own titleView child; the navigation icon just finishes the
     * screen.
     */
    private void setup() {
        ((TextView) toolbar.findViewById(R.id.titleView)).setText("消费详情");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Precondition: the intent must carry a PublicResult under "from"; if it is missing the
        // cast yields null and the next line throws.
        PublicResult result = (PublicResult) getIntent().getSerializableExtra("from");
        // Amounts are shown as sent with 元 appended, so a value 12.5 becomes "12.5元"; no rounding
        // or formatting is applied here.
        tvTotalMoney.setText(result.paymentAmount + "元");
        tvStation.setText(result.chargeStation);
        tvName.setText(result.chargePileName);
        tvBeginTime.setText(result.beginTime);
        tvEndTime.setText(result.endTime);
        tvDuration.setText(result.chargeDuration);
        tvKwh.setText(result.electricity + "kwh");
        // Start and end state of charge joined as a range: beginSoc 20 and endSoc 80 give "20% -
        // 80%".
        tvSoc.setText(result.beginSoc + "% - " + result.endSoc + "%");
        tvElectricCharge.setText(result.electricFee + "元");
        tvServiceCharge.setText(result.serviceFee + "元");
        tvDiscount.setText(result.discountFee + "元");
        // artificialFlag true picks the manual-end label, false the automatic-end label.
        tvEndType.setText(result.artificialFlag ? "手动结束" : "自动结束");
    }
}
