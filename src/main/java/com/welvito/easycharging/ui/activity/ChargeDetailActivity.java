/*
 * Shows one charging record that the launching Intent carries as a serialized PublicResult under
 * the key "from": pile name, duration, energy, fees, station and start time. onCreate inflates the
 * layout and binds the views before setup runs, because setup writes to those bound fields.
 * discountShowType picks between two fee layouts. At 1, the original service fee and total are
 * struck through next to the discounted amounts. At 0, the original rows are hidden and the
 * undiscounted amounts fill the main rows.
 */
package com.welvito.easycharging.ui.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvito.easycharging.R;
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.ui.base.BaseActivity;

public class ChargeDetailActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_duration)
  TextView tvDuration;
  @BindView(R.id.tv_kwh)
  TextView tvKwh;
  @BindView(R.id.tv_station)
  TextView tvStation;
  @BindView(R.id.tv_number)
  TextView tvNumber;
  @BindView(R.id.tv_time)
  TextView tvTime;
  @BindView(R.id.tv_totalMoney)
  TextView tvTotalMoney;
  @BindView(R.id.tv_electricCharge)
  TextView tvElectricCharge;
  @BindView(R.id.tv_serviceCharge)
  TextView tvServiceCharge;
  @BindView(R.id.tv_original_totalMoney)
  TextView tvOriginalTotalMoney;
  @BindView(R.id.tv_original_serviceCharge)
  TextView tvOriginalServiceCharge;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_charge_detail);
    ButterKnife.bind(this);

    setup();
  }

  private void setup() {
    ((TextView) toolbar.findViewById(R.id.titleView)).setText("充电记录详情");

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    //from ChargeRecordActivity
    PublicResult result = (PublicResult) getIntent().getSerializableExtra("from");
    tvName.setText(result.chargePileName);
    tvDuration.setText(result.chargeDuration);
    // The unit is appended directly, so a value of 12.5 shows as "12.5kwh".
    tvKwh.setText(result.electricity + "kwh");
    tvElectricCharge.setText(result.electric_Fee+"元");
    tvStation.setText(result.chargeStation);
    tvTime.setText(result.beginTime);
    //根据是否为打折显示item信息
    if (result.discountShowType == 1) {
      // Discounted case: the original amounts go in the "original" views and the discounted ones
      // in the main views.
      tvOriginalServiceCharge.setText(result.service_Fee+"元");
      tvServiceCharge.setText(result.discountSrvFee+"元");
      tvOriginalTotalMoney.setText(result.totalAmount+"元");
      tvTotalMoney.setText(result.discountTotalAmount+"元");
      // setFlags replaces all paint flags, so anti-aliasing has to be passed again next to
      // strike-through or the text would lose smoothing.
      tvOriginalServiceCharge.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
      tvOriginalTotalMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    } else if (result.discountShowType == 0) {
      // Values of discountShowType other than 0 or 1 leave the service and total rows as the
      // layout defines them.
      tvServiceCharge.setText(result.service_Fee+"元");
      tvTotalMoney.setText(result.totalAmount+"元");

      // GONE also removes the views' space, so no empty gap is left where the original amounts
      // would be.
      tvOriginalServiceCharge.setVisibility(View.GONE);
      tvOriginalTotalMoney.setVisibility(View.GONE);
    }
  }
}
