/*
 * Binds the three text views of one charge-record list row into a ChargeRecordActivity.ViewHolder,
 * and clears them in unbind. Only a root-taking constructor exists because a row holder has no
 * window: source is the row's inflated view.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class ChargeRecordActivity$ViewHolder_ViewBinding implements Unbinder {
  private ChargeRecordActivity.ViewHolder target;

  public ChargeRecordActivity$ViewHolder_ViewBinding(ChargeRecordActivity.ViewHolder target,
                                                     View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvKwh = Utils.findRequiredViewAsType(source, R.id.tv_kwh, "field 'tvKwh'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargeRecordActivity.ViewHolder target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
    target.tvKwh = null;
  }
}
