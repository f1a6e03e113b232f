/*
 * Looks up ConsumeDetailActivity's toolbar and twelve text views in a source view tree and nulls
 * them all on unbind; it wires no listeners.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class ConsumeDetailActivity_ViewBinding implements Unbinder {
  private ConsumeDetailActivity target;

  /**
   * Single-argument form used for an activity: the whole decor view is searched, so setContentView
   * must have run.
   */
  public ConsumeDetailActivity_ViewBinding(ConsumeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent or the view is not a TextView or Toolbar, with a
   * message naming the field, so a layout rename fails at bind time rather than later.
   */
  public ConsumeDetailActivity_ViewBinding(ConsumeDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_totalMoney, "field 'tvTotalMoney'", TextView.class);
    target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tvStation'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_beginTime, "field 'tvBeginTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvKwh = Utils.findRequiredViewAsType(source, R.id.tv_kwh, "field 'tvKwh'", TextView.class);
    target.tvSoc = Utils.findRequiredViewAsType(source, R.id.tv_soc, "field 'tvSoc'", TextView.class);
    target.tvElectricCharge = Utils.findRequiredViewAsType(source, R.id.tv_electricCharge, "field 'tvElectricCharge'", TextView.class);
    target.tvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_serviceCharge, "field 'tvServiceCharge'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvEndType = Utils.findRequiredViewAsType(source, R.id.tv_endType, "field 'tvEndType'", TextView.class);
  }

  @Override
  public void unbind() {
    ConsumeDetailActivity target = this.target;
    // The target reference is the only state; once nulled, any further unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field is null; code reading them later gets null rather than the old
    // views.
    target.toolbar = null;
    target.tvTotalMoney = null;
    target.tvStation = null;
    target.tvName = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.tvDuration = null;
    target.tvKwh = null;
    target.tvSoc = null;
    target.tvElectricCharge = null;
    target.tvServiceCharge = null;
    target.tvDiscount = null;
    target.tvEndType = null;
  }
}
