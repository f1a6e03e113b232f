/*
 * Binds the seven views of a collection row to the fields of MyCollectionActivity.ViewHolder by
 * id, and clears them again. The constructor looks each view up in source with
 * Utils.findRequiredViewAsType, passing the field's name for the error raised when a view is
 * missing or of another type. unbind nulls every field and can run only once per binding.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class MyCollectionActivity$ViewHolder_ViewBinding implements Unbinder {
  private MyCollectionActivity.ViewHolder target;

  public MyCollectionActivity$ViewHolder_ViewBinding(MyCollectionActivity.ViewHolder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvDcTotalFreeNum = Utils.findRequiredViewAsType(source, R.id.tv_dcTotalFreeNum, "field 'tvDcTotalFreeNum'", TextView.class);
    target.tvAcTotalFreeNum = Utils.findRequiredViewAsType(source, R.id.tv_acTotalFreeNum, "field 'tvAcTotalFreeNum'", TextView.class);
    target.tvNextPrice = Utils.findRequiredViewAsType(source, R.id.tv_nextPrice, "field 'tvNextPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCollectionActivity.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so an owner must call it at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are cleared, so a failed second call leaves nothing half
    // cleared.
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvDistance = null;
    target.tvDcTotalFreeNum = null;
    target.tvAcTotalFreeNum = null;
    target.tvNextPrice = null;
    target.tvPrice = null;
  }
}
