/*
 * Fills the five text fields of one RefundDetailListActivity row from its inflated item view and
 * clears them again on unbind.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class RefundDetailListActivity$ViewHolder_ViewBinding implements Unbinder {
  private RefundDetailListActivity.ViewHolder target;

  /**
   * source is the row's own view, not a window, so only the item layout is searched.
   */
  public RefundDetailListActivity$ViewHolder_ViewBinding(RefundDetailListActivity.ViewHolder target, View source) {
    this.target = target;

    // Any id absent from the row layout, or bound to a view that is not a TextView, throws here.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  public void unbind() {
    RefundDetailListActivity.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvMoney = null;
    target.tvNumber = null;
    target.tvTime = null;
    target.tvState = null;
  }
}
