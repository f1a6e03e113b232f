/*
 * Connects one selectable coupon row of the point exchange window to its views. These are the
 * selection icon, type badge, title, decrement and increment icons, count, description and the tap
 * area that toggles selection. unbind nulls every field again.
 */
package com.welvito.easycharging.module.mime;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class PointExchangePopWindowActivity$ViewHolder_ViewBinding implements Unbinder {
  private PointExchangePopWindowActivity.ViewHolder target;

  public PointExchangePopWindowActivity$ViewHolder_ViewBinding(
      PointExchangePopWindowActivity.ViewHolder target, View source) {
    this.target = target;

    target.select_img = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'select_img'", ImageView.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.remove_img = Utils.findRequiredViewAsType(source, R.id.remove_img, "field 'remove_img'", ImageView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.add_img = Utils.findRequiredViewAsType(source, R.id.add_img, "field 'add_img'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // left_action is fetched as a plain View, since the holder only attaches a click listener to
    // it.
    target.left_action = Utils.findRequiredView(source, R.id.left_action, "field 'left_action'");
  }

  @Override
  public void unbind() {
    PointExchangePopWindowActivity.ViewHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select_img = null;
    target.tv_discount = null;
    target.title = null;
    target.remove_img = null;
    target.count = null;
    target.add_img = null;
    target.content = null;
    target.left_action = null;
  }
}
