/*
 * Binds the popup's vehicle list from a source view and clears it on unbind; the one-argument
 * constructor searches the popup itself.
 */
package com.welvito.easycharging.ui.view;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class ChargeConfigPopupView_ViewBinding implements Unbinder {
  private ChargeConfigPopupView target;

  public ChargeConfigPopupView_ViewBinding(ChargeConfigPopupView target) {
    // The popup is its own source because the list is inflated into it as a child.
    this(target, target);
  }

  public ChargeConfigPopupView_ViewBinding(ChargeConfigPopupView target, View source) {
    this.target = target;

    target.lvVehicle = Utils.findRequiredViewAsType(source, R.id.lv_vehicle, "field 'lvVehicle'", ListView.class);
  }

  @Override
  public void unbind() {
    ChargeConfigPopupView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvVehicle = null;
  }
}
