/*
 * Connects the four TextViews of one charger-grid row holder to views in the row layout, and later
 * clears them. The constructor looks each view up by id in source, casts it to TextView and stores
 * it straight into the holder's field. unbind nulls those fields and the stored target, so a
 * second unbind throws.
 */
package com.welvito.easycharging.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class ChargeStationDeviceFragment$RecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChargeStationDeviceFragment.RecyclerViewAdapter.ViewHolder target;

  public ChargeStationDeviceFragment$RecyclerViewAdapter$ViewHolder_ViewBinding(
      ChargeStationDeviceFragment.RecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted string only names the field in the failure message when an id is missing.
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", TextView.class);
    target.tvConnectorName = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tvConnectorName'", TextView.class);
    target.tvPower = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tvPower'", TextView.class);
    target.tvElectricalType = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tvElectricalType'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargeStationDeviceFragment.RecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIcon = null;
    target.tvConnectorName = null;
    target.tvPower = null;
    target.tvElectricalType = null;
  }
}
