/*
 * Connects the seven TextView fields of a VoiceChargeStationActivity.ViewHolder to the views
 * inside one inflated list row, and clears them again on unbind. The constructor looks up each
 * view by id in the given row view and assigns it straight into the holder; unbind nulls the same
 * fields and may run only once per binding.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class VoiceChargeStationActivity$ViewHolder_ViewBinding implements Unbinder {
  private VoiceChargeStationActivity.ViewHolder target;

  public VoiceChargeStationActivity$ViewHolder_ViewBinding(VoiceChargeStationActivity.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing from the row or the view
    // found is not a TextView; the quoted field name is used in that error message.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDcTotalFreeNum = Utils.findRequiredViewAsType(source, R.id.tv_dcTotalFreeNum, "field 'tvDcTotalFreeNum'", TextView.class);
    target.tvAcTotalFreeNum = Utils.findRequiredViewAsType(source, R.id.tv_acTotalFreeNum, "field 'tvAcTotalFreeNum'", TextView.class);
    target.tvNextPrice = Utils.findRequiredViewAsType(source, R.id.tv_nextPrice, "field 'tvNextPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    VoiceChargeStationActivity.ViewHolder target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.tvTitle = null;
    target.tvDistance = null;
    target.tvPrice = null;
    target.tvDcTotalFreeNum = null;
    target.tvAcTotalFreeNum = null;
    target.tvNextPrice = null;
  }
}
