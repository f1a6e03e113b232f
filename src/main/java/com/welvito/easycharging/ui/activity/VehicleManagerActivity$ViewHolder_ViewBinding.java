/*
 * Binds one VehicleManagerActivity list row: the picture, licence, model and colour views are
 * found in the row view passed as source, stored in the holder's fields, and cleared on unbind.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class VehicleManagerActivity$ViewHolder_ViewBinding implements Unbinder {
  private VehicleManagerActivity.ViewHolder target;

  /**
   * There is no one-argument form because a holder has no window, so the row view must be passed
   * in.
   */
  public VehicleManagerActivity$ViewHolder_ViewBinding(VehicleManagerActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvLicense = Utils.findRequiredViewAsType(source, R.id.tv_license, "field 'tvLicense'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tvColor'", TextView.class);
  }

  @Override
  public void unbind() {
    VehicleManagerActivity.ViewHolder target = this.target;
    // Unbinding twice throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvLicense = null;
    target.tvModel = null;
    target.tvColor = null;
  }
}
