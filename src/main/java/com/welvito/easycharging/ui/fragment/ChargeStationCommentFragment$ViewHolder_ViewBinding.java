/*
 * Fills the three text views of one comment row into a ChargeStationCommentFragment.ViewHolder,
 * searching the row view that the holder inflated, and clears those fields again on unbind.
 */
package com.welvito.easycharging.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class ChargeStationCommentFragment$ViewHolder_ViewBinding implements Unbinder {
  private ChargeStationCommentFragment.ViewHolder target;

  public ChargeStationCommentFragment$ViewHolder_ViewBinding(ChargeStationCommentFragment.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted description if the row layout lacks that id or holds
    // another view class there.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargeStationCommentFragment.ViewHolder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvTime = null;
    target.tvReply = null;
  }
}
