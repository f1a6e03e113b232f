/*
 * Wires the seven TextViews of one charging-station list row to the views found by id in the row's
 * layout, and undoes that wiring. The constructor stores the holder, then assigns each looked-up
 * view to the matching holder field. unbind takes the holder and nulls the stored reference before
 * clearing the fields, and it throws IllegalStateException if called again after that.
 */
package com.welvito.easycharging.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class ChargeStationListFragment$ViewHolder_ViewBinding implements Unbinder {
  private ChargeStationListFragment.ViewHolder target;

  public ChargeStationListFragment$ViewHolder_ViewBinding(ChargeStationListFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvFast = Utils.findRequiredViewAsType(source, R.id.tv_fast, "field 'tvFast'", TextView.class);
    target.tvSlow = Utils.findRequiredViewAsType(source, R.id.tv_slow, "field 'tvSlow'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // tv_nextPrice is the view the list adapter shows or hides depending on whether the row has a
    // current price.
    target.tvNextPrice = Utils.findRequiredViewAsType(source, R.id.tv_nextPrice, "field 'tvNextPrice'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargeStationListFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvFast = null;
    target.tvSlow = null;
    target.tvPrice = null;
    target.tvNextPrice = null;
    target.tvAddress = null;
    target.tvDistance = null;
  }
}
