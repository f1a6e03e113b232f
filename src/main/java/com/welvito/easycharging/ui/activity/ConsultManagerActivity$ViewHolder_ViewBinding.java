/*
 * Fills ConsultManagerActivity.ViewHolder's three row views from an inflated row view and nulls
 * them again on unbind.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class ConsultManagerActivity$ViewHolder_ViewBinding implements Unbinder {
  private ConsultManagerActivity.ViewHolder target;

  /**
   * Only this two-argument form exists, since a row holder has no window to take a decor view
   * from; source must be the inflated item_consult_manager row or a lookup throws.
   */
  public ConsultManagerActivity$ViewHolder_ViewBinding(ConsultManagerActivity.ViewHolder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ConsultManagerActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
  }
}
