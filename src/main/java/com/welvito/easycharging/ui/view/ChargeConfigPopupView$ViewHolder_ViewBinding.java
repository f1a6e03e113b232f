/*
 * Fills a vehicle row holder's licence and model text views from the row view and clears them on
 * unbind, which may run only once.
 */
package com.welvito.easycharging.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class ChargeConfigPopupView$ViewHolder_ViewBinding implements Unbinder {
  private ChargeConfigPopupView.ViewHolder target;

  public ChargeConfigPopupView$ViewHolder_ViewBinding(ChargeConfigPopupView.ViewHolder target, View source) {
    this.target = target;

    // Both ids must be in the item_charge_config row that the holder inflates, or binding fails
    // with the quoted text.
    target.tvLicense = Utils.findRequiredViewAsType(source, R.id.tv_license, "field 'tvLicense'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargeConfigPopupView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLicense = null;
    target.tvModel = null;
  }
}
