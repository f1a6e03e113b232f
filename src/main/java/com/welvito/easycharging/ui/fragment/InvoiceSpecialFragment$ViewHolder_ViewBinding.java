/*
 * Looks up the four views of one invoice list row in the row layout and stores them in the
 * holder's fields. Binding fails at once if an id is missing or the view has another type, and
 * unbind() releases the fields again.
 */
package com.welvito.easycharging.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class InvoiceSpecialFragment$ViewHolder_ViewBinding implements Unbinder {
  private InvoiceSpecialFragment.ViewHolder target;

  public InvoiceSpecialFragment$ViewHolder_ViewBinding(InvoiceSpecialFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    InvoiceSpecialFragment.ViewHolder target = this.target;
    // Only one unbind() is allowed: the field is nulled just below, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelect = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvMoney = null;
  }
}
