package com.welvito.easycharging.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

/**
 * Binds the holder's four TextViews by id. A missing id or a view of the wrong type makes the
 * lookup throw.
 */
public class ChargeStationDeviceFragment$RecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChargeStationDeviceFragment.RecyclerViewAdapter.ViewHolder target;

  public ChargeStationDeviceFragment$RecyclerViewAdapter$ViewHolder_ViewBinding(
      ChargeStationDeviceFragment.RecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargeStationDeviceFragment.RecyclerViewAdapter.ViewHolder target = this.target;
    // unbind may run only once. A second call throws, and after it all four fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIcon = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
  }
}
