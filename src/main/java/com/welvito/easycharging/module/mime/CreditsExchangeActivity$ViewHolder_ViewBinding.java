/*
 * Looks up each view of one coupon row by id inside that row's root view and stores it in the
 * matching field of a CreditsExchangeActivity.ViewHolder. All lookups happen in the constructor,
 * so every field of the holder is set before any coupon data is written into it. unbind clears all
 * twelve fields and may be called only once per binding object.
 */
package com.welvito.easycharging.module.mime;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class CreditsExchangeActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, and that is how a second unbind is detected.
   */
  private CreditsExchangeActivity.ViewHolder target;

  public CreditsExchangeActivity$ViewHolder_ViewBinding(CreditsExchangeActivity.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, fails here at construction with the quoted field
    // name in the error message, rather than later when the field is first used.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_price_unit = Utils.findRequiredViewAsType(source, R.id.tv_price_unit, "field 'tv_price_unit'", TextView.class);
    target.tv_price2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tv_price2'", TextView.class);
    target.tv_price_unit2 = Utils.findRequiredViewAsType(source, R.id.tv_price_unit2, "field 'tv_price_unit2'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_range = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tv_range'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    target.code_img = Utils.findRequiredViewAsType(source, R.id.code_img, "field 'code_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    CreditsExchangeActivity.ViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_price = null;
    target.tv_price_unit = null;
    target.tv_price2 = null;
    target.tv_price_unit2 = null;
    target.tv_count = null;
    target.tv_discount = null;
    target.tv_title = null;
    target.tv_content = null;
    target.tv_time = null;
    target.tv_range = null;
    target.tv_more = null;
    target.code_img = null;
  }
}
