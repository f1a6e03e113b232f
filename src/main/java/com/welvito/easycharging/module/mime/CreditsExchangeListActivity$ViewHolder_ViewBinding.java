/*
 * Connects one coupon row holder of the credits exchange list to the views in its row layout, and
 * releases them again. The constructor looks up each required view inside the given row view and
 * stores it on the holder. unbind clears those fields so the holder no longer refers to the row.
 */
package com.welvito.easycharging.module.mime;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class CreditsExchangeListActivity$ViewHolder_ViewBinding implements Unbinder {
  private CreditsExchangeListActivity.ViewHolder target;

  /**
   * Each lookup throws an exception naming the field if the row view has no view with that id or
   * the view has another type. A row layout missing any of these eight ids therefore cannot be
   * bound.
   */
  public CreditsExchangeListActivity$ViewHolder_ViewBinding(CreditsExchangeListActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_range = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tv_range'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditsExchangeListActivity.ViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_price = null;
    target.tv_count = null;
    target.tv_discount = null;
    target.tv_title = null;
    target.tv_content = null;
    target.tv_time = null;
    target.tv_range = null;
    target.tv_more = null;
  }
}
