/*
 * Binds the title, time, money and state texts of a TradeRecordActivity row holder from the given
 * row view, and nulls them on unbind.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class TradeRecordActivity$ViewHolder_ViewBinding implements Unbinder {
  private TradeRecordActivity.ViewHolder target;

  public TradeRecordActivity$ViewHolder_ViewBinding(TradeRecordActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the field name if the row layout lacks that id or the view is not a
    // TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  public void unbind() {
    TradeRecordActivity.ViewHolder target = this.target;
    // A holder that is already unbound throws here instead of being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.tvState = null;
  }
}
