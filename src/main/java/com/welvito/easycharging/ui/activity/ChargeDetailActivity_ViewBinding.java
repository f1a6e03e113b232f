/*
 * Finds twelve views of the record-detail screen by id and stores each in the matching field of a
 * ChargeDetailActivity. unbind nulls those fields again. No listeners are attached, so unbind has
 * nothing to detach.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class ChargeDetailActivity_ViewBinding implements Unbinder {
  private ChargeDetailActivity target;

  /**
   * Without an explicit root, the lookups run against the whole activity window through its decor
   * view.
   */
  public ChargeDetailActivity_ViewBinding(ChargeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws if its id is absent under source or the view is not of
   * the stated class. The quoted text names the field in that error.
   */
  public ChargeDetailActivity_ViewBinding(ChargeDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvKwh = Utils.findRequiredViewAsType(source, R.id.tv_kwh, "field 'tvKwh'", TextView.class);
    target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tvStation'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_totalMoney, "field 'tvTotalMoney'", TextView.class);
    target.tvElectricCharge = Utils.findRequiredViewAsType(source, R.id.tv_electricCharge, "field 'tvElectricCharge'", TextView.class);
    target.tvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_serviceCharge, "field 'tvServiceCharge'", TextView.class);
    target.tvOriginalTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_original_totalMoney, "field 'tvOriginalTotalMoney'", TextView.class);
    target.tvOriginalServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_original_serviceCharge, "field 'tvOriginalServiceCharge'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargeDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields ensures the check above trips on any repeat call.
    this.target = null;

    target.toolbar = null;
    target.tvName = null;
    target.tvDuration = null;
    target.tvKwh = null;
    target.tvStation = null;
    target.tvNumber = null;
    target.tvTime = null;
    target.tvTotalMoney = null;
    target.tvElectricCharge = null;
    target.tvServiceCharge = null;
    target.tvOriginalTotalMoney = null;
    target.tvOriginalServiceCharge = null;
  }
}
